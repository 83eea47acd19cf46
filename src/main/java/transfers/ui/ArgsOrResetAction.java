/*
 * Either reads the dialog's arguments or sends an empty selection back, depending on kind.
 */
package transfers.ui;

import app.transfer.model3.NoSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArgsOrResetAction implements Function0 {
    public final AccountSelectDialog fragment;
    public final int kind;

    public ArgsOrResetAction(AccountSelectDialog fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Throws ClassCastException if the arguments are not AccountSelectArgs.
                return (AccountSelectArgs) fragment.getArgs();
            default:
                {
                    // Any kind other than 0 reports NoSelection through sendResult and yields
                    // Unit.
                    NoSelection instance = NoSelection.instance;
                    fragment.sendResult(instance);
                    return Unit.INSTANCE;
                }
        }
    }
}
