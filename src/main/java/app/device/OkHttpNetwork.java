/*
 * Runs requests through OkHttp and merges callers that ask for the same URL. request records each
 * Callback under its built HttpUrl and starts a call unless one for that URL is already queued or
 * running. The OkHttp callback then posts the result to every recorded Callback on the main thread
 * and drops the list. request, notifySuccess and notifyFailure are all synchronized on this
 * instance, so the callbacks map is only read or changed under that lock.
 */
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

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpNetwork extends NetworkClient {
    private final OkHttpClient client;
    /**
     * An entry lives from the first request for a URL until notifySuccess or notifyFailure handles
     * a call with that URL.
     */
    private final HashMap<HttpUrl, ArrayList<Callback>> callbacks = new HashMap<>();

    /**
     * Static bridges through which the anonymous OkHttp callback reaches the private notify
     * methods.
     */
    public static final void dispatchFailure(OkHttpNetwork okHttpNetwork, Call call, IOException iOException) {
        okHttpNetwork.notifyFailure(call, iOException);
    }

    public static final void dispatchSuccess(OkHttpNetwork okHttpNetwork, Call call, Response response, byte[] body) {
        okHttpNetwork.notifySuccess(call, response, body);
    }

    public OkHttpNetwork(Context context, Decoder decoder0, Decoder decoder1) {
        super(context, decoder0, decoder1);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(decoder0, "decoder0");
        Intrinsics.checkNotNullParameter(decoder1, "decoder1");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.proxy(Proxy.NO_PROXY);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // With zero idle connections allowed and a one-nanosecond keep-alive, no connection is
        // kept after use, so each call opens a new connection.
        builder.connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        // Cookies are stored in SharedPreferences, so they survive app restarts.
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        this.client = builder.build();
    }

    @Override
    public synchronized void request(byte[] urlByteArray, int type, Callback callback){
        Intrinsics.checkNotNullParameter(urlByteArray, "urlByteArray");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Equal byte arrays with an equal type build equal URLs, so such requests share one list.
        HttpUrl buildUrl = buildUrl(urlByteArray, type);
        ArrayList<Callback> arrayList = callbacks.get(buildUrl);
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }
        arrayList.add(callback);
        // The put is needed for a newly created list; for an existing list it stores the same
        // object again.
        callbacks.put(buildUrl, arrayList);
        // A call for the same URL that is still queued or running will notify all callbacks, unless
        // it has answered already and left this callback alone in a new list.
        ArrayList calls = new ArrayList();
        calls.addAll(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        Iterator it = calls.iterator();
        Call existingCall = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((Call)next).request().url(), buildUrl)) {
                existingCall = (Call)next;
                break;
            }
        }
        // Trace: the first request for URL X gives a list of size 1 and enqueues a call. A second
        // request while that call runs gives size 2 and finds the call, so nothing new is sent and
        // both callbacks are told later. If no matching call is found, a call is enqueued whatever
        // the list size.
        if (existingCall == null || arrayList.size() == 1) {
            // The Firebase Performance wrapper records timing and then enqueues the call
            // asynchronously on OkHttp's dispatcher.
            FirebasePerfOkHttpClient.enqueue(client.newCall(buildRequest(buildUrl)), new okhttp3.Callback(){

                @Override
                public void onFailure(Call call, IOException iOException) {
                    OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, iOException);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] b;
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Only codes 200 to 299 count as success.
                    if(response.isSuccessful()){
                        ResponseBody body = response.body();
                        byte[] bytes = body != null ? body.bytes() : null;
                        if(bytes != null){
                            b = bytes;
                        } else {
                            OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, new IOException("Body is null"));
                            return;
                        }
                        OkHttpNetwork.dispatchSuccess(OkHttpNetwork.this, call, response, b);
                    }else {
                        // The response is closed before the failure is reported, and the message
                        // carries the status code, for example "Http code is 404".
                        response.close();
                        OkHttpNetwork.dispatchFailure(OkHttpNetwork.this, call, new IOException("Http code is " + response.code()));
                    }
                }
            });
        }
    }

    /**
     * Looks the list up by the URL of the finished call. If no list is present, nothing is posted.
     * Each callback gets its own runnable on the main looper, and removing the entry lets the next
     * request for this URL start a new call.
     */
    private final synchronized void notifyFailure(Call call, IOException exception){
        HttpUrl buildUrl = call.request().url();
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

    /**
     * Every callback receives the same Response object and the same body array.
     */
    private final synchronized void notifySuccess(Call call, Response response, byte[] body){
        HttpUrl buildUrl = call.request().url();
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
