package app.playback.theapp.inject;

/**
 * Holds a value that can be taken only once; later calls return null.
 */
public final class OneShot<T> {
    private boolean consumed;
    private final T value;

    public OneShot(T t) {
        this.value = t;
    }

    /**
     * The first call returns the value, even if it is null; every later call returns null.
     */
    public final T take() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.value;
    }
}
