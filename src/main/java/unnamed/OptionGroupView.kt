/*
 * Shows a list of payment options as checkable rows inside binding.rootLayout and acts as a form
 * field whose value is the list of selected option keys. setFieldValue should run before
 * setOptions, because each row reads selectedValues when it is built. That value sets the row's
 * check box and, in DISABLED edit mode, decides whether the option gets a row at all. Each row is
 * a TabIndicatorView in row mode whose animator field holds the row binding filled in here.
 * setError and clear switch the border and padding of rootLayout, and instance state is saved for
 * this view alone, with the children's states carried inside a SavedState.
 */
package unnamed

import transfers.ui.ActionClickListener
import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.binding4.CheckableRowBinding
import app.ui.binding4.DoubleTextBinding
import app.ui.binding4.SimpleRowBinding
import androidx.core.content.ContextCompat
import helpers.UiHelpers
import app.currency2.CurrencyFormatter
import app.ui.focus.ErrorDisplay
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.auth.session.SwitchLambda
import kz.garroro.mobile.modules.payments.common.model.EditMode
import app.payment.model.Option
import app.payment.model.OptionState
import app.currency2.Currency
import app.model.limit.Presenter
import app.ui.dialog.ViewUtils
import app.parcel.factory.FlowCallbacks
import app.form.ValueChangeHandler

