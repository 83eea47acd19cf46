/*
 * Shows a payment field as a stack of checkable option rows and keeps the list of selected option
 * keys. Call setFieldValue before setOptions, because each row reads the current selection once,
 * when it is built. Each row is an inner MultiSelectItem that reports its checked state back to
 * the field. The field then adds or removes that option's key and passes the whole list to its own
 * callback. The shared editMode decides which options get rows and how each row and separator
 * looks.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.WidgetMultiSelectBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemInfoBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class MultiSelectV2Field @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val editMode: EditMode? = null,
    val flow: PaymentProcessFlow?
) : FrameLayout(context, attrs, defStyleAttr), EditableField<MultiSelectV2Field, List<String>> {

    private val binding = WidgetMultiSelectBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Selected option keys, in the order they were checked; getFieldValue returns this list itself
     * and change events pass it too.
     */
    private var values = arrayListOf<String>()
    private var valueChangedCallback: ((ValueChangedEvent<MultiSelectV2Field, List<String>>) -> Unit)? = null

    fun setOptions(options: List<Option>?) {
        options?.forEach {
            // The flag is true only when the list holds exactly one option, so a lone option gets
            // a row that can't be toggled. Each call appends rows and keeps the ones already
            // there.
            addMultiSelectItemPaymentView(it, options.size == 1)
        }
    }

    fun setLabel(label: String) {
        binding.multiSelectLabel.text = label
    }

    override fun getFieldValue(): List<String> {
        return values
    }

    /**
     * A null value keeps the current selection. Any other value is copied, so later toggles don't
     * change the caller's list.
     */
    override fun setFieldValue(value: List<String>?) {
        if (value != null) {
            values = ArrayList(value)
        }
    }

    override fun onValueChanged(callback: ((ValueChangedEvent<MultiSelectV2Field, List<String>>) -> Unit)) {
        valueChangedCallback = callback
    }

    /**
     * Marks the error by giving the container one pixel of padding and the error_border
     * background; clearError puts both back.
     */
    override fun setError(message: String?) {
        binding.itemContainer.setPadding(1, 1, 1, 1)
        binding.itemContainer.setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        binding.itemContainer.setPadding(0, 0, 0, 0)
        binding.itemContainer.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    private fun addMultiSelectItemPaymentView(option: Option, singleItem: Boolean) {
        // In DISABLED mode only options that are already selected get a row. For example, with
        // values ["a"] and options a and b, only a is shown.
        if (editMode == EditMode.DISABLED && !values.contains(option.key)) {
            return
        }
        val item = MultiSelectItem(singleItem)
        item.setElement(option, values.contains(option.key))
        item.onValueChanged {
            // Checking adds the key only if it is absent, so the list never holds duplicates;
            // unchecking removes it. Each change fires the outer callback with the full list.
            if (it.value) {
                if (!values.contains(option.key)) {
                    values.add(option.key)
                }
            } else {
                values.remove(option.key)
            }
            valueChangedCallback?.invoke(ValueChangedEvent(this, values))
        }
        binding.itemContainer.addView(item)

        // Disabled items are separated by a divider line, others by plain spacing
        if (editMode == EditMode.DISABLED) {
            binding.itemContainer.addView(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(R.dimen.divider_height).toInt()
                )
                this.background = ContextCompat.getDrawable(context, R.color.garroro_white_greyish)
            })
        } else {
            binding.itemContainer.addView(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(R.dimen.default_padding).toInt()
                )
            })
        }
    }

    /**
     * An inner class, so it reads the outer field's editMode, flow and context.
     */
    private inner class MultiSelectItem(private val singleItem: Boolean) : LinearLayout(context) {

        private val binding = WidgetMultiSelectV2ItemBinding.inflate(LayoutInflater.from(context), this, true)
        var valueChangedCallback: ((ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit)? = null

        init {
            initView()
        }

        private fun initView() {
            // A tap on the checkbox itself reports its new state to the outer field.
            binding.optionCheck.setOnCheckedChangeListener { _, isChecked ->
                binding.optionCheck.isChecked = isChecked
                valueChangedCallback?.invoke(ValueChangedEvent(this, isChecked))
            }
            // A tap anywhere on the row flips the checkbox and reports the flipped value.
            binding.optionItem.setOnClickListener {
                val nextValue = !binding.optionCheck.isChecked
                binding.optionCheck.isChecked = nextValue
                valueChangedCallback?.invoke(ValueChangedEvent(this, nextValue))
            }
            // Read-only rows keep the normal background but take no input. Disabled rows also hide
            // the checkbox and use the disabled background. A null mode leaves the layout as
            // inflated.
            when (editMode) {
                EditMode.EDITABLE -> {
                    binding.optionItem.isEnabled = true
                    binding.optionCheck.visibility = View.VISIBLE
                    binding.optionCheck.isEnabled = true
                    binding.optionItem.setBackgroundResource(R.color.colorForeground)
                }
                EditMode.READONLY -> {
                    binding.optionItem.isEnabled = false
                    binding.optionCheck.isEnabled = false
                    binding.optionItem.setBackgroundResource(R.color.colorForeground)
                }
                EditMode.DISABLED -> {
                    binding.optionItem.isEnabled = false
                    binding.optionCheck.isEnabled = false
                    binding.optionCheck.visibility = View.INVISIBLE
                    binding.optionItem.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                }
                else -> {
                }
            }

            // This runs after the mode branch, so a lone option can't be toggled in any edit mode.
            if (singleItem) {
                binding.optionItem.isEnabled = false
                binding.optionCheck.isEnabled = false
                binding.optionCheck.visibility = View.INVISIBLE
            }
        }

        fun setElement(option: Option, isChecked: Boolean) {
            // A DISABLED option is locked with its checkbox visible, and its checked state is not
            // set from the selection. Only other options show whether they are selected.
            if (option.status == OptionStatus.DISABLED) {
                binding.optionItem.isEnabled = false
                binding.optionCheck.isEnabled = false
                binding.optionCheck.visibility = View.VISIBLE
                binding.optionItem.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.optionDetailsLabel.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            } else {
                binding.optionCheck.isChecked = isChecked
            }

            var notice: String? = null
            option.info?.let {
                // A notice is kept only for a disabled option that has one.
                if (option.status == OptionStatus.DISABLED && it.notice != null) {
                    notice = it.notice
                }
                it.values.forEach { optionInfoValue ->
                    val optionInfo = optionInfoValue.showMode
                    // An info entry with no showMode appears in every mode; any other entry
                    // appears only when its showMode equals the field's editMode.
                    if (optionInfo == null || editMode == optionInfo) {
                        val optionInfoBinding = WidgetMultiSelectV2ItemInfoBinding.inflate(LayoutInflater.from(context), this, false)
                        optionInfoBinding.infoLabel.text = optionInfoValue.label
                        optionInfoBinding.infoValue.text = optionInfoValue.value
                        binding.optionInfo.addView(optionInfoBinding.root)
                    }
                }
            }

            notice?.let {
                binding.noticeDivider.visibility = View.VISIBLE
                binding.notice.visibility = View.VISIBLE
                binding.noticeText.text = it
            }

            // The details link is hidden in DISABLED mode. Otherwise a tap on the label asks the
            // flow to open the option details, which does nothing when flow is null.
            if (editMode != EditMode.DISABLED) {
                option.details?.let { details ->
                    binding.optionDetailsDivider.visibility = View.VISIBLE
                    binding.optionDetailsLabel.visibility = View.VISIBLE
                    binding.optionDetailsLabel.text = details.label?.local
                    binding.optionDetailsLabel.setOnClickListener { flow?.onOpenOptionDetail(details) }
                }
            }
        }

        fun onValueChanged(callback: ((ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit)) {
            valueChangedCallback = callback
        }
    }
}
