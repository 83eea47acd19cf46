/*
 * Lets a ReceiptHost either cancel with an empty selection or expose its arguments, chosen by
 * kind.
 */
package transfers.ui;

import app.transfer.model3.NoSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultArgsProvider implements Function0 {
    public final ReceiptHost owner;
    public final int kind;

    public ResultArgsProvider(ReceiptHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 do the same thing: NoSelection.instance goes out through sendResult and
        // Unit is returned.
        switch (kind) {
            case 0:
                {
                    NoSelection instance = NoSelection.instance;
                    owner.sendResult(instance);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    NoSelection instance = NoSelection.instance;
                    owner.sendResult(instance);
                    return Unit.INSTANCE;
                }
            // Every other kind, including 2 and negatives, returns the host's arguments.
            default:
                // The cast fails if the host holds arguments that are not AccountSelectArgs2.
                return (AccountSelectArgs2) owner.getArgs();
        }
    }
}
