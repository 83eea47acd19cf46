/*
 * Zero-argument callback that, when invoked, hands the label and URL of an Action to a
 * two-argument function and returns Unit.
 */
package app.layout2;

import actions.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogActionRunner implements Function0 {

    public final int kind;
    public final Function2 function;
    public final Action args;

    public DialogActionRunner(Function2 function, Action args, int kind) {
        this.kind = kind;
        this.function = function;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        // All three kind branches do identical work, so kind does not change the outcome; a null
        // function is skipped and Unit is still returned.
        switch (kind) {
            case 0: {
                Function2 fn = function;
                if (fn != null) {
                    // args is only read when function is non-null, so a null args throws
                    // NullPointerException only in that case.
                    fn.invoke(args.getLabel(), args.getUrl());
                }
                break;
            }
            case 1: {
                Function2 fn = function;
                if (fn != null) {
                    fn.invoke(args.getLabel(), args.getUrl());
                }
                break;
            }
            default: {
                Function2 fn = function;
                if (fn != null) {
                    fn.invoke(args.getLabel(), args.getUrl());
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
