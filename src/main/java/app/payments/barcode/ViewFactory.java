package app.payments.barcode;

import android.view.View;

import app.form.ParamPath;
import payments.ui.PaymentPageFragment;
import app.payment.model.Element;

/**
 * Builds the view for one element at the given path.
 */
public interface ViewFactory {
    View createView(PaymentPageFragment fragment, Element element, ParamPath path);
}