class OptionGroupView(
    context: Context,
    val editMode: EditMode?,
    val flow: PaymentProcessFlow?
) : FrameLayout(context, null, 0), ErrorDisplay<List<String>> {

    /**
     * Inflated with attachToRoot true, so the layout is already a child of this view; rows and
     * divider lines are added to its rootLayout.
     */
    @JvmField
    val binding = DataBindingUtil.inflate<SimpleRowBinding>(
        LayoutInflater.from(context),
        R.layout.layout_check_list,
        this,
        true
    )

    @JvmField
    var viewModel: FlowCallbacks? = null

    @JvmField
    var presenter: Presenter? = null

    /**
     * Keys of the selected options; getFieldValue hands out this same list, not a copy.
     */
    @JvmField
    var selectedValues: ArrayList<String> = ArrayList()

    @JvmField
    var optionSelectedListener: ValueChangeHandler? = null

    /**
     * The message is not shown; only a 1 px padding and the error border mark the field, and clear
     * undoes both.
     */
    override fun setError(errorMessage: String?) {
        binding.rootLayout.setPadding(1, 1, 1, 1)
        binding.rootLayout.setBackgroundResource(R.drawable.shape_rect_border_error)
    }

    override fun getFieldValue(): List<String> = selectedValues

    /**
     * A null list keeps the current selection; otherwise the values are copied, so later changes
     * to the caller's list don't reach this view.
     */
    override fun setFieldValue(values: List<String>?) {
        values?.let { selectedValues = ArrayList(it) }
    }

    // The background is left unchanged.
    override fun setBackground(resId: Int) {}

    fun setLabel(label: String) {
        binding.labelView.text = label
    }

    /**
     * Rows are appended to rootLayout without removing earlier children, and a null list adds
     * nothing. Example in DISABLED mode with selectedValues [a] and options a and b: a gets a row
     * followed by a divider line, while b gets only an empty spacer of line_height_disabled_dashed
     * height.
     */
    fun setOptions(options: List<Option>?) {
        options?.forEach { option ->
            val isSingleOption = options.size == 1
            val disabledMode = EditMode.DISABLED

            if (editMode != disabledMode || selectedValues.contains(option.key)) {
                val optionView = TabIndicatorView(this, isSingleOption)
                val isSelected = selectedValues.contains(option.key)
                val status = option.status
                // The row's views under CheckableRowBinding's names, chosen by type and place (no caller names them):
                // amount = middleText, details = topRow, notice = bottom row/divider/text, action link = footer divider/text.
                val rowBinding = optionView.animator as CheckableRowBinding
                // An option in DISABLED state is never shown checked, and its check box is
                // INVISIBLE, so it still takes up its space in the row.
                if (status == OptionState.DISABLED) {
                    rowBinding.middleRow.isEnabled = false
                    val checkBox = rowBinding.selectCheckBox
                    checkBox.isEnabled = false
                    checkBox.visibility = View.INVISIBLE
                    rowBinding.middleRow.setBackgroundResource(2131099844)
                } else {
                    rowBinding.selectCheckBox.isChecked = isSelected
                }
                rowBinding.titleText.text = option.label?.getLocalizedText() // label/description read as ItemViewHolder and ElementViewFactory read a LocalizedText
                rowBinding.subtitleText.text = option.description?.getLocalizedText()
                // Chosen after the twin holder of the same Option (app.editlist.ItemViewHolder): its value as a KZT amount.
                rowBinding.middleText.text =
                    CurrencyFormatter.formatCurrency(UiHelpers.parseDecimal(option.value), Currency.KZT, false)

                // Filled only for an option in DISABLED state whose info has a notice; otherwise
                // the bottom row stays as the layout sets it.
                var notice: String? = null
                val optionInfo = option.info
                if (optionInfo != null) {
                    if (status == OptionState.DISABLED) {
                        val infoNotice = optionInfo.notice
                        if (infoNotice != null) {
                            notice = infoNotice
                        }
                    }
                    for (detail in optionInfo.values) {
                        // Details bound to another edit mode are skipped
                        if (detail.showMode != null && editMode != detail.showMode) {
                            continue
                        }
                        // Inflated with the row as parent for its layout params but not attached;
                        // each detail then goes into topRow in list order.
                        val detailBinding = DataBindingUtil.inflate<DoubleTextBinding>(
                            LayoutInflater.from(optionView.context),
                            2131559287,
                            optionView,
                            false
                        )
                        detailBinding.firstText.text = detail.label
                        detailBinding.secondText.text = detail.value
                        rowBinding.topRow.addView(detailBinding.root)
                    }
                }
                if (notice != null) {
                    rowBinding.bottomRow.visibility = View.VISIBLE
                    rowBinding.bottomDivider.visibility = View.VISIBLE
                    rowBinding.bottomText.text = notice
                }

                // The action link appears only in EDITABLE mode, so a sharePdf action is not
                // offered in other modes.
                val action = option.sharePdf
                if (action != null && editMode == EditMode.EDITABLE) {
                    val actionView = rowBinding.footerText
                    actionView.visibility = View.VISIBLE
                    actionView.text = action.title
                    actionView.setOnClickListener(ActionClickListener(3, this, option))
                    rowBinding.footerDivider.visibility = View.VISIBLE
                }

                optionView.host = SwitchLambda(2, this, option)
                binding.rootLayout.addView(optionView)

                // In DISABLED mode each shown row is followed by a line_height divider with a
                // drawable background; the spacer for a hidden option has no background.
                if (editMode == disabledMode) {
                    val lineView = View(context)
                    val lineParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        lineView.context.resources.getDimension(R.dimen.line_height).toInt()
                    )
                    lineView.layoutParams = lineParams
                    lineView.background =
                        ContextCompat.getDrawable(lineView.context, 2131100018)
                    binding.rootLayout.addView(lineView)
                }
            } else {
                val lineView = View(context)
                val lineParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lineView.context.resources.getDimension(R.dimen.line_height_disabled_dashed)
                        .toInt()
                )
                lineView.layoutParams = lineParams
                binding.rootLayout.addView(lineView)
            }
        }
    }

    override fun clear() {
        binding.rootLayout.setPadding(0, 0, 0, 0)
        binding.rootLayout.setBackgroundResource(R.drawable.shape_rect_line)
    }

    /**
     * Only this view's own state goes into the container, and children are not saved under their
     * own ids there. Their states travel in SavedState.viewState instead, which
     * onSaveInstanceState fills.
     */
    public override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    public override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        // A state this class did not write is handed to the parent class unchanged.
        if (state !is SavedState) return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(state.superState)
        // Child states are applied only when the saved state carries them.
        state.viewState?.let { states -> ViewUtils.restoreChildViewStates(this, states) }
    }

    public override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        // The parent state is wrapped first, then the children's states are collected into the
        // same object.
        return SavedState(parcelable).apply { viewState = ViewUtils.saveChildViewStates(this@OptionGroupView) }
    }
}
