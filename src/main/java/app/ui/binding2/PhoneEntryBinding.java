/*
 * Abstract binding that stores the seven views of a phone entry screen, as a subclass passes them,
 * with no bound variables.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.view.fields.MaskedPhoneNumberField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class PhoneEntryBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Matches the 0 passed to ViewDataBinding: no observable local fields are tracked.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final Button submitButton;
    public final TextField inputField;
    public final MaskedPhoneNumberField phoneField;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final LinearLayout footer;
    public final TextView titleText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public PhoneEntryBinding(View _root,
                             ScrollView scrollView, LinearLayout contentLayout, TextField inputField,
                             LinearLayout footer, MaskedPhoneNumberField phoneField,
                             TextView titleText, Button submitButton) {
        // Passes no binding component and zero local fields; each view is then stored exactly as
        // passed, null included.
        super(null, _root, 0);
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.footer = footer;
        this.phoneField = phoneField;
        this.titleText = titleText;
        this.submitButton = submitButton;
    }
}
