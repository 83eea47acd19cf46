package app.payment.fields;

import android.view.View;
import app.form.ParamPath;
import app.payment.model.Element;
import payments.ui.PaymentPageFragment;

/**
 * Builds the {@link View} for a payment form element.
 */
public interface ViewFactory {

    /**
     * Creates a {@link View} widget for the given model.
     *
     * @param context Payment page host
     * @param model   Payment item schema
     * @param scope   Scoped screen context
     * @return Configured {@link View} widget
     */
    View createView(
            PaymentPageFragment context,
            Element model,
            ParamPath scope
    );
}
