/*
 * Holds the suspended state of FileShareResultCoroutine.emit: the collector, the last result it
 * was resumed with, and the label. On resume it saves the result and calls emit again, passing
 * this same frame.
 */
package app.input;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FileShareResultCoroutine collector;
    public Object result;
    public int label;

    public CollectContinuation(FileShareResultCoroutine collector, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the top bit of label marks this frame as one being resumed rather than freshly
        // created.
        this.label |= 0x80000000;
        return collector.emit(null, this);
    }
}
