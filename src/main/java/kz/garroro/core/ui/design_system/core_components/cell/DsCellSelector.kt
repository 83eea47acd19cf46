package kz.garroro.core.ui.design_system.core_components.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.accessibility.CompoundAccessibilityDelegate
import app.cell.state.CellAccessory
import app.cell.state.CellIconMode
import app.cell.state.CellLeadingType
import app.cell.state.CellSize
import app.cell.state.CellTextStyle
import app.cell.state.CellTrailingType
import app.cell.state.DsCellSelectorClickListener
import app.cell.state.DsCellSelectorFactory
import app.pricing.view.PriceView
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import click.SafeClickListener
import pricing.PriceUiModel
import com.bumptech.glide.Glide
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import kz.garroro.mobile.R

/**
 * The design system's selector cell: a leading radio button or checkbox ([CellLeadingType]), an
 * optional start object (an avatar badge or an icon, [CellTextStyle.BADGE] / [CellTextStyle.ICON]),
 * a main text with a caption or a price under it ([CellIconMode]), an end text and/or a product
 * badge ([CellSize]) and a bottom divider. A tap on the cell in the DEFAULT state checks its control
 * (see [DsCellSelectorClickListener]) and then reaches the caller's click listener.
 */
class DsCellSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private fun dp(value: Int): Int = (value * density).toInt()

    private val row = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val controlHolder = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val startObjectView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = View.GONE
    }
    private val startColumn = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val endColumn = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.END
    }
    private val mainTextView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        textSize = 16f
    }
    private val captionView = textLine(R.color.textColorSecondary, 14f)
    private val endTextView = textLine(R.color.textColorPrimary, 16f)
    private val divider = View(context).apply {
        id = View.generateViewId()
        setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor))
    }
    private val accessibilityHelper = CompoundAccessibilityDelegate()

    /** Enabled (DEFAULT) or greyed out (DISABLED); set it with [setState] so the views follow. */
    @JvmField
    var state: CellAccessory = CellAccessory.DEFAULT

    /** The leading control, whichever of the two [leftControl] asks for. */
    @JvmField
    var radioButton: RadioButton? = null

    @JvmField
    var checkBox: CheckBox? = null

    /** The caller's click listener; the cell's own listener checks the control first. */
    @JvmField
    var clickListener: View.OnClickListener? = null

    /** The product badge at the end ([CellSize.BADGE], [CellSize.TEXT_BADGE]), made on first use. */
    var badge: DsBadgeProduct? = null

    /** The price under the main text ([CellIconMode.TEXT_PRICE]), made on first use. */
    var priceView: PriceView? = null

    /** [badge] under the name the accounts list's rows read it by. */
    val badgeProduct: DsBadgeProduct?
        get() = badge

    /**
     * Base models for the product badge and the price, as [DsCellBadge] keeps them; callers apply
     * their text through copy(), so these instances keep their defaults.
     */
    val badgeProductData: BadgeProductUiModel = BadgeProductUiModel(
        text = "",
        type = BadgeKind.BONUS,
        size = BadgeSize.S,
        form = BadgeShape.RECTANGLE
    )
    val priceFormatter: PriceUiModel = PriceUiModel()

    /** The icon at the very end, shown while [rightControl] is ICON and an icon is set. */
    private val endIconView = ImageView(context).apply { visibility = View.GONE }
    private var rightControlValue: CellTrailingType? = null

    /** The end control; ICON shows [endIcon]. */
    var rightControl: CellTrailingType?
        get() = rightControlValue
        set(value) {
            rightControlValue = value
            updateEndIcon()
        }

    var endIcon: Drawable?
        get() = endIconView.drawable
        set(value) {
            endIconView.setImageDrawable(value)
            updateEndIcon()
        }

    private var checkedValue = false
    private var hasObjectValue = false
    private var objectTypeValue: CellTextStyle = CellTextStyle.BADGE
    private var startAvatarValue: Any? = null
    private var rightContentValue: CellSize = CellSize.NONE
    private var imageLoaded = false

    var leftControl: CellLeadingType = CellLeadingType.RADIO
        set(value) {
            field = value
            updateControl()
        }

    var leftContent: CellIconMode = CellIconMode.TEXT
        set(value) {
            field = value
            updateLeftContent()
        }

    var captionText: CharSequence?
        get() = captionView.text
        @JvmName("assignCaptionText")
        set(value) = setCaptionText(value)

    var mainText: CharSequence?
        get() = mainTextView.text
        @JvmName("assignMainText")
        set(value) = setMainText(value)

    var isChecked: Boolean
        get() = checkedValue
        @JvmName("assignChecked")
        set(value) = setChecked(value)

    var checked: Boolean
        get() = checkedValue
        @JvmName("assignCheckedValue")
        set(value) = setChecked(value)

    var hasObject: Boolean
        get() = hasObjectValue
        @JvmName("assignHasObject")
        set(value) = setHasObject(value)

    var objectType: CellTextStyle
        get() = objectTypeValue
        @JvmName("assignObjectType")
        set(value) = setObjectType(value)

    /** The start object's image (an url, a resource id, a Uri or a drawable), loaded with Glide. */
    var startAvatar: Any?
        get() = startAvatarValue
        @JvmName("assignStartAvatar")
        set(value) = setStartAvatar(value)

    var hasDivider: Boolean
        get() = divider.visibility == View.VISIBLE
        @JvmName("assignHasDivider")
        set(value) = setHasDivider(value)

    /** What the end shows ([setRightContent]), as the accounts list's rows set it. */
    var rightContent: CellSize
        get() = rightContentValue
        @JvmName("assignRightContent")
        set(value) = setRightContent(value)

    /** The end text ([setEndText]). */
    var endText: CharSequence?
        get() = endTextView.text
        @JvmName("assignEndText")
        set(value) = setEndText(value)

    init {
        minimumHeight = dp(56)
        setPadding(dp(16), dp(12), dp(16), dp(12))
        startColumn.addView(mainTextView)
        startColumn.addView(captionView)
        endColumn.addView(endTextView)
        row.addView(controlHolder, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(12) })
        row.addView(startObjectView, LinearLayout.LayoutParams(dp(40), dp(40)).apply { marginEnd = dp(12) })
        row.addView(startColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(endColumn, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = dp(8) })
        row.addView(endIconView, LinearLayout.LayoutParams(dp(24), dp(24)).apply { marginStart = dp(8) })
        addView(row, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        addView(divider, LayoutParams(0, maxOf(1, dp(1) / 2)).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        super.setOnClickListener(DsCellSelectorClickListener(this, 0))
        accessibilityHelper.isCheckable = true
        accessibilityHelper.onActionClick = {
            toggleChecked(this)
            true
        }
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        updateControl()
        updateLeftContent()
        updateStartObject()
    }

    private fun textLine(colorRes: Int, sizeSp: Float) = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, colorRes))
        textSize = sizeSp
        visibility = View.GONE
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
        super.setOnClickListener(DsCellSelectorClickListener(this, 0))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setAccessibilityViews(this)
    }

    fun setMainText(text: CharSequence?) {
        mainTextView.text = text
    }

    /** Shown in [CellIconMode.TEXT_CAPTION] only. */
    fun setCaptionText(text: CharSequence?) {
        captionView.text = text
        updateLeftContent()
    }

    /** Checks the leading control without running the caller's click listener. */
    fun setChecked(checked: Boolean) {
        checkedValue = checked
        radioButton?.isChecked = checked
        checkBox?.isChecked = checked
        updateCheckedDescription(checked, this)
    }

    fun setHasObject(hasObject: Boolean) {
        hasObjectValue = hasObject
        updateStartObject()
    }

    fun setObjectType(type: CellTextStyle) {
        objectTypeValue = type
        updateStartObject()
    }

    fun setStartAvatar(avatar: Any?) {
        startAvatarValue = avatar
        updateStartObject()
    }

    fun setHasDivider(hasDivider: Boolean) {
        divider.visibility = if (hasDivider) View.VISIBLE else View.GONE
    }

    /** NONE hides the end; TEXT shows the end text, BADGE the product badge, TEXT_BADGE both. */
    fun setRightContent(content: CellSize) {
        rightContentValue = content
        val showText = content != CellSize.NONE && content != CellSize.BADGE
        endTextView.visibility = if (showText && !endTextView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        endTextView.setTypeface(null, if (content == CellSize.TEXT_HEAVY) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        val showBadge = content == CellSize.BADGE || content == CellSize.TEXT_BADGE
        if (showBadge && badge == null) {
            DsCellSelectorFactory(this, 0).invoke()
        }
        badge?.visibility = if (showBadge) View.VISIBLE else View.GONE
    }

    /** A tap on the end icon runs [listener], repeated taps within a second dropped ([SafeClickListener]). */
    fun setEndIconSafeClickListener(listener: View.OnClickListener) {
        endIconView.setOnClickListener(SafeClickListener({ listener.onClick(it) }))
    }

    private fun updateEndIcon() {
        endIconView.visibility =
            if (rightControlValue == CellTrailingType.ICON && endIconView.drawable != null) View.VISIBLE else View.GONE
    }

    fun setEndText(text: CharSequence?) {
        endTextView.text = text
        setRightContent(rightContentValue)
    }

    /** Said before the cell's own text (e.g. "selected"). */
    fun setContentDescriptionPrefix(prefix: String?) {
        accessibilityHelper.contentPrefix = prefix
    }

    /** DISABLED greys every part out (alpha 0.6) and the control takes no taps. */
    fun setState(state: CellAccessory) {
        this.state = state
        updateView(this)
    }

    /** The badge and the price are added as direct children; they sit at the end of the row. */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is DsBadgeProduct) {
            endColumn.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else if (child is PriceView) {
            startColumn.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            super.addView(child, index, params)
        }
    }

    private fun updateControl() {
        controlHolder.removeAllViews()
        radioButton = null
        checkBox = null
        val control: CompoundButton = if (leftControl == CellLeadingType.CHECKBOX) {
            CheckBox(context).also { checkBox = it }
        } else {
            RadioButton(context).also { radioButton = it }
        }
        control.isChecked = checkedValue
        // The cell announces itself as one checkable element; its control is not focused on its own.
        control.isFocusable = false
        control.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        control.setOnCheckedChangeListener { _, isChecked ->
            checkedValue = isChecked
            updateCheckedDescription(isChecked, this)
        }
        controlHolder.addView(control)
        applyStateAlpha(control, state)
        control.isEnabled = state == CellAccessory.DEFAULT
    }

    private fun updateLeftContent() {
        val content = leftContent
        captionView.visibility =
            if (content == CellIconMode.TEXT_CAPTION && !captionView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (content == CellIconMode.TEXT_PRICE && priceView == null) {
            DsCellSelectorFactory(this, 2).invoke()
        }
        priceView?.visibility = if (content == CellIconMode.TEXT_PRICE) View.VISIBLE else View.GONE
    }

    private fun updateStartObject() {
        val shown = hasObjectValue && startAvatarValue != null
        startObjectView.visibility = if (shown) View.VISIBLE else View.GONE
        val size = if (objectTypeValue == CellTextStyle.ICON) dp(24) else dp(40)
        startObjectView.layoutParams = (startObjectView.layoutParams as LinearLayout.LayoutParams).apply {
            width = size
            height = size
        }
        if (!shown) {
            // A recycled cell drops the picture of its previous row.
            if (imageLoaded) Glide.with(startObjectView).clear(startObjectView)
            imageLoaded = false
            startObjectView.setImageDrawable(null)
            return
        }
        imageLoaded = true
        val request = Glide.with(startObjectView).load(startAvatarValue)
        if (objectTypeValue == CellTextStyle.BADGE) request.circleCrop().into(startObjectView) else request.into(startObjectView)
    }

    companion object {
        /** A part of the cell shows fully while the cell is DEFAULT, at 0.6 while DISABLED. */
        @JvmStatic
        fun applyStateAlpha(view: View, state: CellAccessory): Unit {
            view.alpha = if (state == CellAccessory.DEFAULT) 1.0f else 0.6f
        }

        /** The accessibility click: the same as a tap on the cell. */
        @JvmStatic
        fun toggleChecked(selector: DsCellSelector): Unit {
            selector.performClick()
        }

        /** The views whose text makes up the cell's spoken description, in reading order. */
        @JvmStatic
        fun setAccessibilityViews(selector: DsCellSelector): Unit {
            selector.accessibilityHelper.setChildViews(
                listOfNotNull(
                    selector.mainTextView, selector.captionView, selector.priceView,
                    selector.endTextView, selector.badge,
                ).filter { it.visibility == View.VISIBLE }
            )
        }

        @JvmStatic
        fun updateCheckedDescription(checked: Boolean, selector: DsCellSelector): Any {
            selector.accessibilityHelper.isChecked = checked
            return Unit
        }

        /** Re-applies the state to every part (after [setState] or a restore). */
        @JvmStatic
        fun updateView(selector: DsCellSelector): Unit {
            val enabled = selector.state == CellAccessory.DEFAULT
            selector.isEnabled = enabled
            selector.accessibilityHelper.isEnabled = enabled
            selector.radioButton?.isEnabled = enabled
            selector.checkBox?.isEnabled = enabled
            listOfNotNull(
                selector.controlHolder, selector.startObjectView, selector.mainTextView, selector.captionView,
                selector.endTextView, selector.badge, selector.priceView,
            ).forEach { applyStateAlpha(it, selector.state) }
        }
    }
}
