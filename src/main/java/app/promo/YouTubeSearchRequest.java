/*
 * Serves as the abstract base for YT_SEARCH requests: search puts the query under q and executes
 * the request. Each subclass supplies parseResponse to build the response type P that the callback
 * receives.
 */
package app.promo;

import app.network.request.ApiRequest;
import app.core.base.network.ApiResponse;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class YouTubeSearchRequest<P extends ApiResponse> extends ApiRequest<P> {
    private static final String searchKey = "YT_SEARCH";

    static {
        new Companion(null);
    }

    public YouTubeSearchRequest() {
        super(searchKey);
    }

    public final void search(String query, Function1<? super P, Unit> callback) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("q", query);
        Unit unit = Unit.INSTANCE;
        execute(hm, callback);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
