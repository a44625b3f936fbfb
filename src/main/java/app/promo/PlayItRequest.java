/*
 * Requests the PLAY_IT2 event for an item id and type, and parses the reply into a PlayItResponse
 * with a uri, title, subtitle, image, duration and header map. On a reply with no error and with
 * data, every field comes from that data. Otherwise the text fields become ..., duration becomes 0
 * and the uri is parsed from the literal string null, so getUri never returns null.
 */
package app.promo;

import app.network.request.ApiRequest;
import app.core.base.network.ApiResponse;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class PlayItRequest extends ApiRequest<PlayItRequest.PlayItResponse> {
    private static final String eventType = "PLAY_IT2";

    static {
        new Companion(null);
    }

    public PlayItRequest() {
        super(eventType);
    }

    /**
     * Sends id and type as the only parameters and hands the callback to execute unchanged.
     */
    public final void load(String id, String type, Function1<? super PlayItResponse, Unit> callback) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("id", id);
        hm.put("type", type);
        Unit unit = Unit.INSTANCE;
        execute(hm, callback);
    }

    @Override
    protected PlayItResponse parseResponse(ApiResponse apiResponse) {
        return new PlayItResponse(apiResponse);
    }

    public static final class PlayItResponse extends ApiResponse {
        private final int duration;
        private final String image;
        private final String subtitle;
        private final String title;
        private final Uri uri;

        private final Map<String, String> headers = new HashMap<>();

        public PlayItResponse(ApiResponse apiResponse) {
            super(apiResponse.getCode(), apiResponse.getError(), apiResponse.getData(), apiResponse.getText());
            JSONObject _data = getData();
            if (apiResponse.getError() == null && _data != null) {
                // optString and optInt do not fail on missing keys. A missing string becomes
                // empty, so uri is parsed from an empty string, and a missing duration becomes 0.
                Uri uriValue = Uri.parse(_data.optString("uri"));
                this.uri = uriValue;
                String titleValue = _data.optString("title");
                this.title = titleValue;
                String subtitleValue = _data.optString("subtitle");
                this.subtitle = subtitleValue;
                String imageValue = _data.optString("image");
                this.image = imageValue;
                this.duration = _data.optInt("duration");
                JSONObject headersJson = _data.optJSONObject("headers");
                // Each header value is read with optString, so a non-string value is stored in its
                // string form; without a headers object the map stays empty.
                if (headersJson != null) {
                    Iterator<String> keys = headersJson.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        String headerValue = headersJson.optString(k);
                        headers.put(k, headerValue);
                    }
                    // Returning here keeps the fallback assignments below from running, because
                    // every final field has already been set.
                    return;
                }
                return;
            }
            this.title = "...";
            this.subtitle = "...";
            this.image = "...";
            this.duration = 0;
            Uri nullUri = Uri.parse("null");
            this.uri = nullUri;
        }

        public final int getDuration() {
            return this.duration;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Uri getUri() {
            return this.uri;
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
