/*
 * A result banner view that inflates a layout with a status icon and title, then adds up to three
 * optional text views below them: accent text, regular text and description, stacked in that
 * order. Each has* setter creates or removes its view and re-chains the vertical constraints of
 * the views beneath it, so toggling one view re-anchors the rest. The constructor reads the
 * status, the title and these flags from XML attributes. Saved state packs the three flags, the
 * status and the child states into FlagsSavedState, and restore replays them through the same
 * setters.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.accessibility.CompoundAccessibilityDelegate
import app.ui.bridge2.FlagsSavedState
import app.ui.bridge2.IconStatus
import app.ui.bridge2.Status
import app.ui.dialog.ViewUtils
import app.ui.receipt.AccessibilityAction
import compat.AccessibilityCompat
import constraints.connectTopToBottom
import styles.InputSumStyleable
import view.AccessibilityUtils
import layoutparams.applyLayoutParams

/**
 * DsResultBanner (Карточка результата)
 */
class DsResultBanner : ConstraintLayout {

    private val statusIcon: DsStatusIcon

    private val titleText: DsTextView

    /**
     * Null while hasAccentText is false; the hasAccentText setter creates it and adds it as a
     * child, and removes it again when the flag is cleared.
     */
    private var accentText: DsTextView? = null

    /**
     * Backing flag for hasAccentText, written at the end of its setter, after the view has been
     * added or removed.
     */
    private var accentTextVisible: Boolean = false

    private var regularText: DsTextView? = null

    private var regularTextVisible: Boolean = false

    private var description: DsTextView? = null

    private var descriptionVisible: Boolean = false

    /**
     * Lazy, so the delegate is only created when applyAccessibilityActions or
     * applyAccessibilityOrder first reads accessibilityHelper.
     */
    private val accessibilityHelperLazy = lazy {
        CompoundAccessibilityDelegate()
    }

    private val accessibilityHelper: CompoundAccessibilityDelegate
        get() = accessibilityHelperLazy.value

    /**
     * Установка текущуго состояния
     */
    var status: Status = Status.SUCCESS
        set(value) {
            // NEUTRAL maps to INFO and NEGATIVE to ERROR; every other value, SUCCESS included,
            // maps to SUCCESS. The field's initial value does not pass through this setter, so the
            // icon is only set once status is assigned, as the constructor does.
            statusIcon.status =
                when (value) {
                    Status.NEUTRAL -> {
                        IconStatus.INFO
                    }

                    Status.NEGATIVE -> {
                        IconStatus.ERROR
                    }

                    else -> {
                        IconStatus.SUCCESS
                    }
                }

            field = value
        }

