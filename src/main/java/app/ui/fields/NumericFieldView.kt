/*
 * Builds a numeric input field with a header, hint, suffix, description, detail text and pay info
 * label, all held in a ScreenBinding. Construction inflates one layout and checks that every
 * required child exists. It then wires handlers on the NumericEditText and reads styled attributes
 * for the hint, digit counts, read-only state, suffix and input type. Value, enabled state and
 * suffix all go through binding.etNumeric, while setError and clear swap the container frame's
 * background. Saved state stores the read-only flag, suffix and child states in a CacheDirProvider
 * and reapplies them on restore.
 */
package app.ui.fields

class NumericFieldView(context: android.content.Context) : android.widget.LinearLayout(context, null, 0), app.ui.focus.ErrorDisplay<java.math.BigDecimal?>, app.ui.focus.CallbackHost<Any?> {

    lateinit var binding: app.location.ScreenBinding
        private set

    @JvmField
    var callback: ((Any?) -> Unit)? = null

    /**
     * bind runs during construction, so binding is set before any setter or accessor can be
     * called.
     */
    init {
        bind(context)
    }

    private fun bind(ctx: android.content.Context) {
        android.view.LayoutInflater.from(ctx).inflate(2131559242, this)
        val brief = app.core2.ViewFinder.findChildViewById(this, 2131362402) as kz.garroro.mobile.payments.process.view.fields.DetailedInfoField?
        val numberField = app.core2.ViewFinder.findChildViewById(this, 2131362606) as kz.garroro.mobile.core_common.view.widgets.NumericEditText?
        val detailTextView = app.core2.ViewFinder.findChildViewById(this, 2131362822) as android.widget.FrameLayout?
        val divider = app.core2.ViewFinder.findChildViewById<android.view.View>(this, 2131363051)
        val textField = app.core2.ViewFinder.findChildViewById(this, 2131363319) as com.google.android.material.textfield.TextInputLayout?
        val container = app.core2.ViewFinder.findChildViewById(this, 2131363928) as android.widget.FrameLayout?
        val fieldDescription = app.core2.ViewFinder.findChildViewById(this, 2131364083) as android.widget.TextView?
        val fieldHeader = app.core2.ViewFinder.findChildViewById(this, 2131364096) as android.widget.TextView?
        val fieldInfo = app.core2.ViewFinder.findChildViewById(this, 2131364113) as android.widget.TextView?

        if (brief == null || numberField == null || detailTextView == null || divider == null ||
            textField == null || container == null || fieldDescription == null ||
            fieldHeader == null || fieldInfo == null
        ) {
            // when(null) picks the first lookup that is null, in the same order as the checks
            // above. The error therefore names the first missing view, and the else branch covers
            // the last one.
            val missingId = when (null) {
                brief -> 2131362402
                numberField -> 2131362606
                detailTextView -> 2131362822
                divider -> 2131363051
                textField -> 2131363319
                container -> 2131363928
                fieldDescription -> 2131364083
                fieldHeader -> 2131364096
                else -> 2131364113
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = app.location.ScreenBinding(this, brief, numberField, detailTextView, divider, textField, fieldDescription, fieldHeader, fieldInfo)
        orientation = VERTICAL
        // Variant 0 handles value changes and variant 1 handles focus changes on the same CardValue
        // type.
        numberField.numberChangeCallback = FieldEventHandler(this, 0)
        numberField.valueCallback = FieldEventHandler(this, 1)
        // With a null AttributeSet and zero default style, only theme values are read. Missing
        // values fall back to the defaults given below: 9 integral digits, 2 decimals, editable,
        // no suffix.
        val a = ctx.theme.obtainStyledAttributes(null, app.image.ImageStyleable.numericField, 0, 0)
        try {
            textField.hint = a.getString(3)
            numberField.integralSymbolsCount = a.getInt(4, 9)
            val decimals = a.getInt(2, 2)
            numberField.decimalSymbolsCount = decimals
            // setReadonly goes through setEnabled, so a true attribute makes the edit text both
            // disabled and non-focusable.
            setReadonly(a.getBoolean(5, false))
            a.getString(6)?.let { numberField.suffix = it }
            // An explicit input type attribute wins. Otherwise decimal input is allowed only when
            // decimals is positive, so decimals 0 gives plain TYPE_CLASS_NUMBER.
            if (decimals > 0) {
                numberField.inputType = a.getInt(0, android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL)
            } else {
                numberField.inputType = a.getInt(0, android.text.InputType.TYPE_CLASS_NUMBER)
            }
        } finally {
            // recycle runs in finally so the TypedArray is returned to its pool even if a lookup
            // throws.
            a.recycle()
        }
    }

    override fun getFieldValue(): java.math.BigDecimal? = (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).fieldValue
    /**
     * A null value is stored as BigDecimal.ZERO. The error background is then reset and the
     * accessibility text is rebuilt from the new value.
     */
    override fun setFieldValue(value: java.math.BigDecimal?) {
            (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).fieldValue = value ?: java.math.BigDecimal.ZERO
            clear()
            // A null value or suffix becomes an empty string, so hint Amount, value 10 and no
            // suffix give "Amount 10 ".
            val etNumeric = binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText
            // The field is described as its hint, value and suffix
            app.masking.ViewUtils.setAccessibilityText(
                etNumeric,
                "${(binding.ninth as com.google.android.material.textfield.TextInputLayout).hint} ${fieldValue ?: ""} ${suffix ?: ""}"
            )
        }

    override fun setCallback(callback: (Any?) -> Unit) {
        this.callback = callback
    }

    private fun setDescription(text: String?) {
        (binding.third as android.widget.TextView).text = text
    }

    /**
     * Restores the container frame's normal background, undoing the one set by setError but
     * leaving the description text as it was.
     */
    override fun clear() {
        (binding.seventh as android.widget.FrameLayout).setBackgroundResource(2131231012)
    }

    // Child views are saved and restored through this view's own saved state
    override fun dispatchRestoreInstanceState(container: android.util.SparseArray<android.os.Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: android.util.SparseArray<android.os.Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    val suffix: String?
        get() = (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).suffix

    /**
     * The field counts as enabled only when the edit text is both enabled and focusable, the two
     * flags that setEnabled sets together.
     */
    override fun isEnabled(): Boolean {
        return (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).isEnabled &&
            (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).isFocusable
    }

    /**
     * Posting to the edit text's queue defers showing the keyboard for this view until after the
     * current UI work.
     */
    override fun setFocus() {
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).post {
            app.executors.SoftKeyboard.showKeyboard(this)
        }
    }

    override fun onRestoreInstanceState(state: android.os.Parcelable?) {
        // A state of any other type becomes null here, so none of the saved extras are reapplied;
        // a missing readonly or suffix leaves the current setting.
        val saved = state as? CacheDirProvider
        super.onRestoreInstanceState(saved?.superState)
        saved?.readonly?.let { setReadonly(it) }
        saved?.suffix?.let { setSuffix(it) }
        saved?.childrenStates?.let { app.ui.dialog.ViewUtils.restoreChildViewStates(this, it) }
    }

    override fun onSaveInstanceState(): android.os.Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = CacheDirProvider(parcelable)
        // Read-only is saved as the inverse of isEnabled, and restore turns it back through
        // setReadonly.
        savedState.readonly = !isEnabled
        savedState.suffix = suffix
        savedState.childrenStates = app.ui.dialog.ViewUtils.saveChildViewStates(this)
        return savedState
    }

    override fun setBackground(background: Int) {
    }

    fun setDecimalSymbolsCount(count: Int) {
        // Decimal places are capped at 5, so 7 becomes 5, while smaller counts pass through
        // unchanged.
        if (count > 5) {
            (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).decimalSymbolsCount = 5
        } else {
            (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).decimalSymbolsCount = count
        }
        clear()
    }

    /**
     * Shows the detailed info field and hides the pay info label. Messages are joined with
     * joinToString's default ", " separator, so a and b become "a, b".
     */
    fun setDetailInfo(infoMsg: List<String>) {
        (binding.detailedInfoText as kz.garroro.mobile.payments.process.view.fields.DetailedInfoField).visibility = android.view.View.VISIBLE
        (binding.tvPayInfoLabel as android.widget.TextView).visibility = android.view.View.GONE
        (binding.detailedInfoText as kz.garroro.mobile.payments.process.view.fields.DetailedInfoField).setText(infoMsg.joinToString())
    }

    override fun setEnabled(enabled: Boolean) {
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).isEnabled = enabled
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).isFocusable = enabled
    }

    /**
     * Puts the text into the description view and switches the frame to its error background.
     */
    override fun setError(text: String?) {
        setDescription(text)
        (binding.seventh as android.widget.FrameLayout).setBackgroundResource(2131231049)
    }

    override fun setFocusableInTouchMode(focusable: Boolean) {
        super.setFocusableInTouchMode(focusable)
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).setFocusableInTouchMode(focusable)
    }

    fun setHeaderLabel(value: String?) {
        // A null header leaves both views as they were, while a non-null header sets the text and
        // makes both views visible.
        if (value != null) {
            (binding.fourth as android.widget.TextView).text = value
            (binding.fourth as android.widget.TextView).visibility = android.view.View.VISIBLE
            (binding.eighth as android.view.View).visibility = android.view.View.VISIBLE
        }
    }

    fun setLabel(label: String?) {
        (binding.ninth as com.google.android.material.textfield.TextInputLayout).hint = label
    }

    fun setLinkDetailClickListener(listener: () -> Unit) {
        (binding.detailedInfoText as kz.garroro.mobile.payments.process.view.fields.DetailedInfoField).setMoreLinkDetailsClickListener(listener)
    }

    @kotlin.result.AnnotationMarker
    override fun setOnFocusChangeListener(listener: android.view.View.OnFocusChangeListener?) {
    }

    /**
     * This is the reverse of setDetailInfo. The color string goes through Color.parseColor, which
     * throws IllegalArgumentException for a format it cannot parse.
     */
    fun setPayInfo(payInfoLabelExtension: app.colorlabel.ColorLabel) {
        (binding.detailedInfoText as kz.garroro.mobile.payments.process.view.fields.DetailedInfoField).visibility = android.view.View.GONE
        (binding.tvPayInfoLabel as android.widget.TextView).visibility = android.view.View.VISIBLE
        (binding.tvPayInfoLabel as android.widget.TextView).text = payInfoLabelExtension.label?.getLocalizedText()
        (binding.tvPayInfoLabel as android.widget.TextView).setTextColor(android.graphics.Color.parseColor(payInfoLabelExtension.color))
    }

    fun setReadonly(readonly: Boolean) {
        setEnabled(!readonly)
    }

    fun setSuffix(suffix: String?) {
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).suffix = suffix
    }

    /**
     * Takes a color resource id and resolves it against this view's context.
     */
    fun setTextColor(resId: Int) {
        (binding.etNumeric as kz.garroro.mobile.core_common.view.widgets.NumericEditText).setTextColor(
            androidx.core.content.ContextCompat.getColor(context, resId)
        )
    }
}
