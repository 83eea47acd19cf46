/*
 * Wraps one call to FieldViewFactory2.runBarcodeRedesignRequest as a Kotlin no-argument function.
 * The fragment, element and form path are captured when the action is constructed.
 */
package app.payment.fields;

import app.form.ParamPath;
import app.payment.model.Element;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import payments.ui.PaymentPageFragment;

public final class ReloadAction implements Function0<Unit> {

    public final PaymentPageFragment context;
    public final Element model;
    public final ParamPath formState;

    public ReloadAction(PaymentPageFragment context,
                             Element model,
                             ParamPath formState) {
        this.context = context;
        this.model = model;
        this.formState = formState;
    }

    @Override
    public Unit invoke() {
        FieldViewFactory2.runBarcodeRedesignRequest(this.context, this.model, this.formState);
        // Kotlin's Function0<Unit> must return a value, so the shared Unit instance is returned.
        return Unit.INSTANCE;
    }
}