    /**
     * Order matters: statusIcon and titleText must be looked up before status and the has* setters
     * run, because those setters use them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.kds_result_banner, this)

        // Turns on saving for this view, whose onSaveInstanceState stores the flags, the status
        // and the child states.
        isSaveEnabled = true
        statusIcon = findViewById(R.id.statusIcon)
        titleText = findViewById(R.id.titleText)

        val typedArray = context.obtainStyledAttributes(attrs, InputSumStyleable.DsResultBanner, 0, 0)

        // Maps the status attribute: 1 gives NEUTRAL, 2 gives NEGATIVE, and 0, a missing attribute
        // or any other number gives SUCCESS. The assignment goes through the setter, so the icon
        // is updated as well.
        status =
            when (typedArray.getInt(InputSumStyleable.DsResultBanner_status, 0)) {
                1 -> Status.NEUTRAL
                2 -> Status.NEGATIVE
                else -> Status.SUCCESS
            }

        titleText.text = typedArray.getString(InputSumStyleable.DsResultBanner_title)

        // Setting the flag first creates the accent view, so the text read next has a target; when
        // the flag is false the accentText attribute is ignored.
        hasAccentText = typedArray.getBoolean(InputSumStyleable.DsResultBanner_hasAccentText, false)
        if (accentTextVisible) {
            accentText?.text = typedArray.getString(InputSumStyleable.DsResultBanner_accentText)
        }

        hasRegularText = typedArray.getBoolean(InputSumStyleable.DsResultBanner_hasRegularText, false)
        if (regularTextVisible) {
            // A missing regularText attribute leaves the view's text as it is, while a missing
            // accentText attribute above sets null.
            typedArray.getString(InputSumStyleable.DsResultBanner_regularText)?.let {
                regularText?.text = it
            }
        }

        hasDescription = typedArray.getBoolean(InputSumStyleable.DsResultBanner_hasDescription, false)
        if (descriptionVisible) {
            typedArray.getString(InputSumStyleable.DsResultBanner_description)?.let {
                description?.text = it
            }
        }

        // Recycled only after every attribute has been read.
        typedArray.recycle()

        setBackgroundColor(ContextCompat.getColor(context, R.color.base_white))

        val paddingVertical = resources.getDimensionPixelSize(R.dimen.kds_spacing_x4)
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.kds_spacing_x3)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        AccessibilityCompat.initAccessibility(this)
        AccessibilityUtils.update(this) {
            applyAccessibilityActions()
        }
    }

    private fun TextView.setMainTextColor() {
        setTextColor(ContextCompat.getColor(context, R.color.main))
    }

    /**
     * Puts the top of anchorId under the lowest view that sits above the description: regular text
     * if present, else accent text, else the title. For example, with only accent text enabled,
     * the description is placed below the accent text. The current constraints are cloned first,
     * so other connections are kept.
     */
    fun constrainDescription(@IdRes anchorId: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        val topMargin = resources.getDimensionPixelSize(2131165277)
        if (regularText != null) {
            regularText?.let {
                constraintSet.connectTopToBottom(anchorId, it.id, topMargin)
            }
        } else if (accentText != null) {
            accentText?.let {
                constraintSet.connectTopToBottom(anchorId, it.id, topMargin)
            }
        } else {
            constraintSet.connectTopToBottom(anchorId, titleText.id, topMargin)
        }
        constraintSet.applyTo(this)
    }

    /**
     * Puts the top of anchorId below the accent text if it exists, otherwise below the title.
     */
    fun constrainRegularText(@IdRes anchorId: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        val topMargin = resources.getDimensionPixelSize(2131165277)
        if (accentText != null) {
            accentText?.let {
                constraintSet.connectTopToBottom(anchorId, it.id, topMargin)
            }
        } else {
            constraintSet.connectTopToBottom(anchorId, titleText.id, topMargin)
        }
        constraintSet.applyTo(this)
    }

