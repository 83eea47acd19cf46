package app.input;

/**
 * Continuation for FileShareResultCoroutine.emit; only the result and label survive a suspension.
 */
public final class CollectContinuation extends Oa.c_2 {

    public final FileShareResultCoroutine collector;
    public Object result;
    public int label;

    public CollectContinuation(FileShareResultCoroutine collector, Ma.a_2 previous) {
        super(previous);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The sign bit marks a resume, so emit continues from label.
        this.label |= 0x80000000;
        return collector.emit(null, this);
    }
}
