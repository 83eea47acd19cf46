/*
 * Abstract binding holding two text fields, a privacy policy text view, the scroll container and
 * the submit button, all handed in by a subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.PrivacyPolicyTextView;

public abstract class PrivacyPolicyBinding extends androidx.databinding.ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final Button submitButton;
    public final TextField firstField;
    public final ScrollView scrollView;
    public final TextField secondField;
    public final PrivacyPolicyTextView privacyPolicyText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public PrivacyPolicyBinding(View _root,
                                TextField firstField, TextField secondField, PrivacyPolicyTextView privacyPolicyText,
                                ScrollView scrollView, Button submitButton) {
        // Passes no binding component and zero observable local fields, the value in
        // LOCAL_FIELD_COUNT; the views are then stored as passed.
        super(null, _root, 0);
        this.firstField = firstField;
        this.secondField = secondField;
        this.privacyPolicyText = privacyPolicyText;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
    }
}
