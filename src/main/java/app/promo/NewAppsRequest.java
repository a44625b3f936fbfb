/*
 * Requests the NEW_APPS_4_U event with no parameters and wraps the reply in a NewAppsResponse,
 * which carries an optional Uri taken from the data's uri field.
 */
package app.promo;

import app.network.request.ApiRequest;
import app.core.base.network.ApiResponse;

import android.net.Uri;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class NewAppsRequest extends ApiRequest<NewAppsRequest.NewAppsResponse> {
    /**
     * This event type is passed to the ApiRequest constructor.
     */
    private static final String eventType = "NEW_APPS_4_U";

    static {
        new Companion(null);
    }

    public NewAppsRequest() {
        super(eventType);
    }

    public final void load(Function1<? super NewAppsResponse, Unit> callback) {
        execute(new HashMap<>(), callback);
    }

    @Override
    protected NewAppsResponse parseResponse(ApiResponse apiResponse) {
        return new NewAppsResponse(apiResponse);
    }

    public static final class NewAppsResponse extends ApiResponse {
        private Uri uri;

        public NewAppsResponse(ApiResponse apiResponse) {
            super(apiResponse.getCode(), apiResponse.getError(), apiResponse.getData(), apiResponse.getText());
            JSONObject _data = getData();
            // uri is set only when there is no error, data is present and the uri string is
            // non-empty. optString yields an empty string for a missing key, so getUri returns
            // null in each of those cases.
            if (apiResponse.getError() == null && _data != null) {
                String _url = _data.optString("uri");
                if (_url.length() > 0) {
                    uri = Uri.parse(_url);
                }
            }
        }

        public final Uri getUri() {
            return uri;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
