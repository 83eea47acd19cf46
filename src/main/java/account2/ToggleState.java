package account2;

import app.keys2.ParcelHelpers;
import app.transfer.model3.PhoneTransferModel;

/**
 * Pairs a phone transfer model with a boolean flag; both fields are final.
 */
public final class ToggleState extends ParcelHelpers {

    public final PhoneTransferModel result;

    public final boolean state;

    public ToggleState(PhoneTransferModel phoneTransferModel, boolean state) {
        this.result = phoneTransferModel;
        this.state = state;
    }
}
