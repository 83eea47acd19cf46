/*
 * A payment-card input group built on a ConstraintLayout that shows one of three field
 * arrangements, chosen by a CardValue: the card number above expiry date and CVV side by side, the
 * card number above a full-width expiry date, or a payment dropdown beside a CVV field. Assigning
 * type runs applyLayoutForType, which removes the fields the arrangement doesn't use, creates the
 * missing ones with generated ids, sets their padding and rewires their constraints around a
 * guideline. Every public getter and setter forwards to a field only if that field exists, so
 * calls aimed at an absent field do nothing or return null. Instance state saving keeps the type
 * and the child view states.
 */
package kz.garroro.core.ui.design_system.core_components.input

import accessibility.AccessibilityCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.ConstraintSet
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import extensions.orCreate
import extensions.setEndIconMargins
import androidx.core.content.ContextCompat
import app.dispatch2.CardInputSavedState
import app.dispatch2.CardInputState
import inputs.CardValue
import app.dispatch2.ExpireDateState
import app.dispatch2.PhoneInputView
import app.callbacks3.TaggedValue
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import res.InputSumStyleable
import util.dpToPx
import extensions.restoreChildViewStates as restoreChildHierarchyState
import extensions.saveChildViewStates as saveChildHierarchyState

class DsInputGroupCard : ConstraintLayout {
    /**
     * Each of these four references is null while the current type doesn't use that view;
     * applyLayoutForType removes the view and clears its reference together, so a non-null
     * reference always means an attached child.
     */
    private var cardInput: DsInputCard2? = null
    private var cvvInput: PhoneInputView? = null
    private var expireDateInput: PhoneInputView? = null
    private var dropdownPayment: DsDropdownPayment? = null
    /**
     * Split line from the inflated layout; side-by-side fields are constrained to it, so its
     * percent decides where they meet.
     */
    private val guideline: Guideline

    /**
     * The setter rebuilds the layout before storing the value, so applyLayoutForType runs with the
     * old value still in the field.
     */
    var type = CardValue.ExpireDateCVV
        set(value) {
            applyLayoutForType(value)
            field = value
        }

