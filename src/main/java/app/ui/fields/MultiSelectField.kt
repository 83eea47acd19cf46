/*
 * Renders a list of options as checkbox rows inside container, styled by editMode, and reports its
 * selection as a list of option keys. The caller must set editMode and call setFieldValue before
 * setOptions, because setOptions reads both and dereferences selectedValues with !!. Each row is a
 * MultiSelectItem inflated from a layout whose child views are found by position and id, then
 * wired to click and checked callbacks. setError and clear switch a framed background on
 * container. Instance state is saved for this view only, with the children's states bundled into
 * MultiSelectSavedState.
 */
package app.ui.fields

import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.auth.session.SwitchLambda
import helpers.UiHelpers
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.form.ValueChangeHandler
import app.parcel.factory.FlowCallbacks
import app.payment.model.EditMode
import app.payment.model.Option
import app.ui.focus.ErrorDisplay
import transfers.ui.ActionClickListener
import app.ui.dialog.ViewUtils

class MultiSelectField : LinearLayout, ErrorDisplay<List<String>> {
    /**
     * Must be assigned before setOptions, clear or setError run, because reading a lateinit
     * property before assignment throws.
     */
    lateinit var container: LinearLayout
    private var options: List<Option>? = null
    var viewFactory: FlowCallbacks? = null
    var labelView: TextView? = null
    internal var optionSelectedListener: ValueChangeHandler? = null
    var editMode: EditMode? = null
    /**
     * Keys of the checked options; null until setFieldValue runs.
     */
    internal var selectedValues: ArrayList<String>? = null

    constructor(context: Context) : super(context)

    fun setLabel(label: String?) {
        labelView?.text = label
    }

    override fun getFieldValue(): List<String>? = selectedValues
    /**
     * Copies the input, so later changes to the caller's list don't reach this field; null or
     * empty input gives a fresh empty list with capacity 8.
     */
    override fun setFieldValue(selectedValues: List<String>?) {
            this.selectedValues = if (selectedValues.isNullOrEmpty()) {
                ArrayList(8)
            } else {
                ArrayList<String>(selectedValues)
            }
        }

    override fun setBackground(resid: Int) {}

    /**
     * Only appends rows and never removes existing ones, so calling it twice shows each option
     * twice.
     */
    fun setOptions(options: List<Option>?) {
        this.options = options
        if (options != null) {
            for (option in options) {
                // A disabled field only lists the options that are already selected.
                if (editMode == EditMode.DISABLED && !selectedValues!!.contains(option.key)) {
                    continue
                }

                val edit = editMode
                val ctx = context
                val rowView = MultiSelectItem(context, null, 0)

                // With a root given, inflate returns that root, so baseLayout and rowView are the
                // same MultiSelectItem.
                val baseLayout = View.inflate(ctx, 2131559280, rowView) as MultiSelectItem
                baseLayout.setOrientation(LinearLayout.VERTICAL)
                baseLayout.setBackgroundColor(ContextCompat.getColor(ctx, 2131099840))

                // Found by position: the first child is a row holding title, subtitle and checkbox
                // at indices 0, 1 and 2, and reordering the layout breaks these casts.
                val topContainer = baseLayout.getChildAt(0) as LinearLayout
                baseLayout.titleView = topContainer.getChildAt(0) as TextView
                baseLayout.subtitleView = topContainer.getChildAt(1) as TextView
                baseLayout.checkBox = topContainer.getChildAt(2) as AppCompatCheckBox
                baseLayout.hintView = baseLayout.findViewById(2131363403)
                baseLayout.dividerView = baseLayout.findViewById(2131363402)

                baseLayout.checkBox.setOnCheckedChangeListener({ buttonView, isChecked ->
                    baseLayout.onCheckedChanged(buttonView, isChecked)
                })
                baseLayout.setOnClickListener({ view ->
                    baseLayout.onClick(view)
                })

                // A null edit mode gives -1, which matches no branch and keeps the inflated
                // styling; index 3 disables and hides the checkbox, 2 disables it, and 1 enables
                // it.
                val switchIdx = if (edit == null) {
                    -1
                } else {
                    PaymentStateSwitchMap.editModeIndex[edit.ordinal]
                }

                when (switchIdx) {
                    3 -> {
                        baseLayout.isEnabled = false
                        baseLayout.checkBox.isEnabled = false
                        baseLayout.checkBox.visibility = View.GONE
                        baseLayout.setBackgroundResource(2131099844)
                    }

                    2 -> {
                        baseLayout.isEnabled = false
                        baseLayout.checkBox.isEnabled = false
                        baseLayout.setBackgroundResource(2131099840)
                    }

                    1 -> {
                        baseLayout.isEnabled = true
                        baseLayout.checkBox.visibility = View.VISIBLE
                        baseLayout.checkBox.isEnabled = true
                        baseLayout.setBackgroundResource(2131099840)
                    }
                }

                val isChecked = selectedValues!!.contains(option.key)

                val description = option.description
                if (description != null) {
                    val localizedText = description.getLocalizedText()
                    baseLayout.titleView.text = localizedText
                }

                // Set after the listeners are attached, so checking a row here can reach
                // onCheckedChanged.
                baseLayout.checkBox.isChecked = isChecked

                // The option's value string is parsed as a decimal and shown as a KZT amount in
                // the subtitle.
                option.value?.let {
                    baseLayout.subtitleView.text = CurrencyFormatter.formatCurrency(
                        UiHelpers.parseDecimal(it),
                        Currency.KZT,
                        false
                    )
                }

                val sharePdf = option.sharePdf
                // The share link appears only in EDITABLE mode and only for options that carry
                // sharePdf, and the divider is shown with it.
                if (sharePdf != null && edit == EditMode.EDITABLE) {
                    val hintView = baseLayout.hintView
                    hintView.visibility = View.VISIBLE
                    hintView.text = sharePdf.title
                    hintView.setOnClickListener(ActionClickListener(23, this, option))
                    baseLayout.dividerView.visibility = View.VISIBLE
                }

                baseLayout.headerClickListener = SwitchLambda(18, this, option)

                container.addView(rowView)
            }
        }
    }

    /**
     * Removes the inset and restores the normal background that setError replaced.
     */
    override fun clear() {
        container.setPadding(0, 0, 0, 0)
        container.setBackgroundResource(2131231012)
    }

    /**
     * Restores only this view's own state instead of each child by id; the children come back
     * through onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        this.dispatchThawSelfOnly(container)
    }

    /**
     * Freezes only this view, so children are not saved under their own ids; their states travel
     * inside MultiSelectSavedState.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        this.dispatchFreezeSelfOnly(container)
    }

    /**
     * Any other state type, such as a plain base state, goes straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is MultiSelectSavedState) {
            val savedState = state as MultiSelectSavedState?
            super.onRestoreInstanceState((state as MultiSelectSavedState).superState)
            val childStates = savedState!!.childStates

            if (childStates != null) {
                ViewUtils.restoreChildStates(this, childStates)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state and attaches the children's states gathered by ViewUtils.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = MultiSelectSavedState(superState)
        savedState.childStates = ViewUtils.saveChildStates(this)
        return savedState
    }

    /**
     * The message text is ignored; the error appears only as a 1-pixel inset and an error
     * background on container.
     */
    override fun setError(errorMessage: String?) {
        container.setPadding(1, 1, 1, 1)
        container.setBackgroundResource(2131231049)
    }
}
