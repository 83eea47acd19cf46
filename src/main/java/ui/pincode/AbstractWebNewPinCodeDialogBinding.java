/*
 * Data-binding base for the new PIN code dialog layout that keeps its title and hint TextViews,
 * back icon, two PinCodeRowView rows and PinKeyboardView as final fields; subclasses find the
 * views and pass them in.
 */
package ui.pincode;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

public abstract class AbstractWebNewPinCodeDialogBinding extends ViewDataBinding {

    public static final int FLAGS;

    public final TextView titleView;
    public final AppCompatImageView backIcon;
    public final PinCodeRowView pinRow;
    public final PinCodeRowView confirmPinRow;
    public final PinKeyboardView keyboardView;
    public final TextView hintView;

    static {
        FLAGS = 0;
    }

    public AbstractWebNewPinCodeDialogBinding(View root, TextView titleView, AppCompatImageView backIcon,
                                            PinCodeRowView pinRow, PinCodeRowView confirmPinRow,
                                            PinKeyboardView keyboardView, TextView hintView) {
        // A null binding component and zero local observable fields, so the base never calls
        // onFieldChange for this layout.
        super(null, root, 0);

        this.titleView = titleView;
        this.backIcon = backIcon;
        // pinRow and confirmPinRow share the type PinCodeRowView, so a caller that swaps those two
        // arguments still compiles; the argument order alone decides which row is which.
        this.pinRow = pinRow;
        this.confirmPinRow = confirmPinRow;
        this.keyboardView = keyboardView;
        this.hintView = hintView;
    }
}
