/*
 * Logging controller that can copy itself, expose a SegmentList state, navigate by String and
 * register observers.
 */
package app.model.limit;

import app.timeline.SegmentList;

import kotlin.jvm.functions.Function1;

public interface ScreenController extends MessageSink {
    ScreenController copy();

    SegmentList getState();

    void navigate(String str, Function1 function1);

    void observe(Function1[] function1Arr, Function1 function1);
}
