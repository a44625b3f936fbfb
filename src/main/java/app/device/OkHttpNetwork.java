package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.network.base.Callback;
import app.network.base.Decoder;
import app.network.base.NetworkClient;

import kotlin.jvm.internal.Intrinsics;

import l.c0;
import l.d0;
import l.e_2;
import l.f_2;
import l.k_2;
import l.u;
import l.y;

public final class OkHttpNetwork extends NetworkClient {
    private final y client;
    private final HashMap<u, ArrayList<Callback>> callbacks = new HashMap<>();

    public static final void dispatchFailure(OkHttpNetwork okHttpNetwork, e_2 call, IOException iOException) {
        okHttpNetwork.notifyFailure(call, iOException);
    }

    public static final void dispatchSuccess(OkHttpNetwork okHttpNetwork, e_2 call, c0 response, byte[] body) {
        okHttpNetwork.notifySuccess(call, response, body);
    }

    public OkHttpNetwork(Context context, Decoder decoder0, Decoder decoder1) {
        super(context, decoder0, decoder1);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(decoder0, "decoder0");
        Intrinsics.checkNotNullParameter(decoder1, "decoder1");

        y.a_2 builder = new y.a_2();
        builder.R(Proxy.NO_PROXY);
        builder.f(30, TimeUnit.SECONDS);
        builder.S(30, TimeUnit.SECONDS);
        builder.V(30, TimeUnit.SECONDS);
        builder.T(true);
        builder.g(new k_2(0, 1, TimeUnit.NANOSECONDS));
        builder.h(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        this.client = builder.c();
    }

    @Override
    public void request(byte[] urlByteArray, int type, Callback callback){
        Intrinsics.checkNotNullParameter(urlByteArray, "urlByteArray");
        Intrinsics.checkNotNullParameter(callback, "callback");
        u buildUrl = buildUrl(urlByteArray, type);
        ArrayList<Callback> arrayList = callbacks.get(buildUrl);
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }
        arrayList.add(callback);
        callbacks.put(buildUrl, arrayList);
        // A call for the same URL that is still queued or running will notify all callbacks.
        ArrayList calls = new ArrayList();
        calls.addAll(client.o().i());
        calls.addAll(client.o().j());
        Iterator it = calls.iterator();
        e_2 existingCall = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((e_2)next).f().j(), buildUrl)) {
                existingCall = (e_2)next;
                break;
            }
        }
        if (existingCall == null) {
            FirebasePerfOkHttpClient.enqueue(client.a(buildRequest(buildUrl)), new f_2(){

                @Override
                public void a(e_2 call, IOException iOException) {
                    OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, iOException);
                }

                @Override
                public void b(e_2 call, c0 response) throws IOException {
                    byte[] b;
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if(response.z()){
                        d0 body = response.b();
                        byte[] bytes = body != null ? body.b() : null;
                        if(bytes != null){
                            b = bytes;
                        } else {
                            OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, new IOException("Body is null"));
                            return;
                        }
                        OkHttpNetwork.dispatchSuccess(OkHttpNetwork.this, call, response, b);
                    }else {
                        OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, new IOException("Http code is " + response.l()));
                    }
                }
            });
        }
    }

    private final void notifyFailure(e_2 call, IOException exception){
        u buildUrl = call.f().j();
        ArrayList<Callback> arrayList = callbacks.get(buildUrl);
        if(arrayList != null){
            Handler handler = new Handler(Looper.getMainLooper());
            Iterator<Callback> it = arrayList.iterator();
            while (it.hasNext()) {
                handler.post(new FailureRunnable(it.next(), buildUrl, this, call, exception));
            }
            callbacks.remove(buildUrl);
        }
    }

    private final void notifySuccess(e_2 call, c0 response, byte[] body){
        u buildUrl = call.f().j();
        ArrayList<Callback> arrayList = callbacks.get(buildUrl);
        if(arrayList != null){
            Handler handler = new Handler(Looper.getMainLooper());
            Iterator<Callback> it = arrayList.iterator();
            while (it.hasNext()) {
                handler.post(new SuccessRunnable(it.next(),buildUrl,this, call, response, body));
            }
            callbacks.remove(buildUrl);
        }
    }
}
