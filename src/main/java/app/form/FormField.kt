package app.form

import helpers.UiHelpers
import app.colorlabel.OptionsField
import app.dispatch3.ActorContextElement
import app.form2.ParameterData
import app.payment.model.Option
import java.math.BigDecimal

/**
 * Wraps a ParameterData and edits it in place; clear, setValue and setOptions write straight into
 * the wrapped object, so toData copies whatever the field holds now.
 */
class FormField(data: ParameterData) {

    val model = data

    /** The wrapped data under the name PaymentFlow reads it by. */
    val data: ParameterData
        get() = model

    val key = data.id

    val initialValue = data.label

    val fallbackValue = data.description

    val label = data.mask

    /**
     * Null when the data has no attributes. When the calculator reports an error, the value is
     * blanked to an empty string, not nulled, and values are kept.
     */
    val validator: AttributeCalculator? = data.attributes?.let {
        AttributeCalculator(it).apply {
            // Refers to model, declared above, so this line must stay below it in the class body.
            listeners.add { calculator -> if (calculator.hasError) model.value = "" }
        }
    }

    val multiSelect = data.dynamicOptions

    /**
     * Declared after validator, so validator's init cannot touch this list; it still registers on
     * the calculator's own listeners. Typed to return Any? (a choice): FieldViewFactory adds the R8
     * dispatch lambdas (Function1<Any?, Any?>) as listeners; their results are ignored.
     */
    val listeners = ArrayList<(FormField) -> Any?>()

    /**
     * Nulls the single value and empties the list, then always notifies, unlike setValue, where
     * notifying is optional.
     */
    fun clear() {
        model.value = null

        model.values = ArrayList()

        notifyListeners(this)
    }

    fun toData(): ParameterData = ParameterData(
        id = model.id,
        type = model.type,
        label = model.label,
        description = model.description,
        value = model.value,
        values = model.values,
        options = model.options,
        mask = model.mask,
        constraints = model.constraints,
        attributes = model.attributes,
        affectsAmount = model.affectsAmount,
        dependency = model.dependency,
        extension = model.extension,
        dynamicOptions = model.dynamicOptions
    )

    fun getNumber(): BigDecimal? = UiHelpers.parseDecimal(model.value)

    /**
     * Also copies the list into an OptionsField extension, if there is one, so both views show the
     * same options.
     */
    fun setOptions(options: List<Option>) {
        model.options = options

        val optionsField = model.extension as? OptionsField

        optionsField?.let { it.options = options.toMutableList() }
    }

    // Listeners are only called when notify is true.
    fun setValue(value: Any?, notify: Boolean) {
        // null clears both value and values; a String changes only value; a List changes only
        // values. Any other type throws.
        when (value) {
            null -> {
                model.value = null

                model.values = ArrayList()
            }
            is String -> {
                model.value = value
            }
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                model.values = value as List<String>
            }
            else -> TODO("incorrect value type")
        }

        if (notify) notifyListeners(this)
    }

    fun select(option: Option) {
        // Only multi-select fields grow their option list, and an option already present is never
        // added twice.
        if (multiSelect && !model.options.contains(option)) {
            setOptions(model.options + listOf(option))
        }

        // The option's key is stored as the single value and listeners are always told.
        setValue(option.key, true)
    }

    fun addListener(listener: (FormField) -> Any?) {
        listeners.add(listener)
    }

    /**
     * [addListener] under the name the newer payment page subscribes its field and header callbacks by (the older
     * PageFragment subscribes the same callbacks with parameter.subscribe).
     */
    fun setCallback(callback: (FormField) -> Unit) = addListener(callback)

    fun notifyListeners(field: FormField) = listeners.forEach { it(field) }

    /** The parameter id ([key]) under the name PaymentFlow reads it by. */
    val id: String
        get() = key

    /** [getNumber] under the name PaymentFlow calls it by. */
    fun numericValue(): BigDecimal? = getNumber()

    /** [notifyListeners] under the name PaymentFlow calls after updating a field's data. */
    fun notifyChanged(field: FormField) = notifyListeners(field)

    /** [clear] under the name PaymentFlow's CLEAR dependency calls it by. */
    fun reset() = clear()

    /** The field's current data for a request ([toData]), as PaymentFlow wraps it in ParameterShortData. */
    fun requestValue(): ParameterData = toData()

    /**
     * The bill's attribute calculator ([validator]) under the name PaymentFlow and FieldKind read it by: the dispatch
     * kinds FieldKind hands the bill to (MultiActionLambda 3, SwitchFunction 15) cast it to AttributeCalculator.
     */
    val bill: AttributeCalculator?
        get() = validator

    /** The flow's actor; set by [attachActor] before use (the older ParameterController's lateinit actor). */
    lateinit var actor: ActorContextElement

    /** Keeps the flow's actor, as the older ParameterController.init(actor) does; PaymentFlow.attachActor hands it to each field. */
    fun attachActor(actor: ActorContextElement) {
        this.actor = actor
    }
}
