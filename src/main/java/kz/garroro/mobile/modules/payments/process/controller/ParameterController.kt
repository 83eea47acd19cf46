/*
 * Wraps one ParameterData of a payment form, exposes its fields and computes the parameter's money
 * total. setValue, setOptions, setValueWithOption, update and the extension setter change the
 * wrapped data in place. setValue and update then notify subscribers, as do changes reported by
 * the attribute pack. amount is recomputed on every read. init must set the actor before it is
 * read.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Constraints
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.toDecimal

class ParameterController(
    private val data: ParameterData
) {

    lateinit var actor: Actor

    val id: String = data.id
    val label: LocalizedString? = data.label
    val description: LocalizedString? = data.description
    val mask: String? = data.mask
    /**
     * Forwards attribute pack changes to this parameter's listeners, so attribute edits reach
     * subscribers the same way value changes do.
     */
    private val attributes: AttributePackController? =
        data.attributes?.let { attrPack ->
            AttributePackController(attrPack).also {
                it.subscribe {
                    fireValueChanged(this)
                }
            }
        }
    val dynamicOptions: Boolean = data.dynamicOptions

    private val valueListeners = ArrayList<(ParameterController) -> Unit>()

    fun init(actor: Actor) {
        this.actor = actor
    }

    fun isCommonDebt(): Boolean {
        return id == "commonDebt"
    }

    val type: ParameterType
        get() = data.type

    val affectsAmount: Boolean
        get() = data.affectsAmount

    val constraints: Constraints?
        get() = data.constraints

    fun getAttributes(): AttributePackController? = attributes

    val options: List<Option>
        get() = data.options

    val stringValue: String?
        get() = data.value

    val listValue: List<String>
        get() = data.values

    val decimalValue: BigDecimal?
        get() = stringValue.toDecimal()

    val amount: BigDecimal
        get() {
            // Example: value "100", selected attributes totalling 20, a priced option "5" among
            // the chosen keys and two tickets at 30 give 100+20+5+60 = 185. A null decimal value
            // counts as zero.
            return (decimalValue ?: BigDecimal.ZERO)
                .plus(attributeAmount)
                .plus(optionsAmount)
                .plus(extensionAmount)
        }

    private val attributeAmount: BigDecimal
        get() {
            var amount = BigDecimal.ZERO
            // Attributes count only when the pack is marked selected; comparing with true also
            // covers a missing pack.
            if (attributes?.selected == true) {
                amount = amount.plus(attributes.totalAmount)
            }
            return amount
        }

    private val optionsAmount: BigDecimal
        get() {
            var amount = BigDecimal.ZERO
            // Only options whose key is in listValue are priced, so a single stringValue never
            // adds an option price.
            if (affectsAmount) {
                options
                    .filter { option -> option.key in listValue && option.value != null }
                    .forEach { option ->
                        amount = amount.add(option.value.toDecimal() ?: BigDecimal.ZERO)
                    }
            }
            return amount
        }

    private val extensionAmount: BigDecimal
        get() {
            var amount = BigDecimal.ZERO
            (extension as? ParameterExtension.Tickets)?.items?.forEach {
                // Each ticket adds its price times its quantity, so 2 tickets at 30 add 60.
                amount = amount.add(it.amount.multiply(BigDecimal.valueOf(it.quantity.toLong())))
            }
            return amount
        }

    var extension: ParameterExtension?
        get() = data.extension
        set(value) {
            data.extension = value
        }

    fun copyData(): ParameterData = data.copy()

    fun setValue(value: Any?) {
        when (value) {
            null -> {
                // Clearing resets both the single and the list value, so no option stays priced.
                data.value = null
                data.values = mutableListOf()
            }
            is String -> data.value = value
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                data.values = value as List<String>
            }
            else -> TODO("incorrect value type")
        }
        fireValueChanged(this)
    }

    fun setOptions(options: List<Option>) {
        // Keeps an Options extension showing the same list as the data.
        data.options = options
        (extension as? ParameterExtension.Options)?.options = options
    }

    fun update(parameter: TemplateParameter) {
        data.update(parameter)
        fireValueChanged(this)
    }

    fun setValueWithOption(option: Option) {
        if (dynamicOptions) {
            // Only dynamic-option parameters grow their list; with fixed options the key is set
            // even when the option is not listed.
            if (!data.options.contains(option)) {
                setOptions(data.options + listOf(option))
            }
        }
        setValue(option.key)
    }

    fun subscribe(listener: (ParameterController) -> Unit): Boolean {
        return valueListeners.add(listener)
    }

    fun unsubscribe(listener: (ParameterController) -> Unit): Boolean {
        // Removes the first matching entry only, so the same lambda reference given to subscribe
        // must be passed.
        return valueListeners.remove(listener)
    }

    private fun fireValueChanged(value: ParameterController) {
        // Listeners must not subscribe or unsubscribe during dispatch, because the ArrayList
        // iterator would throw ConcurrentModificationException.
        valueListeners.forEach {
            it.invoke(value)
        }
    }

}
