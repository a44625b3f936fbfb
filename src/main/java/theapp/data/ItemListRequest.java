/*
 * Requests a media item list for one id through the ApiRequest base under the "DATA_GETTING" name,
 * and turns the JSON reply into MediaItemData objects plus a count. loadItems sends the id as the
 * only parameter and passes the callback to execute. parseResponse wraps a raw ApiResponse in
 * ItemListResponse, whose constructor does all of the parsing.
 */
package theapp.data;

import app.network.request.ApiRequest;
import app.core.base.network.ApiResponse;

import a.a.theapp.MediaItemData;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListRequest extends ApiRequest<ItemListRequest.ItemListResponse> {

    static {
        new Companion(null);
    }

    public ItemListRequest() {
        super("DATA_GETTING");
    }

    public final void loadItems(String id, Function1<? super ItemListResponse, Unit> callback) {
        HashMap params = new HashMap<>();
        params.put("id", id);
        super.execute(params, callback);
    }

    @Override
    protected ItemListResponse parseResponse(ApiResponse response) {
        return new ItemListResponse(response);
    }

    public static final class ItemListResponse extends ApiResponse {
        private final List<MediaItemData> items;
        private final int count;

        public ItemListResponse(ApiResponse response) {
            super(response.getCode(), response.getError(), response.getData(), response.getText());
            List result;
            JSONObject data = getData();
            // An error or a missing data object gives an empty list and count 2, the same count
            // used when data has no numOfC.
            if(response.getError() != null || data == null) {
                result = CollectionsKt.emptyList();
                count = 2;
            }else{
                List<MediaItemData> list = result = new ArrayList<>();

                // A missing or non-array items value leaves the list empty.
                JSONArray items = data.optJSONArray("items");
                // Falls back to 2 when numOfC is absent or cannot be read as an int.
                count = data.optInt("numOfC", 2);

                if (items != null) {
                    int size = items.length();
                    for (int i = 0; i < size; i++) {
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        JSONObject e = items.optJSONObject(i);
                        if (e != null) {
                            // The opt getters never throw on a missing key; they return their
                            // fallback values instead.
                            String id = e.optString("id");

                            String title = e.optString("title");

                            String subtitle = e.optString("subtitle");

                            // Uri.parse runs even when image is absent, so each item gets a Uri
                            // built from optString's fallback.
                            Uri image = Uri.parse(e.optString("image"));

                            boolean browsable = e.optBoolean("canBeBrowsed");

                            String artRatio = e.optString("albumArtRatio", "1:1");

                            list.add(new MediaItemData(id, title, subtitle, image, browsable, artRatio, 0));
                        }
                    }
                }
            }
            // Both branches set result to a list, so getItems never returns null.
            items = result;
        }

        public final List<MediaItemData> getItems() {
            return this.items;
        }

        public final int getCount() {
            return this.count;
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
