/*
 * Sends in-app events to the server and keeps a send count for each event id in the InAppEvent
 * preferences. recordEvent reads the count for an id, adds the count and the id to the request
 * parameters, and executes the request. InAppEventCallback writes the count plus one back only
 * when the response has no error. A failed send leaves the count unchanged, so the next send of
 * that id reports the same times value.
 */
package app.promo;

import app.core.NetManager;
import app.network.request.ApiRequest;
import app.core.base.network.ApiResponse;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class InAppEvents {

    public static final InAppEvents INSTANCE = new InAppEvents();

    private static final SharedPreferences prefs = NetManager.instance.getContext().getSharedPreferences("InAppEvent", 0);
    private static final ApiRequest<InAppEventResponse> inAppEventStore = new ApiRequest<InAppEventResponse>("INAPP_EVENT") {

        @Override
        protected InAppEventResponse parseResponse(ApiResponse apiResponse) {
            return new InAppEventResponse(apiResponse);
        }
    };

    private InAppEvents() {
    }

    // Accessor used by InAppEventCallback.
    public static final SharedPreferences getPrefs(InAppEvents inAppEvents) {
        return prefs;
    }

    // Default-argument bridge: bit 2 set means params was omitted.
    public static void recordEventWithDefaults(InAppEvents eventsReceiver, String id, Map map, int mask, Object marker) {
        // Example: recordEventWithDefaults(INSTANCE, uri, null, 2, null) sends the event with no extra
        // params.
        if ((mask & 2) != 0) {
            map = MapsKt.emptyMap();
        }
        eventsReceiver.recordEvent(id, map);
    }

    public final void recordEvent(String id, Map<String, ? extends Object> params) {
        int times = prefs.getInt(id, 0);
        // The parameters are copied before id and times are added, so the caller's map is left as
        // it was, and any id or times key it holds is overwritten.
        HashMap hm = new HashMap<>(params);
        hm.put("id", id);
        hm.put("times", Integer.valueOf(times));
        inAppEventStore.execute(hm, new InAppEventCallback(id, times));
    }

    public static final class InAppEventResponse extends ApiResponse {
        public InAppEventResponse(ApiResponse apiResponse) {
            super(apiResponse.getCode(), apiResponse.getError(), apiResponse.getData(), apiResponse.getText());
        }
    }
}
