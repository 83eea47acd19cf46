/*
 * Base binding for a layout that holds one card number field and has no bound variables. It passes
 * the root to ViewDataBinding with no component and no observed fields, and its inflate helper
 * lets the data-binding runtime create the concrete class for that layout.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.transfers.process.views.CardNumberField;

public abstract class CardNumberFieldBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * The only view exposed; the subclass takes it from slot 1 of its mapping.
     */
    public final CardNumberField cardNumberField;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardNumberFieldBinding(View root, CardNumberField cardNumberField) {
        super(null, root, 0);
        this.cardNumberField = cardNumberField;
    }

    // Inflates transfers_vector_target_domestic_card_widget (the domestic card target widget), the layout the transfers binder mapper builds this binding for.
    public static CardNumberFieldBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.<CardNumberFieldBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_target_domestic_card_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
