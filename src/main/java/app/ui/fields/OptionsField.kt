/*
 * Renders a list of options as checkable rows and keeps the keys of the selected options as the
 * field value. `setOptions` builds each row once from the current selection, adding info value
 * pairs, an optional notice for disabled options and a details link that opens through the payment
 * flow. It then follows each row with a spacer or divider that depends on the edit mode. Instance
 * state is saved only for this view, with the children's states bundled into a
 * CheckableOptionState. `clear` and `setError` toggle the root layout's padding and background.
 */
package app.ui.fields

import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.auth.session.SwitchLambda
import app.form.ValueChangeHandler
import app.payment.model.EditMode
import app.payment.model.Option
import app.payment.model.OptionState
import app.ui.binding4.BaseTextPairBinding
import app.ui.binding4.SimpleRowBinding
import extensions.restoreChildViewStates
import extensions.saveChildViewStates
import app.ui.focus.ErrorDisplay
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class OptionsField(
    context: Context, val editMode: EditMode?, val flow: PaymentProcessFlow?
) : FrameLayout(context, null, 0), ErrorDisplay<List<String>?> {

    private val binding: SimpleRowBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.field_options, this, true
    )

    /**
     * Returns the internal list itself, so changes to it by the caller also change this field's
     * selection.
     */
    override fun getFieldValue(): List<String>? {
            return selectedValues
        }
    /**
     * Null is ignored and the previous selection stays. A non-null list is copied, so later edits
     * to the caller's list do not reach this field.
     */
    override fun setFieldValue(value: List<String>?) {
            if (value != null) {
                selectedValues = ArrayList(value)
            }
        }

    /**
     * Must be filled before `setOptions`, because checked states and the DISABLED-mode filter read
     * it only while the rows are built.
     */
    internal var selectedValues = ArrayList<String>()

    var optionSelectedListener: ValueChangeHandler? = null

    /**
     * Restores only this view; the children's states come back through `onRestoreInstanceState`
     * from the bundled child states, not from the shared container.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * A state of another type goes straight to the superclass, and a CheckableOptionState without
     * child states restores only the superclass part.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is CheckableOptionState) {
            val savedState = state
            super.onRestoreInstanceState(savedState.superState)
            val childrenStates = savedState.childStates
            if (childrenStates != null) {
                this.restoreChildViewStates(childrenStates)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Child states are captured here because `dispatchSaveInstanceState` above stops children from
     * saving themselves.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val saveState = CheckableOptionState(superState)
        saveState.childStates = this.saveChildViewStates()
        return saveState
    }

    override fun setBackground(drawableRes: Int) {}

    /**
     * Padding goes back to 0 on every side, undoing the 1-pixel padding `setError` adds alongside
     * the error background.
     */
    override fun clear() {
        binding.rootLayout.setPadding(0, 0, 0, 0)
        binding.rootLayout.setBackgroundResource(R.drawable.field_background)
    }

    override fun setError(errorMessage: String?) {
        binding.rootLayout.setPadding(1, 1, 1, 1)
        binding.rootLayout.setBackgroundResource(R.drawable.field_background_error)
    }

    fun setLabel(label: String) {
        binding.labelView.text = label
    }

    /**
     * Rows are appended to the root layout and nothing is removed first, so each call adds another
     * full set of rows. A null list adds nothing.
     */
    fun setOptions(options: List<Option>?) {
        if (options == null) return

        options.forEach {
                // True only when the list holds exactly one option; the value is the same on every
                // iteration.
                val isSingleOption = options.size == 1
            // In DISABLED mode only selected options get a row. For example, with keys A and B and
            // selection [B], only B is shown. A null editMode counts as not DISABLED.
            if (editMode != EditMode.DISABLED || selectedValues.contains(it.key)) {
                val optionRow = CheckableOptionRow(
                    this, isSingleOption
                )
                val isSelected = selectedValues.contains(it.key)
                val checkableOptionRow = optionRow.binding
                // Disabled options keep the checkbox visible but unusable, and their checked state
                // is not set from the selection.
                if (it.status == OptionState.DISABLED) {
                    checkableOptionRow.row.isEnabled = false
                    checkableOptionRow.checkBox.isEnabled = false
                    checkableOptionRow.checkBox.visibility = View.VISIBLE
                    checkableOptionRow.row.setBackgroundResource(R.color.colorOptionDisabled)
                    checkableOptionRow.subtitle.setBackgroundResource(R.color.colorOptionDisabled)
                } else {
                    // Only enabled options reflect the selection in their checkbox.
                    checkableOptionRow.checkBox.isChecked = isSelected
                }

                // A notice is taken only from options whose status is DISABLED; it is shown below
                // through the row's container and title.
                var notice: String? = null
                it.info?.also { info ->
                    if (it.status == OptionState.DISABLED) {
                        notice = info.notice
                    }
                    for (value in info.values) {
                        // A value with a showMode appears only when it equals the field's
                        // editMode; values without one always appear. For example, a value with
                        // showMode EDITABLE is skipped in READONLY mode, and every value with a
                        // showMode is skipped when editMode is null.
                        if (value.showMode != null && editMode != value.showMode) {
                            continue
                        }
                        val valueRow = DataBindingUtil.inflate<BaseTextPairBinding>(
                            LayoutInflater.from(optionRow.context), R.layout.partial_text_pair, optionRow, false
                        )

                        valueRow.firstText.text = value.label

                        valueRow.secondText.text = value.value
                        checkableOptionRow.actions.addView(valueRow.root)
                    }
                }

                notice?.also { noticeText ->
                    checkableOptionRow.divider.visibility = View.VISIBLE
                    checkableOptionRow.container.visibility = View.VISIBLE
                    checkableOptionRow.title.text = noticeText
                }


                // The details link is offered only outside DISABLED mode. Tapping it does nothing
                // when no flow was passed in.
                if (editMode != EditMode.DISABLED) {
                    it.details?.also { details ->
                        checkableOptionRow.separator.visibility = View.VISIBLE
                        checkableOptionRow.subtitle.apply {
                            visibility = View.VISIBLE
                            text = details.label?.localizedText
                            setOnClickListener {
                                flow?.onOpenOptionDetail(details)
                            }
                        }
                    }
                }

                // Click handling for each row is delegated to SwitchLambda with this field and the
                // option.
                optionRow.clickListener = SwitchLambda(19, this, it)

                binding.rootLayout.addView(optionRow)

                // Outside DISABLED mode each row is followed by an empty spacer of `R.dimen.dim36`
                // height. In DISABLED mode it is followed by a thin `R.dimen.dim0_5` line in
                // `colorOptionDivider`.
                if (editMode != EditMode.DISABLED) {
                    binding.rootLayout.addView(View(context).apply {
                        val height = context.resources.getDimension(R.dimen.dim36).toInt()
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height
                        )
                    })
                } else {
                    binding.rootLayout.addView(View(context).apply {
                        val height = context.resources.getDimension(R.dimen.dim0_5).toInt()
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height
                        )
                        background = ContextCompat.getDrawable(
                            context, R.color.colorOptionDivider
                        )
                    })
                }
            }
        }
    }
}
