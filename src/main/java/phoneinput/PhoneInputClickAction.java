/*
 * Function0 that calls ParcelHelpers.connectTopToBottom when invoked, passing the ConstraintSet,
 * the text view's id, the phone input field's id and the stored viewId, then returns Unit.
 * Everything is captured in the constructor, while both view ids are read from the views only when
 * invoke runs. Mode 0 and every other mode make the identical call.
 */
package phoneinput;

import app.keys2.ParcelHelpers;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone;

/**
 * Deferred action that links the text view's top to the bottom of the phone input field in the
 * given ConstraintSet layout.
 */
public final class PhoneInputClickAction implements Function0 {
    public final ConstraintSet navigator;
    public final DsTextView view;
    public final DsInputIntPhone phone;
    public final int viewId;
    /**
     * Chooses the switch branch. Both branches do the same work, so any value gives the same
     * outcome.
     */
    public final int mode;

    @Override
    public final Object invoke() {
        int id = this.mode;
        ConstraintSet constraint_set;
        constraint_set = this.navigator;
        DsInputIntPhone ds_input_int_phone;
        ds_input_int_phone = this.phone;
        DsTextView text_view;
        text_view = this.view;
        switch (id) {

            case 0:
                int view_id;
                view_id = this.viewId;
                int i;
                i = DsInputIntPhone.ZERO_INDEX;
                // getId is read here, at invoke time, not when the action is built. The stored
                // viewId goes through unchanged as the last argument.
                ParcelHelpers.connectTopToBottom(constraint_set, text_view.getId(), ds_input_int_phone.inputField.getId(), view_id);
                return Unit.INSTANCE;


            default:

                view_id = this.viewId;
                i = DsInputIntPhone.ZERO_INDEX;
                ParcelHelpers.connectTopToBottom(constraint_set, text_view.getId(), ds_input_int_phone.inputField.getId(), view_id);
                return Unit.INSTANCE;

        }
    }

    /**
     * The last two parameters are crossed over: i becomes viewId and i2 becomes mode. For example,
     * new PhoneInputClickAction(set, text, phone, 5, 0) stores viewId 5 and mode 0.
     */
    public PhoneInputClickAction(ConstraintSet composite_view, DsTextView text_view, DsInputIntPhone ds_input_phone, int i, int i2) {
        this.mode = i2;
        this.navigator = composite_view;
        this.view = text_view;
        this.phone = ds_input_phone;
        this.viewId = i;
    }
}
