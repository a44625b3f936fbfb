/*
 * Turns a raw search ApiResponse into a list of MediaItemData. parseResponse wraps each response
 * in a SearchResponse, whose constructor reads the JSON once and keeps the result. A response with
 * an error or without data gives an empty list. Otherwise, each object in the "data" array becomes
 * one item.
 */
package theapp.search;

import app.promo.YouTubeSearchRequest;
import app.core.base.network.ApiResponse;

import a.a.theapp.MediaItemData;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchRepository extends YouTubeSearchRequest<SearchRepository.SearchResponse> {

    public static final class SearchResponse extends ApiResponse {
        private final List<MediaItemData> items;

        public SearchResponse(ApiResponse apiResponse) {
            // Copies code, error, data and text, so the parsed result still exposes them.
            super(apiResponse.getCode(), apiResponse.getError(), apiResponse.getData(), apiResponse.getText());
            Intrinsics.checkNotNullParameter(apiResponse, "response");
            JSONObject data = getData();
            List<MediaItemData> arrayList;
            // Items are parsed only when the response has no error and its data object is present.
            // The list is therefore empty in the other cases and never null.
            if (apiResponse.getError() == null && data != null) {
                arrayList = new ArrayList();
                JSONArray optJSONArray = data.optJSONArray("data");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped, so the item count
                        // can be lower than the array length.
                        if (optJSONObject != null) {
                            String optString = optJSONObject.optString("trackId");
                            Intrinsics.checkNotNullExpressionValue(optString, "e.optString(\"trackId\")");
                            String optString2 = optJSONObject.optString("title");
                            Intrinsics.checkNotNullExpressionValue(optString2, "e.optString(\"title\")");
                            String optString3 = optJSONObject.optString("subtitle");
                            Intrinsics.checkNotNullExpressionValue(optString3, "e.optString(\"subtitle\")");
                            Uri parse = Uri.parse(optJSONObject.optString("imgUrl"));
                            Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(e.optString(\"imgUrl\"))");
                            // Absent keys give optString's and optBoolean's defaults instead of
                            // throwing, and a missing albumArtRatio falls back to "1:1".
                            arrayList.add(new MediaItemData(optString, optString2, optString3, parse, optJSONObject.optBoolean("canBeBrowsed"), optJSONObject.optString("albumArtRatio", "1:1"), 0));
                        }
                    }
                }
            } else {
                arrayList = CollectionsKt.emptyList();
            }
            this.items = arrayList;
        }

        public final List<MediaItemData> getItems() {
            return items;
        }
    }

    @Override
    protected SearchResponse parseResponse(ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        return new SearchResponse(apiResponse);
    }
}
