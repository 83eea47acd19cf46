/*
 * Click handler for a pin code fragment, with the behavior picked by mode. Mode 0 toggles the pin
 * code type, refreshes the title, resizes both pin rows to the new type's length and resets entry.
 * Any other mode cancels through the owner.
 */
package app.pincode;

import android.view.View;

import app.ui.binding2.PinCodeBinding;

import app.webconfig.DateFormatStyle;

import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;

public final class PinCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final PinCodeBaseFragment owner;

    public PinCodeClickListener(PinCodeBaseFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PinCodeBaseFragment owner = this.owner;
        switch (this.mode) {
            case 0: {
                DateFormatStyle nextType;
                // The current type's ordinal goes through PinLengthMapping: case 1 (ordinal 0)
                // switches to LONG, and every other result, including 2 or an unmapped 0, switches
                // to SHORT.
                switch (PinLengthMapping.$SwitchMap$app$webconfig$DateFormatStyle[owner.getPinCodeType().ordinal()]) {
                    case 1: {
                        nextType = DateFormatStyle.LONG;
                        break;
                    }
                    default: {
                        nextType = DateFormatStyle.SHORT;
                    }
                }
                owner.setPinCodeType(nextType);
                owner.updateTitle();
                // The binding and each row are checked for null separately, so a missing view only
                // skips resizing; the title update and the reset still run.
                PinCodeBinding binding = owner.binding;
                if (binding != null) {
                    PinCodeRowView firstRow = binding.firstPinRow;
                    if (firstRow != null) {
                        // The length is read after setPinCodeType, so the rows get the new type's
                        // length rather than the old one.
                        int pinCodeLength = owner.getPinCodeType().length;
                        firstRow.setPinCodeLength(pinCodeLength);
                    }
                    PinCodeRowView secondRow = binding.secondPinRow;
                    if (secondRow != null) {
                        int pinCodeLength = owner.getPinCodeType().length;
                        secondRow.setPinCodeLength(pinCodeLength);
                    }
                }
                owner.onPinReset();
                return;
            }
            default: {
                owner.onPinCancelled();
            }
        }
    }
}
