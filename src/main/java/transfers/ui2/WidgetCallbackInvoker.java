/*
 * Runs one of four VectorWidget callbacks chosen by kind, so one class can serve as several
 * zero-argument lambdas. The callback field is read from the widget at each invoke, so it can be
 * set or replaced after this object is built. A null field makes invoke do nothing, and every path
 * returns Unit.INSTANCE.
 */
package transfers.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.transfers.process.views.VectorWidget;

public final class WidgetCallbackInvoker implements Function0<Unit> {

    public final int kind;
    public final VectorWidget widget;

    public WidgetCallbackInvoker(VectorWidget widget, int kind) {
        this.kind  = kind;
        this.widget = widget;
    }

    @Override
    public final Unit invoke() {
        // Kinds 0, 7 and 8 map to sourceSwitchCallback; kinds 1, 4 and 5 and any unlisted kind map
        // to targetSwitchCallback. Kinds 2 and 6 map to cardScanCallback, and kind 3 maps to
        // pickContactCallback. For example, kind 9 falls to default and runs targetSwitchCallback.
        switch (kind) {
            case 0: {
                // The widget must be non-null; only the callback it holds is null-checked.
                Function0 callback = widget.sourceSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Function0 callback = widget.targetSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Function0 callback = widget.cardScanCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 is the only path that reaches pickContactCallback.
                Function0 callback = widget.pickContactCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 4: {
                Function0 callback = widget.targetSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 5: {
                Function0 callback = widget.targetSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 6: {
                Function0 callback = widget.cardScanCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 7: {
                Function0 callback = widget.sourceSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            case 8: {
                Function0 callback = widget.sourceSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
            default: {
                // The default branch also catches negative kinds.
                Function0 callback = widget.targetSwitchCallback;
                if(callback != null) {
                    callback.invoke();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
