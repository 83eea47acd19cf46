/*
 * Hosts a DropdownComposeView as a form field whose value is the text of its current DropdownData.
 * Setting a value resets the visual state to DEFAULT. clear and setError only act when the data is
 * absent or not DISABLED. setClickable maps to DEFAULT or DISABLED on the dropdown rather than to
 * the frame's own click flag.
 */
package app.formfields

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.blackscreen.SwitchedTask
import app.model5.DropdownData
import app.ui.mapping.DsDropdownState as DropdownVisualState
import app.ui.focus.ErrorDisplay
import app.ui.mapping.DropdownComposeView

public class DropdownView(
    context: Context,
) : FrameLayout(context, null, 0),
    ErrorDisplay<String?> {

    @JvmField
    public var selectCallback: Function0<Unit>? = null

    private val dropdown: DropdownComposeView

    init {
        val view = DropdownComposeView(context)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(
            ViewGroup.LayoutParams(
                -1,
                -2,
            ),
        )
        view.setOnClickListener(SwitchedTask(this, 29) as () -> Unit)
        this.dropdown = view
        this.addView(view)
    }

    public override fun getFieldValue(): String? {
        val data = this.dropdown.getData()
        if (data != null) {
            return data.text
        }
        return null
    }

    public override fun setFieldValue(value: String?) {
        // Resetting to DEFAULT first means that choosing a value also clears any earlier ERROR
        // state.
        this.dropdown.setState(DropdownVisualState.DEFAULT)
        this.dropdown.setText(value)
    }

    public override fun clear() {
        val data = this.dropdown.getData()
        // With no data yet the guard does not apply, so clear still resets the state and the hint.
        if (data != null && data.state == DropdownVisualState.DISABLED) {
            return Unit
        }
        this.dropdown.setState(DropdownVisualState.DEFAULT)
        this.dropdown.setHintText(null)
    }

    public override fun setBackground(resourceId: Int) {
    }

    public override fun setClickable(clickable: Boolean) {
        val state = if (clickable) {
            DropdownVisualState.DEFAULT
        } else {
            DropdownVisualState.DISABLED
        }
        this.dropdown.setState(state)
    }

    public fun setDropdownData(dropdown2UiModel: DropdownData) {
        this.dropdown.setData(dropdown2UiModel)
    }

    public override fun setError(value: String?) {
        val data = this.dropdown.getData()
        // As in clear, a field with no data yet is still switched to ERROR.
        if (data != null && data.state == DropdownVisualState.DISABLED) {
            return Unit
        }
        this.dropdown.setState(DropdownVisualState.ERROR)
        this.dropdown.setHintText(value)
    }

    public fun setSelectCallback(callback: Function0<Unit>) {
        this.selectCallback = callback
    }
}
