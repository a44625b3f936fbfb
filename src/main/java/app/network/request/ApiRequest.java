package app.network.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.base.network.ApiResponse;

import in.relaxrain.rainsounds.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request of one type with its params to the server (the server_url setting) and answers
 * the parsed response on the main thread. A request continues from the last answer's "next"
 * token; clear() starts over.
 */
public abstract class ApiRequest<T> {
    /**
     * One client is shared by all requests, so its connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String next;

    public ApiRequest(String type) {
        this.type = type;
    }

    protected abstract T parseResponse(ApiResponse response);

    public final void clear() {
        next = null;
    }

    public final void execute(Map params, Function1<? super T, Unit> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        // Params go as a nested JSON object beside the type and the optional next token.
        body.put("params", new JSONObject(params));
        if (next != null) {
            body.put("next", next);
        }
        Request request = new Request.Builder()
                .url(AppContext.shared.getContext().getString(R.string.server_url))
                .post(RequestBody.create(new JSONObject(body).toString(), JSON))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(new ApiResponse(0, e, null, null), null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text;
                try {
                    // The body is read fully here, on OkHttp's background thread.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // A non-2xx answer keeps its text but carries no data.
                if (!response.isSuccessful()) {
                    answer(new ApiResponse(code, new IOException("Http code is " + code), null, text), null, callback);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing next becomes null, which ends the continuation. A missing data
                    // object gives null data.
                    answer(new ApiResponse(code, null, json.optJSONObject("data"), text), json.optString("next", null), callback);
                } catch (JSONException e) {
                    answer(new ApiResponse(code, e, null, text), null, callback);
                }
            }
        });
    }

    // Only an answer without error moves the continuation on.
    private void answer(ApiResponse response, String nextToken, Function1<? super T, Unit> callback) {
        // Posting to the main looper runs both the next update and the callback on the main
        // thread, in the order the answers arrive.
        handler.post(() -> {
            if (response.getError() == null) {
                next = nextToken;
            }
            callback.invoke(parseResponse(response));
        });
    }
}
