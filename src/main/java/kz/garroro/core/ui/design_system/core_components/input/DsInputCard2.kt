/*
 * A card-number input view that pairs a TextInputLayout with a masked edit text and can add a
 * caption below it and, in the ResultField modification, a result row between the two. The state
 * setter and the modification setter both end in updateResultField, which adds or removes the
 * result row, re-anchors the caption and picks the edit-text background. The caption's text also
 * becomes the accessibility suffix, and the accessibility delegate is attached after layout. Saved
 * state keeps the input state, the modification and the child states together, so the children are
 * saved only through this view.
 */
package kz.garroro.core.ui.design_system.core_components.input

import accessibility.applyAccessibility
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputLayout
import constraints.connectEndToEnd as constrainViewWithMarginFromEndWithEnd
import constraints.connectStartToStart as constrainViewWithMarginFromStartWithStart
import constraints.connectTopToBottom as constrainViewWithMarginFromTopWithBottom
import app.accessibility.TextInputAccessibilityDelegate
import extensions.createMask
import extensions.restoreChildViewStates
import extensions.saveChildViewStates
import app.dispatch2.CardInputState
import app.dispatch2.MaskedInputSavedState
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import text.mask.PhoneMaskFormatter
import ui.mask.MaskState
import ui.result2.ResultItemView
import textfield.Alert
import textfield.InputModification
import textfield.ResultField
import utils.applyIconMargins
import extensions.orCreate
import androidx.core.view.doOnLayout
import widget.InputFooterView

/**
 * Built from XML: the constructor takes the attribute set and reads the DsInputCard styleable in
 * init.
 */
