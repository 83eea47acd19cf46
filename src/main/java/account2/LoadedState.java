/*
 * Card-target intent holding one CardTransferModel, stored unchanged in the public final
 * checkoutState field.
 */
package account2;

import app.transfer.model3.CardTransferModel;

public final class LoadedState extends CardTargetIntent {

    public final CardTransferModel checkoutState;

    public LoadedState(CardTransferModel state) {
        this.checkoutState = state;
    }
}
