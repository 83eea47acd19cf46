package app.payments.barcode;

import android.view.View;

import app.form.ParamPath;
import payments.ui.PaymentPageFragment;
import app.payment.model.Element;

/**
 * Builds the view for one element at the given path. The same renderer type as
 * app.payment.fields.ViewFactory (one createView): FieldTypeRendererMap holds both kinds and
 * ParameterListView reads its entries through that one type.
 */
public interface ViewFactory extends app.payment.fields.ViewFactory {
    View createView(PaymentPageFragment fragment, Element element, ParamPath path);
}
