package callbacks;

import app.capture.IdCaptureListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The card-scan screens' lambdas that capture nothing, told apart by kind: 21 is the NFC dialog's
 * cancel callback, which has nothing left to do once the dialog is cancelled, and 22 creates the
 * camera controller of the card-scan screen.
 */
public final class CardScanLambdas implements Function0 {
    public final int kind;

    public CardScanLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 22:
                return new IdCaptureListener();
            default:
                return Unit.INSTANCE;
        }
    }
}
