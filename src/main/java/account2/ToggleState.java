/*
 * Phone-target intent pairing a PhoneTransferModel with a boolean flag; both are set once in the
 * constructor and read through public final fields.
 */
package account2;

import app.transfer.model3.PhoneTransferModel;

public final class ToggleState extends PhoneTargetIntent {

    public final PhoneTransferModel result;

    public final boolean state;

    public ToggleState(PhoneTransferModel phoneTransferModel, boolean state) {
        this.result = phoneTransferModel;
        this.state = state;
    }
}