    // Child view states are kept inside this view's own saved state
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // The flags go into fields with unrelated names: selected holds regular text, checked
        // holds accent text, enabled holds description, and selectedItem holds status.
        // onRestoreInstanceState reads them back with the same mapping.
        val savedState = FlagsSavedState(superState)
        savedState.selected = regularTextVisible
        savedState.checked = accentTextVisible
        savedState.enabled = descriptionVisible
        savedState.selectedItem = status
        // Child states are collected here because dispatchSaveInstanceState stops children from
        // saving into the shared container.
        savedState.childStates = ViewUtils.saveChildStates(this) as SparseArray<FlagsSavedState>
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is FlagsSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Accent text is restored last. Its setter re-anchors the regular text and the
            // description, so the final chain is title, accent, regular, description even though
            // regular text was first placed under the title.
            state.selected?.let {
                hasRegularText = it
            }
            state.enabled?.let {
                hasDescription = it
            }
            state.checked?.let {
                hasAccentText = it
            }
            state.selectedItem?.let {
                status = it
            }
            // Child states are applied after the setters have recreated the optional views.
            state.childStates?.let {
                ViewUtils.restoreChildStates(this, it)
            }
        } else {
            // Any other state type goes straight to the superclass.
            super.onRestoreInstanceState(state)
        }
    }

    var hasAccentText: Boolean
        /**
         * Проверка на отображение текста
         */
        get() = accentTextVisible
        set(value) {
            if (value) {
                // The view is only created when none exists, so assigning true again adds no
                // duplicate.
                if (accentText == null) {
                    val accentText = DsTextView(context).apply {
                        applyLayoutParams(
                            R.id.main_text1,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        ViewUtils.setTextAppearance(this, R.style.KdsTextLarge)
                        setMainTextColor()
                        gravity = Gravity.CENTER
                        isFocusableInTouchMode = false
                    }
                    this.accentText = accentText
                    addView(accentText)
                }
                val topMargin = resources.getDimensionPixelSize(2131165277)
                accentText?.let {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(this)
                    // Accent text always sits directly under the title.
                    constraintSet.connectTopToBottom(it.id, titleText.id, topMargin)
                    constraintSet.applyTo(this)
                }
            } else {
                if (accentText != null) {
                    removeView(accentText)
                    accentText = null
                }
            }
            // Once accent text appears or disappears, the views below must re-anchor; without
            // this, regular text would stay tied to a removed view or overlap the new accent text.
            regularText?.let {
                constrainRegularText(it.id)
            }
            description?.let {
                constrainDescription(it.id)
            }
            this.accentTextVisible = value
        }

    var hasRegularText: Boolean
        /**
         * Проверка на отображение текста
         */
        get() = regularTextVisible
        set(value) {
            if (value) {
                if (regularText == null) {
                    val regularText = DsTextView(context).apply {
                        applyLayoutParams(
                            R.id.main_text2,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        ViewUtils.setTextAppearance(this, R.style.KdsTextMediumRegular)
                        setMainTextColor()
                        gravity = Gravity.CENTER
                        // Regular text and description are marked important for accessibility and
                        // can take focus in touch mode, unlike accent text.
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        isFocusableInTouchMode = true
                    }
                    this.regularText = regularText
                    addView(regularText)
                }
                // The new view is placed under the accent text or the title through
                // constrainRegularText.
                regularText?.let {
                    constrainRegularText(it.id)
                }
            } else {
                if (regularText != null) {
                    removeView(regularText)
                    regularText = null
                }
            }

            // The description's anchor depends on whether regular text exists, so it is re-chained
            // after any change.
            description?.let {
                constrainDescription(it.id)
            }
            this.regularTextVisible = value
        }

    var hasDescription: Boolean
        /**
         * Проверка на отображение текста
         */
        get() = descriptionVisible
        set(value) {
            // The description is the bottom of the chain, so no other view needs re-anchoring
            // here.
            if (value) {
                if (description == null) {
                    val description = DsTextView(context).apply {
                        applyLayoutParams(
                            R.id.description,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        ViewUtils.setTextAppearance(this, R.style.KdsTextNormalRegular)
                        setMainTextColor()
                        gravity = Gravity.CENTER
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        isFocusableInTouchMode = true
                    }
                    this.description = description

                    addView(description)
                }
                description?.let {
                    constrainDescription(it.id)
                }
            } else {
                if (description != null) {
                    removeView(description)
                    description = null
                }
            }
            this.descriptionVisible = value
        }

    /**
     * Устанека заголовка
     */
    fun setTitle(text: CharSequence?) {
        titleText.text = text
    }

    /**
     * Установка дополнительного текста
     */
    fun setAccentText(text: CharSequence?) {
        // Does nothing while hasAccentText is false. Text set before the flag is enabled is lost,
        // because enabling creates a new view. The same holds for setRegularText and
        // setDescription.
        accentText?.text = text
    }

    /**
     * Установка основного текста
     */
    fun setRegularText(text: CharSequence?) {
        regularText?.text = text
    }

    /**
     * Установка описания
     */
    fun setDescription(text: CharSequence?) {
        description?.text = text
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The accessibility order is refreshed after every layout pass, so it follows the views
        // that are currently added.
        AccessibilityUtils.update(this) {
            applyAccessibilityOrder()
        }
    }

    private fun applyAccessibilityOrder() {
        // Only the title and the accent text, when present, are passed to the delegate; regular
        // text and description are not in this list.
        val accessibilityOrder = listOfNotNull(titleText, accentText)

        accessibilityHelper.setChildViews(accessibilityOrder)
    }

    private fun applyAccessibilityActions() {
        // Installs the shared delegate on this view, then gives it the single default action.
        AccessibilityUtils.setDelegate(this, accessibilityHelper)
        accessibilityHelper.apply {
            actions = listOf(
                AccessibilityAction.defaultAction,
            )
            // The action list is set, then the delegate's isEnabled flag is set to false.
            isEnabled = false
        }
    }
}
