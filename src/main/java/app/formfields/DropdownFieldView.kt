/*
 * Wraps a design-system DsDropdown as a form field that is picked rather than typed. The
 * dropdown's edit text never takes focus, and a click runs the stored clickCallback through
 * FieldClickAdapter. A value set from outside is shown as the edit text's hint, and an empty value
 * falls back to the title or a stock prompt. The visual state moves between DEFAULT, ERROR and
 * DISABLED; once it is DISABLED, clear and setError leave it alone until setClickableField(true)
 * restores DEFAULT.
 */
package app.formfields

import android.content.Context
import click.setClickAction
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.core2.ViewFinder
import app.facecheck3.CameraCallbackAdapter
import app.localization.LocalizedString
import app.payment.model.EditMode
import app.ui.focus.ErrorDisplay
import app.ui.mapping.DsDropdownState
import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown

public class DropdownFieldView(
    context: Context,
    private val title: LocalizedString?,
    editMode: EditMode,
) : LinearLayout(context),
    ErrorDisplay<String?> {

    /**
     * FieldClickAdapter reads this at each click, so assigning it directly after setClickCallback
     * still changes what a click runs.
     */
    @JvmField
    public var clickCallback: Function0<Unit>? = null

    private val binding: CameraCallbackAdapter

    init {
        val root = LayoutInflater.from(context).inflate(
            R.layout.form_field_drop_down_field,
            this,
        )
        val dropdown = ViewFinder.find(root, R.id.field_dropdown_ds) as DsDropdown?
        if (dropdown == null) {
            val resName = root.getResources().getResourceName(R.id.field_dropdown_ds)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
        this.binding = CameraCallbackAdapter(5, this, dropdown, false)
        val editText = dropdown.getEditText()
        if (editText != null) {
            // Keeps the edit text from taking focus, so tapping it does not start typing and the
            // value only arrives through setFieldValue.
            editText.setFocusable(false)
        }
        val dropdownState = when (editMode) {
            // READONLY is shown the same way as EDITABLE; only DISABLED changes the look.
            EditMode.EDITABLE -> DsDropdownState.DEFAULT
            EditMode.READONLY -> DsDropdownState.DEFAULT
            EditMode.DISABLED -> DsDropdownState.DISABLED
        }
        dropdown.state = dropdownState
        // Runs the empty-label path, so a new field shows the title's text as its hint, or
        // pr_choose when the title is null.
        this.setLabel(null)
    }

    public override fun getFieldValue(): String? {
        val inputText = (this.binding.secondary as DsDropdown).getEditText()
        if (inputText != null) {
            val text = inputText.getText()
            if (text != null) {
                return text.toString()
            }
        }
        return null
    }

    public override fun setFieldValue(value: String?) {
        this.setLabel(value)
    }

    private fun setLabel(label: String?) {
        val binding = this.binding
        val secondary = binding.secondary as DsDropdown
        val inputText = secondary.getEditText()
        if (inputText != null) {
            inputText.setFocusable(false)
        }
        // A chosen value is shown as the hint: setFieldValue("Visa") shows Visa, while null or ""
        // shows the fallback below.
        if (label.isNullOrEmpty() == false) {
            val inputText2 = (binding.secondary as DsDropdown).getEditText()
            if (inputText2 != null) {
                inputText2.setHint(label)
            }
        } else {
            val inputText3 = (binding.secondary as DsDropdown).getEditText()
            if (inputText3 != null) {
                val hintText = this
                    .title
                    ?.getLocalizedText()
                    ?: this.getContext().getString(R.string.pr_choose)
                inputText3.setHint(hintText)
            }
        }
    }

    public override fun clear() {
        val binding = this.binding
        // A disabled field keeps its look; otherwise the error state and the dropdown's hint are
        // dropped.
        if ((binding.secondary as DsDropdown).state == DsDropdownState.DISABLED) {
            return Unit
        }
        (binding.secondary as DsDropdown).state = DsDropdownState.DEFAULT
        (binding.secondary as DsDropdown).setHint(null)
    }

    public fun getTitle(): LocalizedString? =
        this.title

    public override fun setBackground(resourceId: Int) {
    }

    public fun setClickCallback(callback: Function0<Unit>) {
        this.clickCallback = callback
        val editText = (this.binding.secondary as DsDropdown).getEditText()
        if (editText != null) {
            editText.setClickAction(FieldClickAdapter(this, 0))
        }
    }

    public fun setClickableField(clickable: Boolean) {
        val binding = this.binding
        // Turning clickability back on also leaves ERROR, because the state is set to DEFAULT
        // whatever it was before.
        val state = if (clickable) {
            DsDropdownState.DEFAULT
        } else {
            DsDropdownState.DISABLED
        }
        (binding.secondary as DsDropdown).state = state
        val editText = (binding.secondary as DsDropdown).getEditText()
        if (editText != null) {
            editText.setClickable(clickable)
        }
    }

    public override fun setError(value: String?) {
        val binding = this.binding
        if ((binding.secondary as DsDropdown).state == DsDropdownState.DISABLED) {
            return Unit
        }
        (binding.secondary as DsDropdown).state = DsDropdownState.ERROR
        (binding.secondary as DsDropdown).setHint(value)
    }
}
