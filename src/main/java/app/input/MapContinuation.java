/*
 * Saves the suspended state of AdvertisingFlowCollector.emit. The resumed result, the label and
 * two working slots live here. Resuming stores the result, sets the label's top bit and calls emit
 * again with this frame.
 */
package app.input;

import advertising.AdvertisingFlowCollector;

public final class MapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AdvertisingFlowCollector sink;
    public AdvertisingFlowCollector sink2;
    /**
     * Value kept from before the suspension so emit can use it after resuming.
     */
    public Object value;
    public Object result;
    public int label;

    public MapContinuation(AdvertisingFlowCollector sink, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.sink = sink;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return sink.emit(null, this);
    }
}
