/*
 * Builds a phone-number form field on a TextFieldView with a +7 mask and exposes its raw text as
 * the field value. The edit mode maps to DefaultState or InactiveState, and InactiveState then
 * shields the field from clear and setError. Suggest data, suggest click listeners, a contacts
 * trailing icon and a focus-change callback are passed through to the same text field.
 */
package app.formfields

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.AvatarImageUiModel
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.input.model.MaskFilter
import app.listing.SuggestView
import app.payment.model.EditMode
import app.scenario3.IconBinder
import app.textfield.TextFieldView
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import transfers.typ.DispatchLambda
import ui.suggest.model.Cell
import ui.suggest.model.SuggestUiModel

public class PhoneInputView(
    context: Context,
) : ConstraintLayout(context, null, 0),
    ErrorDisplay<String?>,
    CallbackHost<Any?>,
    SuggestView {

    internal val input: TextFieldView

    init {
        val textFieldView = TextFieldView(context)
        textFieldView.setLayoutParams(
            ViewGroup.LayoutParams(
                -1,
                -2,
            ),
        )
        // 3 is InputType.TYPE_CLASS_PHONE, so a phone keypad is requested.
        textFieldView.setInputType(3)
        // The mask has ten underscore positions after the fixed +7 prefix.
        textFieldView.setFilter(MaskFilter("+7 (___) ___-__-__"))
        this.input = textFieldView
        this.addView(textFieldView)
    }

    public override fun getFieldValue(): String =
        this.input.rawTextValue

    public override fun setFieldValue(
        value: String?,
    ) {
        // An equal value skips setValueText, so re-applying the current number leaves the text
        // field untouched.
        if (value != this.getFieldValue()) {
            this.input.setValueText(value)
        }
    }

    public override fun clear() {
        if (this.input.state is InactiveState) {
            return Unit
        }
        this.input.setState(DefaultState)
    }

    public override fun dismiss() {
        // Moves focus into the input and opens the keyboard.
        this.input.setFocusAndShowKeyboard()
    }

    public override fun setBackground(resourceId: Int) {
    }

    public fun setEditMode(editMode: EditMode) {
        val state = when (editMode) {
            // Any other mode, READONLY and DISABLED included, becomes InactiveState.
            EditMode.EDITABLE -> DefaultState
            else -> InactiveState
        }
        this.input.setState(state)
    }

    public fun setEndIconClickListener(
        onClickContact: Function0<Unit>,
    ) {
        val resId = R.string.descr_contact_choice
        this.input.setTrailingIconButton(
            R.drawable.ic_stroke_contacts_m,
            Integer.valueOf(R.color.text_toggle_icon_color),
            this.input.getContext().getString(resId),
            onClickContact,
        )
    }

    public override fun setError(value: String?) {
        if (this.input.state is InactiveState) {
            return Unit
        }
        // A null message becomes an empty string, so the field still switches to ErrorState.
        this.input.setState(ErrorState(value ?: ""))
    }

    public fun setHelperText(value: String?) {
        this.input.setHelperText(value)
    }

    public fun setStartIcon(url: String) {
        // The url is used only when the input is complete; otherwise the url is ignored and any
        // leading icon is removed.
        if (this.input.complete) {
            this.input.setStartAvatarImage(
                AvatarImageUiModel(
                    IconBinder.fromUrl(url),
                ),
            )
        } else {
            this.input.clearLeadingIcon()
        }
    }

    public fun setSubhead(value: String?) {
        this.input.setSubheadText(value)
    }

    public override fun setSuggestData(suggestUiModel: SuggestUiModel) {
        this.input.setSuggestData(suggestUiModel)
    }

    public override fun setSuggestEndIconClickListener(
        callback: Function2<Any?, Any?, Any?>,
    ) {
        this.input.setSuggestEndIconClickListener(callback as (Int, Cell) -> Unit)
    }

    public override fun setSuggestItemClickListener(
        callback: Function2<Any?, Any?, Any?>,
    ) {
        this.input.setSuggestItemClickListener(callback as (Int, Cell) -> Unit)
    }

    public override fun setCallback(callback: (Any?) -> Unit) {
        // The callback is wrapped before it is handed to the text field's focus-change hook.
        val action = DispatchLambda(23, callback, this)
        this.input.postOnFocusChangedCallback(action)
    }
}
