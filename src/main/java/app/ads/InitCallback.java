package app.ads;

/**
 * Told once the mediation config is settled: fetched, or the fetch failed and the cached one stays.
 */
public interface InitCallback {
    /**
     * Called each time a fetch of the current source settles, after any rebuild.
     */
    void onComplete(AdManager sender);
}
