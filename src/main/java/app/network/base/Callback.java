package app.network.base;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a NetworkClient request: onFailure with an IOException, or onResponse
 * with the body already read into bytes.
 */
public interface Callback {
    public abstract void onFailure(Call call, IOException iOException);

    public abstract void onResponse(Call call, Response response, byte[] body);
}
