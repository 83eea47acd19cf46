package app.semaphore;

/**
 * Adds no behaviour; both constructor ints pass straight to the base.
 */
public final class SemaphoreState extends SemaphoreNodeBase implements SegmentMarker {
    public SemaphoreState(int i, int i2) {
        super(i, i2);
    }
}