    /**
     * Order matters here: the guideline must be found before any layout is built, and the XML
     * texts are applied only after the XML type is set, because each text setter reaches only the
     * fields that type created.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, 2131558681, this)
        guideline = findViewById(R.id.guideline)
        // Builds the default ExpireDateCVV arrangement; assigning the XML type below may then
        // remove or add fields.
        applyLayoutForType(type)

        context.obtainStyledAttributes(attrs, InputSumStyleable.DsInputGroupCard, 0, 0).apply {
            // Styleable index 0 holds the type; a missing attribute gives 0, which is
            // ExpireDateCVV, and any value other than 0 or 1 falls back to CVV.
            type = when (getInt(0, 0)) {
                0 -> CardValue.ExpireDateCVV
                1 -> CardValue.ExpireDate
                else -> CardValue.CVV
            }
            getString(4)?.let {
                setCardSubHead(it)
            }
            getString(1)?.let {
                setCardHelperText(it)
            }
            getString(5)?.let {
                setCvvSubHead(it)
            }
            getString(2)?.let {
                setCvvHelperText(it)
            }
            getString(6)?.let {
                setExpireDateSubHead(it)
            }
            getString(3)?.let {
                setExpireDateHelperText(it)
            }
            // The typed array is recycled only after all reads, since it must not be used once
            // recycled.
            recycle()
        }
        AccessibilityCompat.setup(this)
    }

    /**
     * Each branch follows the same steps: drop the views this arrangement doesn't use, get or
     * create the ones it needs, pad them, then clone the current constraints, reconnect the needed
     * views and apply the result.
     */
    fun applyLayoutForType(value: CardValue) {
        when (value) {
            CardValue.ExpireDateCVV -> {
                // The guideline at half the width gives expiry and CVV equal columns, for example
                // 150 px each in a 300 px wide group.
                guideline.setGuidelinePercent(0.5F)
                dropdownPayment?.let {
                    removeView(it)
                    dropdownPayment = null
                }
                val dsInputCard = getOrCreateDsInputCard().apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
                val dsExpireDate = getOrCreateDsExpireDate().apply {
                    // width 0: sized by its constraints
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        WRAP_CONTENT
                    )
                }
                val dsInputCvv = getOrCreateInputCvv()

                // The dimension resources are read again on each call, so they follow the current
                // resources.
                val fieldPaddingStart = resources.getDimensionPixelSize(2131165198)
                val fieldPaddingEnd = resources.getDimensionPixelSize(2131165196)
                val fieldPaddingTop = resources.getDimensionPixelSize(2131165279)
                val fieldPaddingBottom = resources.getDimensionPixelSize(2131165276)

                // Outer edges get fieldPaddingStart, while the edges facing the guideline get
                // fieldPaddingEnd, so the expiry and CVV padding mirror each other across the
                // split.
                cardInput?.setPadding(fieldPaddingStart, fieldPaddingTop, fieldPaddingStart, fieldPaddingBottom)
                cvvInput?.setPadding(fieldPaddingEnd, fieldPaddingTop, fieldPaddingStart, fieldPaddingBottom)
                expireDateInput?.setPadding(fieldPaddingStart, fieldPaddingTop, fieldPaddingEnd, fieldPaddingBottom)

                // Cloning copies the constraints the children already have, so only the
                // connections set below change; a target of 0 is ConstraintSet.PARENT_ID, the
                // group itself.
                val set = ConstraintSet().apply {
                    clone(this@DsInputGroupCard)

                    connectTopToTop(dsInputCard.id, 0, 0)
                    connectStartToStart(dsInputCard.id, 0, 0)

                    connectTopToBottom(dsExpireDate.id, dsInputCard.id, 0)
                    connectStartToStart(dsExpireDate.id, 0, 0)
                    connectEndToEnd(dsExpireDate.id, guideline.id, 0)

                    connectTopToBottom(dsInputCvv.id, dsInputCard.id, 0)
                    connectStartToEnd(dsInputCvv.id, guideline.id, 0)
                    connectEndToEnd(dsInputCvv.id, 0, 0)
                }
                // applyTo pushes the constraints onto the children, and requestLayout then asks
                // for a new measure and layout pass.
                set.applyTo(this)
                requestLayout()
            }

            // Only the card and expiry fields are used here, and both take the full width; the
            // guideline keeps its last percent because nothing in this branch is tied to it.
            CardValue.ExpireDate -> {
                val dsInputCard = getOrCreateDsInputCard().apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
                val dsExpireDate = getOrCreateDsExpireDate().apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
                // The CVV view is detached and its reference cleared, so CVV getters return null
                // and CVV setters do nothing in this arrangement.
                cvvInput?.let {
                    removeView(it)
                    cvvInput = null
                }
                // The expiry date is stacked under the card number; both keep the same padding on
                // the left and right.
                val set = ConstraintSet().apply {
                    clone(this@DsInputGroupCard)
                    connectTopToTop(dsInputCard.id, 0, 0)
                    connectStartToStart(dsInputCard.id, 0, 0)
                    connectTopToBottom(dsExpireDate.id, dsInputCard.id, 0)
                    connectStartToStart(dsExpireDate.id, 0, 0)
                }
                set.applyTo(this)

                val fieldPaddingStart = resources.getDimensionPixelSize(2131165198)
                val fieldPaddingTop = resources.getDimensionPixelSize(2131165279)
                val fieldPaddingBottom = resources.getDimensionPixelSize(2131165276)

                cardInput?.apply {
                    setPadding(fieldPaddingStart, fieldPaddingTop, fieldPaddingStart, fieldPaddingBottom)
                }
                expireDateInput?.apply {
                    setPadding(fieldPaddingStart, fieldPaddingTop, fieldPaddingStart, fieldPaddingBottom)
                }

                requestLayout()
            }

            CardValue.CVV -> {
                // At 60 %, a 300 px wide group gives the dropdown 0–180 px and the CVV field
                // 180–300 px.
                guideline.setGuidelinePercent(0.6F)
                // The card number and expiry inputs are removed, so only the dropdown and the CVV
                // field stay.
                cardInput?.let {
                    removeView(it)
                    cardInput = null
                }
                val dropDown = getOrCreateDsInputCardReadonly().apply {
                    // width 0: sized by its constraints
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        WRAP_CONTENT
                    )
                }
                expireDateInput?.let {
                    removeView(it)
                    expireDateInput = null
                }
                val dsInputCvv = getOrCreateInputCvv()

                val fieldPaddingStartEnd = resources.getDimensionPixelSize(2131165198)
                val fieldPaddingEndStart = resources.getDimensionPixelSize(2131165196)
                val fieldPaddingTop = resources.getDimensionPixelSize(2131165279)
                val fieldPaddingBottom = resources.getDimensionPixelSize(2131165276)

                // The padding mirrors across the guideline: the dropdown's right side and the CVV
                // field's left side get fieldPaddingEndStart.
                dropdownPayment?.setPadding(fieldPaddingStartEnd, fieldPaddingTop, fieldPaddingEndStart, fieldPaddingBottom)
                cvvInput?.setPadding(fieldPaddingEndStart, fieldPaddingTop, fieldPaddingStartEnd, fieldPaddingBottom)

                // Both views sit at the top of the group, since no card number row is above them.
                val set = ConstraintSet().apply {
                    clone(this@DsInputGroupCard)
                    connectTopToTop(dropDown.id, 0, 0)
                    connectStartToStart(dropDown.id, 0, 0)

                    connectEndToStart(dropDown.id, guideline.id, 0)

                    connectTopToTop(dsInputCvv.id, 0, 0)
                    connectStartToStart(dsInputCvv.id, guideline.id, 0)
                    connectEndToEnd(dsInputCvv.id, 0, 0)
                }
                set.applyTo(this)
                requestLayout()
            }
        }
    }

    /**
     * The block builds a dropdown with a fresh id, stores it in the field and adds it to this
     * group; the parent check keeps addView from running on a view that already has a parent.
     */
    private fun getOrCreateDsInputCardReadonly() = dropdownPayment.orCreate {
        DsDropdownPayment(context, null).also { dropdown ->
            dropdown.id = View.generateViewId()
            dropdownPayment = dropdown.also { if (it.parent == null) addView(it) }
        }
    }

    /**
     * Each value getter returns null when its field isn't part of the current type.
     */
    fun getCardValue(): String? {
        return cardInput?.getTextValue()
    }

    fun getDateExpireValue(): String? {
        return expireDateInput?.getRawTextValue()
    }

    fun getCvvValue(): String? {
        return cvvInput?.getRawTextValue()
    }

    fun getDsCardState(): CardInputState? {
        return cardInput?.state
    }

    /**
     * A null state is ignored rather than passed on, so it never clears the card input's current
     * state.
     */
    fun setDsCardState(value: CardInputState?) {
        value?.let { setCardState(it) }
    }

    fun setCardStartIcon(@DrawableRes resId: Int?) {
        cardInput?.setStartIcon(resId)
    }

    fun setCardStartIcon(drawable: Drawable?) {
        cardInput?.setStartIcon(drawable)
    }

    fun setCardEndIcon(@DrawableRes resId: Int?) {
        cardInput?.setEndIcon(resId)
    }

    fun setCardEndIconClickListener(onClickListener: OnClickListener) {
        cardInput?.setEndIconClickListener(onClickListener)
    }

    /**
     * Listens to the card number as it is typed: each change gives the input's mask watcher's
     * TaggedValue (the edit text with the raw number as the tag). Like the other card input setters,
     * it reaches only an input that exists.
     */
    fun setOnCardNumberChanged(listener: (TaggedValue) -> Unit) {
        cardInput?.maskedEditText?.watcher?.onValueChanged = listener
    }

    /** The same for the expiry date input. */
    fun setOnExpireDateChanged(listener: (TaggedValue) -> Unit) {
        expireDateInput?.maskedEditText?.watcher?.onValueChanged = listener
    }

    /** The same for the CVV input. */
    fun setOnCvvChanged(listener: (TaggedValue) -> Unit) {
        cvvInput?.maskedEditText?.watcher?.onValueChanged = listener
    }

    fun setCardSubHead(subHead: CharSequence?) {
        cardInput?.setSubheadText(subHead)
    }

    /**
     * Null becomes an empty string, because the card input's setter is given a non-null value
     * here.
     */
    fun setEndIconContentDescription(contentDescription: String?) {
        cardInput?.setEndIconContentDescription(contentDescription ?: "")
    }

    fun setContentDescriptionPrefix(prefix: String?) {
        cardInput?.setContentDescriptionPrefix(prefix ?: "")
    }

    fun setCardHelperText(helperText: String?) {
        cardInput?.setHelperText(helperText)
    }

    fun setCardNumber(cardNumber: String?) {
        cardInput?.setCardNumber(cardNumber)
    }

    fun getCvvEndIconView(): View? = cvvInput?.getEndIconView()

    fun setOnCvvEndClickListener(onClickListener: OnClickListener) {
        cvvInput?.setEndIconClickListener(onClickListener)
    }

    fun setCvvEndIcon(@DrawableRes resId: Int?) {
        cvvInput?.setEndIcon(resId)
    }

    fun setCvvEndIconTint(@ColorRes resId: Int?) {
        cvvInput?.setEndIconTint(resId)
    }

    fun setCvvSubHead(subHead: CharSequence?) {
        cvvInput?.setSubheadText(subHead)
    }

    fun setCvvHelperText(helperText: CharSequence?) {
        cvvInput?.setHelperText(helperText)
    }

    fun setCvvNumber(cvvNumber: String?) {
        cvvInput?.setTextValue(cvvNumber)
    }

    /**
     * Before setting the icon, the end icon margins are set from a dimension resource and 12 dp; a
     * null resId clears the start icon, and any other value loads that drawable.
     */
    fun setCvvStartIcon(@DrawableRes resId: Int?) {
        cvvInput?.apply {
            val startEndPadding = resources.getDimensionPixelSize(2131165279)
            val startEndPaddingViews = 12.dpToPx()
            textInput.setEndIconMargins(startEndPadding, startEndPaddingViews, startEndPaddingViews, startEndPaddingViews)

            when {
                resId != null -> {
                    textInput.startIconDrawable = ContextCompat.getDrawable(context, resId)
                }

                resId == null -> textInput.startIconDrawable = null
            }
        }
    }

    /**
     * Null values are ignored here as well, so they leave the current CVV or expiry state as it
     * is.
     */
    fun setDsCvvState(value: ExpireDateState?) {
        value?.let { setCvvState(it) }
    }

    fun setDsExpireDateState(value: ExpireDateState?) {
        value?.let { setExpireDateState(it) }
    }

    fun setExpiryDateContentPrefix(prefix: String?) {
        expireDateInput?.setContentDescriptionPrefix(prefix ?: "")
    }

    fun setExpireDateHelperText(helperText: CharSequence?) {
        expireDateInput?.setHelperText(helperText)
    }

    fun getDsCvvState(): ExpireDateState? = cvvInput?.state

    fun getDsExpireDateState(): ExpireDateState? = expireDateInput?.state

    fun setCardState(state: CardInputState) {
        cardInput?.state = state
    }

    fun setCvvState(state: ExpireDateState) {
        cvvInput?.state = state
    }

    fun setExpireDateSubHead(subHead: CharSequence?) {
        expireDateInput?.setSubheadText(subHead)
    }

    fun setExpireDateValue(dateValue: String?) {
        expireDateInput?.setTextValue(dateValue)
    }

    fun setExpireDateState(state: ExpireDateState) {
        expireDateInput?.state = state
    }

    /**
     * Only a CardInputSavedState is unpacked; any other parcelable goes straight to the
     * superclass.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        when (parcelable) {
            is CardInputSavedState -> {
                super.onRestoreInstanceState(parcelable.superState)
                // The type is restored before the child states, because setting it rebuilds and
                // re-creates the child views that those states belong to; a null saved type keeps
                // the current layout.
                parcelable.savedValue?.let { type = it }
                parcelable.childStates?.let { restoreChildHierarchyState(it) }
            }

            else -> super.onRestoreInstanceState(parcelable)
        }
    }

    /**
     * The superclass state is wrapped together with the current type and a snapshot of the
     * children's states.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState().let { superState ->
            CardInputSavedState(superState).also {
                it.savedValue = type // bind the value we need to save
                it.childStates = saveChildHierarchyState()
            }
        }
    }

    /**
     * Like the dropdown block, this creates the CVV input with a generated id and adds it only if
     * it has no parent yet; the same pattern follows for the expiry and card inputs.
     */
    private fun getOrCreateInputCvv() = cvvInput.orCreate {
        PhoneInputView(context).also { dsInputCvv ->
            dsInputCvv.id = View.generateViewId()
            cvvInput = dsInputCvv.also { if (it.parent == null) addView(it) }
        }
    }

    private fun getOrCreateDsExpireDate() = expireDateInput.orCreate {
        PhoneInputView(context).also { dsExpireDate ->
            dsExpireDate.id = View.generateViewId()
            expireDateInput = dsExpireDate.also { if (it.parent == null) addView(it) }
        }
    }

    private fun getOrCreateDsInputCard() = cardInput.orCreate {
        DsInputCard2(context, null).also { dsCard ->
            dsCard.id = View.generateViewId()
            cardInput = dsCard.also { if (it.parent == null) addView(it) }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
