package app.core.base.network;

import org.json.JSONObject;

/**
 * One server answer: the HTTP code, the exception of a failed request (null on success), the
 * answer's data object and its text.
 */
public class ApiResponse {
    /**
     * 0 when the request failed before any HTTP answer arrived.
     */
    private final int code;
    private final Exception error;
    /**
     * Null on any failure, or when the answer has no data object.
     */
    private final JSONObject data;
    private final String text;

    public ApiResponse(int code, Exception error, JSONObject data, String text) {
        this.code = code;
        this.error = error;
        this.data = data;
        this.text = text;
    }

    public final int getCode() {
        return code;
    }

    public final Exception getError() {
        return error;
    }

    public final JSONObject getData() {
        return data;
    }

    public final String getText() {
        return text;
    }
}
