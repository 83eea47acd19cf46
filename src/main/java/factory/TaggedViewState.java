package factory;

import app.form2.SelectListItem;
import app.parcel.factory.Tagged;

/**
 * The view state bound as variable 1 of a select-list row (app.ui.binding4.PaymentItemBinding):
 * a tap on the row hands the row's bound item to it, as the older rows hand their option to
 * SelectListAct.
 */
public interface TaggedViewState extends Tagged {

    /** The row showing {@code model} was tapped; model is null when no item is bound yet. */
    void onModelClick(SelectListItem model);
}
