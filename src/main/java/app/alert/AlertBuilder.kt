package app.alert

import app.image3.BundleUtils

/**
 * Builder for alert dialogs
 */
class AlertBuilder {
    @JvmField var cancelable = false
    @JvmField var title: Any? = null
    @JvmField var description: Any? = null
    @JvmField var layout: Any? = null
    @JvmField var buttons: Any? = null
    @JvmField var visible = false

    /** Runs when the alert is closed without a button (back or a tap outside); build() hands it on. */
    var onCloseListener: (() -> Unit)? = null

    /** Gets the tapped button (as a ButtonAction) when the alert is closed by one; build() hands it on. */
    var resultListener: ((Any?) -> Any?)? = null

    /**
     * Whether the alert comes back after the activity is recreated; build() passes it on as
     * AlertUiModel.isRestorable.
     */
    var restorable: Boolean
        get() = visible
        set(value) {
            visible = value
        }

    /** [restorable] under the name the transfer routes set it by (AlertUiModel.isRestorable). */
    var isRestorable: Boolean
        get() = restorable
        @JvmName("setIsRestorable")
        set(value) {
            restorable = value
        }

    /**
     * Default alert state: default layout, empty button list, visible. build() casts these fields,
     * so only this constructor makes it usable.
     */
    constructor() {
        layout = FieldType.DEFAULT
        buttons = ArrayList<AlertButton>()
        visible = true
    }

    companion object {
        /**
         * Add single button to alert
         */
        @JvmStatic
        fun addButton(builder: AlertBuilder, buttonBlock: () -> AlertButton) {
            // The block runs once. The cast needs a builder made by the no-arg constructor; a null
            // buttons list makes it throw.
            val button = buttonBlock.invoke()
            (builder.buttons as ArrayList<AlertButton>).add(button)
        }
    }

    /**
     * Set title for alert (none when the block gives null; build() passes it on as a nullable title)
     */
    fun setTitle(titleBlock: () -> String?) {
        this.title = titleBlock.invoke()
    }

    /**
     * Set description for alert
     */
    fun setDescription(descriptionBlock: () -> String) {
        this.description = descriptionBlock.invoke()
    }

    /**
     * Add buttons to alert
     */
    fun addButtons(buttonsBlock: () -> List<AlertButton>) {
        (buttons as ArrayList<AlertButton>).addAll(buttonsBlock.invoke())
    }

    /** [setTitle] in the form the newer alerts write it (`builder.title(block)`), giving the builder back for the calls chained after it. */
    @Suppress("UNCHECKED_CAST")
    fun title(titleBlock: () -> Any?): AlertBuilder = apply { setTitle(titleBlock as () -> String?) }

    /** [setTitle] under the name the main transfers tab's error alert sets its content (the error's title) by (`builder.content(block)`). */
    fun content(contentBlock: () -> Any?) = title(contentBlock)

    /** [Companion.addButton] in the form the newer alerts write it (`builder.addButton(block)`, the block giving one button). */
    fun addButton(buttonBlock: () -> AlertButton) = addButton(this, buttonBlock)

    /** [setDescription] in the form the newer alerts write it (`builder.text(block)`: MainTransfersFragment passes the error's description). */
    @Suppress("UNCHECKED_CAST")
    fun text(textBlock: () -> Any?) = setDescription(textBlock as () -> String)

    /** [addButtons] in the form the newer alerts write it (`builder.buttons(block)`, the block giving the list). */
    @Suppress("UNCHECKED_CAST")
    fun buttons(buttonsBlock: () -> Any?) = addButtons(buttonsBlock as () -> List<AlertButton>)

    /** [addButtons] under the name the subscription menu's delete alert sets its buttons by. */
    @Suppress("UNCHECKED_CAST")
    fun setButtons(buttonsBlock: () -> Any?) = addButtons(buttonsBlock as () -> List<AlertButton>)

    /**
     * Set the listener that gets the button the alert is closed by
     */
    fun setResultListener(listener: (Any?) -> Any?) {
        this.resultListener = listener
    }

    /** [setResultListener] in the chained form the entrance screens call it by (UserDeletePasswordFragment, ChangePasswordFragment2). */
    fun setListener(listener: (Any?) -> Any?): AlertBuilder = apply { setResultListener(listener) }

    /**
     * Set the block run when the alert is closed without a button
     */
    fun setOnCloseListener(listener: () -> Unit) {
        this.onCloseListener = listener
    }

    /**
     * Set alert cancelable
     */
    fun setCancelable(cancelableBlock: () -> Boolean) {
        this.cancelable = cancelableBlock.invoke()
    }

    /**
     * Build alert
     */
    fun build(requestKey: String): AlertDialogFragment {
        val buttons = this.buttons as ArrayList<AlertButton>
        // At least one button is required; an empty list throws before any layout decision.
        if (buttons.isEmpty()) {
            throw IllegalArgumentException("buttons must be set before building DsAlert")
        }

        // if action buttons count > 2, change fieldType to Vertical
        if (buttons.size > 2) {
            // Three or more buttons force vertical layout; otherwise the current layout (DEFAULT
            // from the constructor) is kept.
            layout = FieldType.VERTICAL
        }

        // if one destructive button, change to default
        var destructive = buttons.any { it.style == ButtonStyle.DESTRUCTIVE }
        // A lone destructive button is shown as default and the dialog is not marked destructive;
        // with two buttons, one of them destructive, the flag stays true.
        if (destructive && buttons.size == 1) {
            // Replaces the element in the builder's own list, so a later build sees the
            // default-styled button.
            buttons[0] = buttons.first().copy(style = ButtonStyle.DEFAULT)
            destructive = false
        }

        val alertUiModel = AlertUiModel(
            title = title as String?,
            description = description as String?,
            orientation = layout as FieldType,
            hasDestructive = destructive,
            isCancelable = cancelable,
            isRestorable = visible,
            buttons = buttons
        )
        val fragment = AlertDialogFragment()
        fragment.onCloseListener = onCloseListener
        fragment.resultListener = resultListener
        // The request key travels with the fragment so link results can be sent back under it.
        fragment.arguments = BundleUtils.bundleOf(
            "alert_ui_model" to alertUiModel,
            "custom_request_key" to requestKey
        )
        return fragment
    }
}
