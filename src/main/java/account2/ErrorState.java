/*
 * Card-target intent that carries one CardTransferModel, set once and exposed through the public
 * final transientState field.
 */
package account2;

import app.transfer.model3.CardTransferModel;

public final class ErrorState extends CardTargetIntent {

    public final CardTransferModel transientState;

    public ErrorState(CardTransferModel transientState) {
        this.transientState = transientState;
    }
}