class DsInputCard2(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set in init from the inflated layout; holds the hint, the start and end icons and the
     * enabled flag.
     */
    val textInputLayout: TextInputLayout
    val maskedEditText: MaskedEditText2
    /**
     * Created once with the input layout; setContentDescriptionPrefix and
     * setContentDescriptionPostfix change its prefix and suffix.
     */
    val contentDescriptionHelper: TextInputAccessibilityDelegate

    /**
     * The DEFAULT initializer writes the backing field without running the setter, so nothing is
     * styled until init assigns the value read from XML.
     */
    var state = CardInputState.DEFAULT
        set(value) {
            field = value

            // The same colour serves the resting hint and the caption text, so a caption always
            // matches the hint in each state.
            val textColor = when (value) {
                CardInputState.DEFAULT -> R.color.dsColorLabelSecondary
                CardInputState.ERROR -> R.color.dsColorSystemRed
                CardInputState.DISABLED -> R.color.dsColorLabelQuarternary
            }
            textInputLayout.defaultHintTextColor = ColorStateList.valueOf(ContextCompat.getColor(context, textColor))

            inputHelper?.setTextColor(ContextCompat.getColor(context, textColor))

            // The text appearance is applied before the hint colour, so the colour set next wins
            // over any colour the style carries.
            textInputLayout.setHintTextAppearance(R.style.Ds_TextStyle_Legend_Tight)
            val hintTextColor = when (value) {
                CardInputState.DEFAULT -> R.color.dsColorLabelHint
                CardInputState.ERROR -> R.color.dsColorSystemRed
                CardInputState.DISABLED -> R.color.dsColorLabelQuarternary
            }
            textInputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, hintTextColor)))

            // Only DISABLED turns the layout off; ERROR keeps it editable.
            textInputLayout.isEnabled = value != CardInputState.DISABLED

            // Both calls get the new value explicitly, and updateResultField applies the
            // background again at its end.
            updateEditTextBackground(state = value)
            updateResultField(state = value)
        }

    /**
     * Null until helper text is first set; setHelperText(null) removes the view and sets it back
     * to null.
     */
    var inputHelper: DsTextView? = null

    /** [inputHelper] under the name app.ui.components.CardAction (kind 6) keeps the caption it adds by. */
    var captionView: DsTextView?
        get() = inputHelper
        set(value) {
            inputHelper = value
        }

    /** The footer row CardAction (kind 7) adds under the edit text, once added. */
    var footerView: InputFooterView? = null

    /** [textInputLayout] under the name CardAction sets the icons by (kinds 3 to 5). */
    val inputLayout: TextInputLayout
        get() = textInputLayout

    /** [maskedEditText] under the name CardAction focuses and orders by (kinds 7 and 9). */
    val editText: MaskedEditText2
        get() = maskedEditText

    /** [state] under the name CardAction colours its caption by (kind 6): DEFAULT, ERROR, DISABLED. */
    val style: CardInputState
        get() = state

    /** The card's error as CardAction switches it (kinds 2 and 8). */
    val errorState = ErrorState()

    /** Showing the error is the ERROR state (hiding it, DEFAULT); its text is the helper text. */
    inner class ErrorState {
        // Reads only the state, so it is true just in ERROR and ignores errorText.
        var showError: Boolean
            get() = state == CardInputState.ERROR
            set(value) {
                // Turning the error off always gives DEFAULT, even when the card was DISABLED
                // before.
                state = if (value) CardInputState.ERROR else CardInputState.DEFAULT
            }

        // Only stored and forwarded to setHelperText; null removes the caption.
        var errorText: String? = null
            set(value) {
                field = value
                setHelperText(value)
            }
    }

    /**
     * Exists only while the modification is ResultField and the state is not ERROR.
     */
    private var resultField: ResultItemView? = null

    /**
     * Alert is the default, so a new card has no result row.
     */
    var modification: InputModification = Alert
        set(value) {
            // Runs before the field is assigned, which is why the new value is passed explicitly
            // rather than read from the property.
            updateResultField(modification = value)
            requestLayout()
            field = value
        }

    init {
        inflate(context, R.layout.ds_input_card_2, this)
        // Turns on onSaveInstanceState for this view; the dispatch overrides below stop the
        // children from saving on their own.
        isSaveEnabled = true

        textInputLayout = findViewById(R.id.textInputLayout)
        maskedEditText = findViewById(R.id.maskedEditText)

        // No delegate is attached here; configureAccessibility does that after the first layout.
        contentDescriptionHelper = TextInputAccessibilityDelegate(textInputLayout, null)

        // Card number mask: four groups of four digits
        val formatter = PhoneMaskFormatter('_', 0)
        val mask = createMask(formatter.toSlots("____ ____ ____ ____"))
        maskedEditText.setMaskCaster(MaskState(mask, true, false))

        context.withStyledAttributes(attrs, R.styleable.DsInputCard) {
            // 0 or any unknown value gives DEFAULT; 1 gives ERROR and 2 gives DISABLED.
            state = when (getInt(R.styleable.DsInputCard_ds_inputstate, 0)) {
                1 -> CardInputState.ERROR
                2 -> CardInputState.DISABLED
                else -> CardInputState.DEFAULT
            }
            // Missing attributes are skipped, so no hint or caption is created for them.
            getString(R.styleable.DsInputCard_ds_inputsubheadtext)?.let(::setSubheadText)
            getString(R.styleable.DsInputCard_ds_inputhelpertext)?.let(::setHelperText)
        }

        // A null tint list leaves start icons in their own colours, while end icons are tinted
        // with the primary label colour.
        textInputLayout.setStartIconTintList(null)
        textInputLayout.setEndIconTintList(
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dsColorLabelPrimary))
        )

        // Start, top and end padding share the card margin; the bottom uses the 12 spacing.
        resources.getDimensionPixelSize(R.dimen.dsDimenCardViewMarginStart).let {
            setPadding(it, it, it, resources.getDimensionPixelSize(R.dimen.dsDimenSpacing12))
        }

        // Runs after the first layout, when the input layout's children exist.
        applyAccessibility()
        doOnLayout {
            configureAccessibility()
        }
    }

    fun setCardNumber(value: CharSequence?) {
      maskedEditText.setText(value)
    }

    /**
     * A non-null id sets the drawable and 20-sized margins; null clears the start icon.
     */
    fun setStartIcon(@DrawableRes resId: Int?) {
        resId?.let {
            val iconSize = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing20)
            val iconMarginTopAndBottom = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing10)

            textInputLayout.setStartIconDrawable(it)
            applyIconMargins(
                textInputLayout,
                iconSize,
                iconMarginTopAndBottom,
                iconMarginTopAndBottom,
                iconMarginTopAndBottom
            )
        }.orCreate {
            textInputLayout.startIconDrawable = null
        }
    }

    /**
     * Same as the resource version, but for a drawable that is already loaded.
     */
    fun setStartIcon(drawable: Drawable?) {
        drawable?.let {
            val iconSize = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing20)
            val iconMarginTopAndBottom = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing10)

            textInputLayout.startIconDrawable = it
            applyIconMargins(
                textInputLayout,
                iconSize,
                iconMarginTopAndBottom,
                iconMarginTopAndBottom,
                iconMarginTopAndBottom
            )
        }.orCreate {
            textInputLayout.startIconDrawable = null
        }
    }

    /**
     * Switches the end icon to custom mode before giving it a drawable; null clears only the
     * drawable and leaves the mode as it is.
     */
    fun setEndIcon(@DrawableRes resId: Int?) {
        resId?.let {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.setEndIconDrawable(it)
        }.orCreate {
            textInputLayout.endIconDrawable = null
        }
    }

    /**
     * With text, the caption is created if needed, placed, filled and used as the accessibility
     * suffix; without text it is removed and the suffix becomes empty.
     */
    fun setHelperText(text: String?) {
        text?.let {
            // Creating the caption only adds it with a fresh id, and layoutHelperView must then
            // give it constraints.
            getOrCreateInputHelper().run {
                layoutHelperView(this)

                this.text = it

                setContentDescriptionPostfix(it)

                // Attaches the delegate again after the next layout, once the new caption has been
                // measured.
                this@DsInputCard2.doOnLayout {
                    configureAccessibility()
                }
            }
        }.orCreate {
            inputHelper?.let(::removeView)
            inputHelper = null
            setContentDescriptionPostfix(text)
        }
    }

    /**
     * Does nothing unless the ResultField modification is showing a result row; the same holds for
     * the caption setter below.
     */
    fun setResultText(text: CharSequence?) {
        resultField?.setResultText(text)
    }

    fun setResultCaptionText(text: CharSequence?) {
        resultField?.setResultCaptionText(text)
    }

    fun setEndIconClickListener(clickListener: OnClickListener) {
        textInputLayout.setEndIconOnClickListener(clickListener)
    }

    fun setEndIconContentDescription(contentDescription: String?) {
        textInputLayout.endIconContentDescription = contentDescription
    }

    fun setSubheadText(text: CharSequence?) {
        textInputLayout.hint = text
    }

    /**
     * Null becomes an empty string, so the delegate never holds a null suffix or prefix.
     */
    fun setContentDescriptionPostfix(postfix: String?) {
        contentDescriptionHelper.contentSuffix = postfix.orEmpty()
    }

    fun setContentDescriptionPrefix(prefix: String?) {
        contentDescriptionHelper.contentPrefix = prefix.orEmpty()
    }

    /**
     * Reads the value without the mask's separators, while getMaskedTextValue returns the text as
     * the mask shows it.
     */
    fun getTextValue() = maskedEditText.getRawValue()

    fun getMaskedTextValue() = maskedEditText.getMaskedValue()

    /**
     * Icon margins are applied at once, whatever the url; the drawable comes later from Glide.
     */
    private fun loadStartIcon(url: String?) {
        val iconSize = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing20)
        val iconMarginTopAndBottom = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing10)

        applyIconMargins(
            textInputLayout,
            iconSize,
            iconMarginTopAndBottom,
            iconMarginTopAndBottom,
            iconMarginTopAndBottom
        )

        // The image is requested at the start-icon image size and set as the start icon only when
        // the load finishes.
        url?.let {
            val imageSize = resources.getDimensionPixelSize(R.dimen.dsDimenStartIconImageSize)
            Glide.with(this)
                .asDrawable()
                .load(it)
                .apply(RequestOptions().override(imageSize, imageSize))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        textInputLayout.startIconDrawable = resource
                    }

                    // A cleared load leaves the last drawable in place.
                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })
        }

        // Null clears the icon at once, with no request made.
        if (url == null) {
            textInputLayout.startIconDrawable = null
        }
    }

    /**
     * Adds the new view to this layout and stores it, so later calls reuse the same caption.
     */
    private fun getOrCreateInputHelper() = inputHelper.orCreate {
        DsTextView(context).also {
            it.id = View.generateViewId()
            addView(it)
            this@DsInputCard2.inputHelper = it
        }
    }

    /**
     * The result row is added once with MATCH_PARENT parameters, and updateResultField then pins
     * its top to the input layout.
     */
    private fun getOrCreateResultField() = resultField.orCreate {
        ResultItemView(context).also {
            it.id = View.generateViewId()
            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            addView(it)
            resultField = it
        }
    }

    /**
     * The caption goes 4 spacing below the result row if there is one, otherwise below the input
     * layout, inset 20 spacing from both of its sides.
     */
    fun layoutHelperView(helper: DsTextView) {
        val spacing = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing4)
        val start = resources.getDimensionPixelSize(R.dimen.dsDimenSpacing20)

        // Cloning the current constraints keeps those of the other children when this set is
        // applied.
        ConstraintSet().let {
            it.clone(this)

            resultField?.let { result ->
                it.constrainViewWithMarginFromTopWithBottom(helper.id, result.id, spacing)
            }.orCreate {
                it.constrainViewWithMarginFromTopWithBottom(helper.id, textInputLayout.id, spacing)
            }

            it.constrainViewWithMarginFromStartWithStart(helper.id, textInputLayout.id, start)

            it.constrainViewWithMarginFromEndWithEnd(helper.id, textInputLayout.id, start)

            it.applyTo(this)
        }
    }

    /**
     * Saves the input state, the modification and the children's states in one object, because the
     * dispatch overrides keep children out of the shared container.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return MaskedInputSavedState(super.onSaveInstanceState()).apply {
            this.inputState = state
            this.helperState = modification
            this.childStates = saveChildViewStates()
        }
    }

    /**
     * Assigning state and then modification runs both setters, so colours, the result row and the
     * caption placement are rebuilt before the children's text comes back.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is MaskedInputSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.inputState?.let {
                this.state = it
            }
            state.helperState?.let {
                this.modification = it
            }
            state.childStates?.let {
                restoreChildViewStates(it)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Only this view goes into the container, so children with the same layout ids in several
     * cards cannot overwrite one another.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Applies the background again from the current state and modification on every layout pass,
     * before the children are laid out.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        updateEditTextBackground()
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * DISABLED takes priority over the modification; otherwise Alert and ResultField each have
     * their own background. The inner when has no else branch, so these two must cover every
     * InputModification.
     */
    private fun updateEditTextBackground(
        state: CardInputState = this.state,
        modification: InputModification = this.modification
    ) {
        val bg = when (state) {
            CardInputState.DISABLED -> R.drawable.bg_text_input_card_disabled
            else -> when (modification) {
                is Alert -> R.drawable.bg_text_input_card_with_alert
                is ResultField -> R.drawable.bg_text_input_card_with_result
            }
        }

        textInputLayout.editText?.setBackgroundResource(bg)
    }

    /**
     * ERROR hides the result row even when the modification is ResultField; leaving ERROR brings
     * it back with the same result data.
     */
    private fun updateResultField(state: CardInputState = this.state, modification: InputModification = this.modification) {
        if (modification is ResultField && state != CardInputState.ERROR) {
            val resultField = getOrCreateResultField()

            ConstraintSet().also {
                it.clone(this)

                it.constrainViewWithMarginFromTopWithBottom(
                    resultField.id,
                    textInputLayout.id,
                    0
                )

                it.applyTo(this)
            }

            resultField.setResultFieldData(modification.result)
        } else {
            // Removing the row also drops the reference, so the next ResultField state creates a
            // new one.
            this.resultField?.also {
                this.removeView(it)
                this.resultField = null
            }
        }

        // The caption is placed again because the view it hangs from has just been added or
        // removed.
        inputHelper?.let(::layoutHelperView)

        updateEditTextBackground(state, modification)
    }

    /**
     * Called after layout from init and again from setHelperText.
     */
    private fun configureAccessibility() {
        textInputLayout.setTextInputAccessibilityDelegate(contentDescriptionHelper)
    }

    companion object {
        /**
         * Exposes loadStartIcon to Java as a static method that takes the card and a url.
         */
        @JvmStatic
        fun setStartIcon(cardInput: DsInputCard2, url: String?) {
            cardInput.loadStartIcon(url)
        }
    }
}
