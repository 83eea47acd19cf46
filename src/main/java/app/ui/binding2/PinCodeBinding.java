/*
 * Abstract binding for PIN code screens that stores fifteen views handed in by a subclass and
 * declares the hasError variable, leaving setHasError for a subclass to implement. The constructor
 * fills only the final view fields. The non-final fields declared after them stay null unless a
 * subclass assigns them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

public abstract class PinCodeBinding extends androidx.databinding.ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    /**
     * Last value given to setHasError; it may be null, which PinCodeBindingImpl reads as false.
     */
    public Boolean hasError;
    public final View background, divider;
    public final AppCompatImageView icon, logo;
    public final PinCodeRowView firstPinRow, secondPinRow;
    public final TextView descriptionText, footerText, headerText, hintText, subtitle, title;
    public final ConstraintLayout container;
    public final CircleImageView avatar;
    public final PinKeyboardView keyboard;
    /**
     * The views only mobile_entrance_app_layout_pin_code has (PinCodeFragment): its one PIN row, the
     * change-user button, the forgot-access-code link and the profile name. Set by
     * PinCodeEntryBindingImpl; null for auth_pincode_fragment.
     */
    public PinCodeRowView pinCodeCharCreateView;
    public View pinChangeUser;
    public TextView forgotAccessCode, profileName;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public PinCodeBinding(View _root,
                          TextView title, TextView subtitle, View divider, View background,
                          AppCompatImageView logo, AppCompatImageView icon,
                          PinCodeRowView firstPinRow, PinCodeRowView secondPinRow,
                          PinKeyboardView keyboard, TextView headerText, TextView hintText,
                          TextView descriptionText, ConstraintLayout container,
                          CircleImageView avatar, TextView footerText) {
        // Passes no binding component and zero observable local fields, matching
        // LOCAL_FIELD_COUNT.
        super(null, _root, 0);
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.background = background;
        this.logo = logo;
        this.icon = icon;
        this.firstPinRow = firstPinRow;
        this.secondPinRow = secondPinRow;
        this.keyboard = keyboard;
        this.headerText = headerText;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
        this.container = container;
        this.avatar = avatar;
        this.footerText = footerText;
    }

    /**
     * PinCodeBindingImpl stores the value, marks it dirty and schedules a rebind; setVariable with
     * id 2 also lands here.
     */
    public abstract void setHasError(Boolean hasError);

}
