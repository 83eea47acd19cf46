/*
 * Builds a navigation bar on a ConstraintLayout whose children are created, constrained and
 * removed on demand as the left, right, hasTitle and hasDescription properties change, with a Flow
 * holding the title and description between two guidelines placed sideWidth pixels from each edge.
 * The init block reads XML attributes and pushes them through the same property setters, so XML
 * and code take one path. Colors follow type and hasBackground and are reapplied to whichever
 * children exist at that moment. Height is forced to 56dp unless the parent gives an exact height,
 * and the configuration plus the children's states is saved into one SuggestSavedState and
 * replayed through the setters on restore.
 */
package kz.garroro.core.ui.design_system.core_components.navbar.view

import accessibility.AccessibilityCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlin.result.AnnotationMarker as DsComponent
import arrays.containsId
import app.common.NavBarIllustrationPost
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToTop
import kz.garroro.core.ui.design_system.R
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import navbar.NavBarLeft
import navbar.NavBarRight
import navbar.NavBarType
import app.ui.navbar.SideWidthUpdater
import app.ui.navbar.SuggestSavedState
import app.ui.levels.ViewUtils
import view.AccessibilityUtils
import app.ui.dialog.ViewUtils.applyIdAndSize

/**
 * Only this two-argument constructor exists, so it serves both XML inflation and creation from
 * code, with DEFAULT_FLAGS passed as the default style attribute.
 */
@DsComponent
class DsNavBar(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, DEFAULT_FLAGS) {

    /**
     * Custom setters run only on assignment, not for these initializers, so the defaults here
     * create no views and apply no colors until init assigns each property.
     */
    var type: NavBarType = NavBarType.DEFAULT
        set(value) {
            field = value
            // With a background, applyTypeBackground also recolors text and icons; without one the
            // transparent background is left alone and only the colors are refreshed.
            if (hasBackground) {
                applyTypeBackground(value)
            } else {
                applyTextColors()
                applyIconTints()
            }
        }

    /**
     * Each branch first removes children that belong to other modes, then creates or reuses the
     * needed child and re-constrains it through a ConstraintSet cloned from the current layout;
     * clone needs every child to carry an id, which is why each create function assigns one before
     * addView.
     */
    var left: NavBarLeft = NavBarLeft.NONE
        set(value) {
            when (value) {
                NavBarLeft.NONE -> {
                    // NONE detaches both possible start children; any resource, tint or listener
                    // set on them is lost and must be set again after switching back to a mode
                    // that recreates them.
                    startIcon?.let { removeView(it); startIcon = null }
                    actionStartLink?.let { removeView(it); actionStartLink = null }
                }

                NavBarLeft.ICON -> {
                    actionStartLink?.let { removeView(it); actionStartLink = null }
                    if (startIcon == null) {
                        startIcon = createIcon(0)
                    }
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connectTopToTop(startIcon!!.id, PARENT_ID, 0)
                    set.connectBottomToBottom(startIcon!!.id, PARENT_ID, 0)
                    set.connectStartToStart(startIcon!!.id, PARENT_ID, 0)
                    set.applyTo(this)
                    // SideWidthUpdater is queued with post, so it runs on a later turn of the UI
                    // thread rather than inside this setter.
                    startIcon!!.post(SideWidthUpdater(startIcon!!, this, 2))
                }

                NavBarLeft.ACTION -> {
                    startIcon?.let { removeView(it); startIcon = null }
                    if (actionStartLink == null) {
                        actionStartLink = createActionStart()
                    }
                    val set = ConstraintSet()
                    set.clone(this)
                    // The link spans from the parent's start to startGuideline with width 0, so
                    // its width is the gap between that edge and the guideline and changes with
                    // sideWidth; bias 0 keeps it against the start.
                    set.connectStartToStart(actionStartLink!!.id, PARENT_ID, 0)
                    set.connectEndToStart(actionStartLink!!.id, startGuideline.id, 0)
                    set.connectTopToTop(actionStartLink!!.id, PARENT_ID, 0)
                    set.connectBottomToBottom(actionStartLink!!.id, PARENT_ID, 0)
                    set.setHorizontalBias(actionStartLink!!.id, 0f)
                    set.applyTo(this)
                }
            }
            // The field is written after the branch, so the getter still reports the old mode
            // while the branch runs.
            field = value
        }

    /**
     * Same pattern as left, with more modes; ICON and ICON_2 reuse an existing first icon through
     * getOrCreateEndFirstIcon instead of rebuilding it.
     */
    var right: NavBarRight = NavBarRight.NONE
        set(value) {
            when (value) {
                NavBarRight.NONE -> {
                    endFirstIcon?.let { removeView(it); endFirstIcon = null }
                    endSecondIcon?.let { removeView(it); endSecondIcon = null }
                    actionEndLink?.let { removeView(it); actionEndLink = null }
                    endIllustration?.let { removeView(it); endIllustration = null }
                }

                NavBarRight.ICON -> {
                    // Going from ICON_2 to ICON drops the second icon but keeps the first one
                    // together with its resource and listener.
                    endSecondIcon?.let { removeView(it); endSecondIcon = null }
                    actionEndLink?.let { removeView(it); actionEndLink = null }
                    endIllustration?.let { removeView(it); endIllustration = null }
                    val icon = getOrCreateEndFirstIcon()
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connectTopToTop(icon.id, PARENT_ID, 0)
                    set.connectBottomToBottom(icon.id, PARENT_ID, 0)
                    set.connectEndToEnd(icon.id, PARENT_ID, 0)
                    set.applyTo(this)
                    icon.post(SideWidthUpdater(icon, this, 0))
                }

                NavBarRight.ACTION -> {
                    endFirstIcon?.let { removeView(it); endFirstIcon = null }
                    endSecondIcon?.let { removeView(it); endSecondIcon = null }
                    endIllustration?.let { removeView(it); endIllustration = null }
                    if (actionEndLink == null) {
                        actionEndLink = createActionEnd()
                    }
                    val set = ConstraintSet()
                    set.clone(this)
                    // Mirrors the start action: the link fills from endGuideline to the parent
                    // end, and bias 1 keeps it against the end edge.
                    set.connectStartToEnd(actionEndLink!!.id, endGuideline.id, 0)
                    set.connectEndToEnd(actionEndLink!!.id, PARENT_ID, 0)
                    set.connectTopToTop(actionEndLink!!.id, PARENT_ID, 0)
                    set.connectBottomToBottom(actionEndLink!!.id, PARENT_ID, 0)
                    set.setHorizontalBias(actionEndLink!!.id, 1f)
                    set.applyTo(this)
                }

                NavBarRight.ICON_2 -> {
                    // The first icon is not removed here, so switching from ICON keeps it and only
                    // adds the second.
                    actionEndLink?.let { removeView(it); actionEndLink = null }
                    endIllustration?.let { removeView(it); endIllustration = null }
                    val first = getOrCreateEndFirstIcon()
                    val second = getOrCreateEndSecondIcon()
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connectTopToTop(first.id, PARENT_ID, 0)
                    set.connectBottomToBottom(first.id, PARENT_ID, 0)
                    set.connectEndToEnd(first.id, PARENT_ID, 0)
                    set.connectTopToTop(second.id, PARENT_ID, 0)
                    set.connectBottomToBottom(second.id, PARENT_ID, 0)
                    // The second icon is chained to the start of the first with
                    // ds_cell_item_interval_3 as margin, so both hang off the end edge in the
                    // order second, first.
                    set.connectEndToStart(second.id, first.id, resources.getDimensionPixelSize(R.dimen.ds_cell_item_interval_3))
                    set.applyTo(this)
                    second.post(SideWidthUpdater(second, this, 1))
                }

                NavBarRight.ILLUSTRATION -> {
                    actionEndLink?.let { removeView(it); actionEndLink = null }
                    endFirstIcon?.let { removeView(it); endFirstIcon = null }
                    endSecondIcon?.let { removeView(it); endSecondIcon = null }
                    if (endIllustration == null) {
                        endIllustration = createIllustration()
                    }
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connectTopToTop(endIllustration!!.id, PARENT_ID, 0)
                    set.connectBottomToBottom(endIllustration!!.id, PARENT_ID, 0)
                    set.connectEndToEnd(endIllustration!!.id, PARENT_ID, 0)
                    set.applyTo(this)
                    // Queued with post like the icon updates, so it runs after this setter
                    // returns.
                    endIllustration!!.post(NavBarIllustrationPost(15, endIllustration!!, this))
                }
            }
            field = value
        }

    /**
     * Turning it off sets a transparent background but keeps the type-based text and icon colors;
     * turning it on repaints the background from the current type.
     */
    var hasBackground: Boolean = true
        set(value) {
            if (value) {
                applyTypeBackground(type)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                applyTextColors()
                applyIconTints()
            }
            field = value
        }

    /**
     * true creates the title once and keeps it in the flow; false detaches it from both the flow
     * and the layout and drops the reference, so its text is lost and setTitle does nothing until
     * the flag is true again.
     */
    var hasTitle: Boolean = true
        set(value) {
            if (value) {
                if (titleView == null) {
                    titleView = createTitle()
                }
                if (descriptionView != null) {
                    // Re-add both so the title stays before the description in the flow
                    flow.removeView(titleView)
                    flow.removeView(descriptionView)
                    flow.addView(titleView!!)
                    flow.addView(descriptionView!!)
                } else if (!containsId(titleView!!.id, flow.referencedIds)) {
                    flow.addView(titleView!!)
                }
            } else {
                titleView?.let {
                    flow.removeView(it)
                    removeTitleView()
                }
            }
            field = value
        }

    /**
     * Applied symmetrically: the start guideline begins value pixels from the start and the end
     * guideline ends value pixels from the end, so 100 places both 100px in from their edges.
     */
    var sideWidth: Int = ViewUtils.dpToPx(40)
        set(value) {
            startGuideline.setGuidelineBegin(value)
            endGuideline.setGuidelineEnd(value)
            field = value
        }

    /**
     * A newly enabled description is appended to the flow after whatever is there; the title still
     * ends up first because hasTitle re-adds both views when a description exists.
     */
    var hasDescription: Boolean = false
        set(value) {
            if (value) {
                if (descriptionView == null) {
                    descriptionView = createDescription()
                }
                if (!containsId(descriptionView!!.id, flow.referencedIds)) {
                    flow.addView(descriptionView!!)
                }
            } else {
                descriptionView?.let {
                    flow.removeView(it)
                    removeDescriptionView()
                }
            }
            field = value
        }

    /**
     * Child references are null whenever their mode or flag is off; the public setters below use
     * safe calls on them and silently do nothing in that case.
     */
    var startIcon: DsIcon? = null
    var actionStartLink: DsLinkDefault? = null

    var endFirstIcon: DsIcon? = null
    var endSecondIcon: DsIcon? = null
    var actionEndLink: DsLinkDefault? = null
    var endIllustration: ImageView? = null

    var titleView: DsTextView? = null
    var descriptionView: DsTextView? = null
    /**
     * Looked up from the inflated layout in init; the property setters use these, so they are
     * assigned before init sets any property.
     */
    private val flow: Flow
    private val startGuideline: Guideline
    private val endGuideline: Guideline

    init {
        // Inflating with this as root attaches the layout's views directly to this
        // ConstraintLayout.
        View.inflate(context, R.layout.ds_nav_bar_component_view, this)
        isSaveEnabled = true

        flow = findViewById(R.id.flow_nav_bar)
        startGuideline = findViewById(R.id.ds_guideline_start)
        endGuideline = findViewById(R.id.ds_guideline_end)

        context.obtainStyledAttributes(attrs, R.styleable.DsNavBar, 0, 0).apply {
            // Enum attributes arrive as ints: type 1 means INVERSE, anything else DEFAULT.
            type = if (getInt(R.styleable.DsNavBar_ds_navbar_type_cell, 0) == 1) {
                NavBarType.INVERSE
            } else {
                NavBarType.DEFAULT
            }
            left = when (getInt(R.styleable.DsNavBar_ds_navbar_cell_icon, 0)) {
                1 -> NavBarLeft.ICON
                2 -> NavBarLeft.ACTION
                else -> NavBarLeft.NONE
            }
            // Example: value 3 selects ICON_2, while an unlisted value such as 7 falls back to
            // NONE.
            right = when (getInt(R.styleable.DsNavBar_ds_navbar_cell_image, 0)) {
                1 -> NavBarRight.ICON
                2 -> NavBarRight.ACTION
                3 -> NavBarRight.ICON_2
                4 -> NavBarRight.ILLUSTRATION
                else -> NavBarRight.NONE
            }
            // Title is set before description, so its view enters the flow first; hasBackground
            // comes after type and repaints using it.
            hasTitle = getBoolean(R.styleable.DsNavBar_ds_navbar_has_title, true)
            hasDescription = getBoolean(R.styleable.DsNavBar_ds_navbar_has_description, false)
            hasBackground = getBoolean(R.styleable.DsNavBar_ds_navbar_has_background, true)

            // Texts are applied only after the flags because each view exists only once its flag
            // or mode created it; a title attribute with has_title false is dropped by the safe
            // call.
            getString(R.styleable.DsNavBar_ds_navbar_title)?.let { titleView?.text = it }
            getString(R.styleable.DsNavBar_ds_navbar_description)?.let { descriptionView?.text = it }
            getString(R.styleable.DsNavBar_ds_navbar_action_left_text)?.let { actionStartLink?.text = it }
            getString(R.styleable.DsNavBar_ds_navbar_action_right_text)?.let { actionEndLink?.text = it }

            // Assigned last, after left and right have constrained their children against the
            // guidelines it moves.
            sideWidth = getDimensionPixelSize(
                R.styleable.DsNavBar_ds_navbar_side_width,
                ViewUtils.dpToPx(40)
            )
            // TypedArray must be recycled after use; nothing reads it after this point.
            recycle()
        }

        val hPadding = resources.getDimensionPixelSize(R.dimen.ds_cell_container_interval_3)
        val vPadding = resources.getDimensionPixelSize(R.dimen.ds_cell_container_interval_0_5)
        // Set after the attributes, so this padding replaces any padding given in XML.
        setPadding(hPadding, vPadding, hPadding, vPadding)

        AccessibilityCompat.configure(this)
    }

    /**
     * Any height mode other than EXACTLY, such as wrap_content's AT_MOST or UNSPECIFIED, is
     * replaced by an exact 56dp, so even an AT_MOST limit below 56dp is overridden; the width spec
     * passes through unchanged.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = ViewUtils.dpToPx(56)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The lambda refreshes the flow's content description from the current title and
        // description text; when both are blank, the previous description stays in place.
        AccessibilityUtils.update(this) { applyFlowContentDescription() }
    }

    /**
     * Public, so callers can drop the title directly; it does not reset hasTitle, which keeps
     * reporting true, and a saved state then recreates the title on restore.
     */
    fun removeTitleView() {
        titleView?.let {
            flow.removeView(it)
            removeView(it)
            titleView = null
        }
    }

    private fun removeDescriptionView() {
        descriptionView?.let {
            flow.removeView(it)
            removeView(it)
            descriptionView = null
        }
    }

    /**
     * Icon tint depends only on type, never on hasBackground.
     */
    private fun getIconColorByType(): ColorStateList {
        return when (type) {
            NavBarType.INVERSE -> {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textColor_6))
            }
            else -> {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background_light))
            }
        }
    }

    /**
     * Takes the type as a parameter for the background but reads the type property for text and
     * icon colors, so the type setter writes the field before calling it.
     */
    private fun applyTypeBackground(type: NavBarType) {
        val color = when (type) {
            NavBarType.INVERSE -> ContextCompat.getColor(context, R.color.red_7)
            else -> ContextCompat.getColor(context, R.color.background_0)
        }
        setBackgroundColor(color)
        applyTextColors()
        applyIconTints()
    }

    private fun applyTextColors() {
        val textColor = getTextColorByType()
        titleView?.setTextColor(textColor)
        descriptionView?.setTextColor(textColor)
    }

    /**
     * Only the three DsIcon children are tinted; the illustration and action links keep their own
     * colors.
     */
    private fun applyIconTints() {
        val tintList = getIconColorByType()
        startIcon?.imageTintList = tintList
        endFirstIcon?.imageTintList = tintList
        endSecondIcon?.imageTintList = tintList
    }

    private fun getTextColorByType(): Int {
        return when (type) {
            NavBarType.INVERSE -> ContextCompat.getColor(context, R.color.textColor_5)
            else -> ContextCompat.getColor(context, R.color.textColor_1)
        }
    }

    /**
     * Blank parts are skipped: title "Cart" with description "2 items" gives "Cart 2 items", a
     * blank description gives "Cart", and both blank or missing give null.
     */
    private fun getTitleDescriptionText(): CharSequence? {
        val title = titleView?.text?.takeIf { it.isNotBlank() }
        val desc = descriptionView?.text?.takeIf { it.isNotBlank() }

        return when {
            title != null && desc != null -> "$title $desc"
            title != null -> title
            desc != null -> desc
            else -> null
        }
    }

    /**
     * Like the other setters here, this changes nothing unless the matching child exists, so the
     * mode or flag must be set first.
     */
    fun setDescription(description: CharSequence?) {
        descriptionView?.text = description
    }

    /**
     * Requires left = ICON beforehand; otherwise startIcon is null and the call is ignored.
     */
    fun setStartIconResource(@DrawableRes resId: Int) {
        startIcon?.setImageResource(resId)
    }

    fun setStartIconTint(tint: ColorStateList?) {
        startIcon?.imageTintList = tint
    }

    fun setLeftFirstIconClickListener(listener: OnClickListener?) {
        startIcon?.setOnClickListener(listener)
    }

    fun setIconLeftIconContentDescription(contentDescription: String) {
        startIcon?.contentDescription = contentDescription
    }

    /**
     * Writes the same listener slot as setRightFirstIconClickListener; whichever is called last
     * wins.
     */
    fun setEndFirstIconClickListener(listener: OnClickListener?) {
        endFirstIcon?.setOnClickListener(listener)
    }

    fun setEndFirstIconResource(@DrawableRes resId: Int) {
        endFirstIcon?.setImageResource(resId)
    }

    fun setEndFirstIconTint(tint: ColorStateList?) {
        endFirstIcon?.imageTintList = tint
    }

    fun setRightFirstLeftIconContentDescription(contentDescription: String) {
        endFirstIcon?.contentDescription = contentDescription
    }

    fun setEndSecondIconResource(@DrawableRes resId: Int) {
        endSecondIcon?.setImageResource(resId)
    }

    fun setEndSecondIconTint(tint: ColorStateList?) {
        endSecondIcon?.imageTintList = tint
    }

    fun setRightSecondLeftIconContentDescription(contentDescription: String) {
        endSecondIcon?.contentDescription = contentDescription
    }

    fun setRightFirstIconClickListener(listener: OnClickListener?) {
        endFirstIcon?.setOnClickListener(listener)
    }

    fun setEndIllustrationResource(@DrawableRes resId: Int) {
        endIllustration?.setImageResource(resId)
    }

    fun setActionLeftClickListener(listener: OnClickListener?) {
        actionStartLink?.setOnClickListener(listener)
    }

    fun setActionTextStart(text: CharSequence?) {
        actionStartLink?.text = text
    }

    fun setActionTextEnd(text: CharSequence?) {
        actionEndLink?.text = text
    }

    fun setVisibleActionStart(visible: Boolean) {
        actionStartLink?.isVisible = visible
    }

    fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    private fun getOrCreateEndFirstIcon(): DsIcon {
        // Stores the new icon, so repeated ICON or ICON_2 assignments keep the same view and its
        // listener.
        return endFirstIcon ?: createIcon(1).also { endFirstIcon = it }
    }

    private fun getOrCreateEndSecondIcon(): DsIcon {
        return endSecondIcon ?: createIcon(2).also { endSecondIcon = it }
    }

    /**
     * Index 0 maps to the start id, 1 to the first end id and any other value to the second end
     * id; every icon is square at ds_cell_icon_size_2 and gets the current type's tint at
     * creation.
     */
    private fun createIcon(index: Int): DsIcon {
        return DsIcon(context).apply {
            id = when (index) {
                0 -> R.id.ds_nav_bar_start_icon_id
                1 -> R.id.ds_nav_bar_end_icon_first_id
                else -> R.id.ds_nav_bar_end_icon_second_id
            }
            layoutParams = ConstraintLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ds_cell_icon_size_2),
                resources.getDimensionPixelSize(R.dimen.ds_cell_icon_size_2)
            )
            imageTintList = getIconColorByType()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            isFocusableInTouchMode = true
            setAccessibilityComponentName(Button::class.java.name)
            // addView comes last, after id and layout params are set, so ConstraintSet.clone in
            // the setters finds an id on it.
            addView(this)
        }
    }

    private fun createTitle(): DsTextView {
        return DsTextView(context).apply {
            applyIdAndSize(this, R.id.ds_nav_bar_title_id, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.apply(this, R.style.application_text_overline_recognize)
            // Single line with end ellipsis keeps long titles from growing the bar; the view is
            // kept out of accessibility because the flow's content description carries its text.
            maxLines = 1
            setTextColor(getTextColorByType())
            gravity = Gravity.CENTER
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            isFocusableInTouchMode = false
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(this)
        }
    }

    private fun createDescription(): DsTextView {
        return DsTextView(context).apply {
            applyIdAndSize(this, R.id.ds_nav_bar_description_id, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Same accessibility arrangement as the title; only the text style and the order of
            // settings differ.
            ViewUtils.apply(this, R.style.application_text_caption)
            setTextColor(getTextColorByType())
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            maxLines = 1
            isFocusableInTouchMode = false
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(this)
        }
    }

    private fun createActionStart(): DsLinkDefault {
        return DsLinkDefault(context).apply {
            id = R.id.ds_nav_bar_action_start_id
            // Width 0 lets the constraints from the left setter decide the width; up to two lines
            // fit before the end ellipsis.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            textAlignment = TEXT_ALIGNMENT_TEXT_START // 2
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            isFocusableInTouchMode = true
            addView(this)
        }
    }

    private fun createActionEnd(): DsLinkDefault {
        return DsLinkDefault(context).apply {
            id = R.id.ds_nav_bar_action_end_id
            // Mirror of the start link with the id the right setter constrains against
            // endGuideline.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            textAlignment = TEXT_ALIGNMENT_TEXT_END // 3
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            isFocusableInTouchMode = true
            addView(this)
        }
    }

    private fun createIllustration(): ImageView {
        return ImageView(context).apply {
            id = R.id.ds_nav_bar_illustration_id
            layoutParams = ConstraintLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ds_cell_icon_size_3),
                resources.getDimensionPixelSize(R.dimen.ds_cell_icon_size_3)
            )
            // Kept out of accessibility and focus, so the illustration is only visual.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusableInTouchMode = false
            addView(this)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Mapping read back by onRestoreInstanceState: filterFlag holds hasTitle, dismissFlag
        // hasDescription, iconCell left, imageCell right, textCell type and position sideWidth;
        // hasBackground is not saved, so a restore keeps the value from construction.
        val state = SuggestSavedState(superState)
        state.filterFlag = hasTitle
        state.dismissFlag = hasDescription
        state.iconCell = left
        state.imageCell = right
        state.textCell = type
        state.position = sideWidth
        state.childStates = ViewUtils.saveChildStates(this) as SparseArray<Any>
        return state
    }

    final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SuggestSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Title is replayed before description to keep their flow order, and child states come
        // last so the views the setters recreate are attached when their saved states are handed
        // back.
        super.onRestoreInstanceState(state.superState)
        // Null entries are skipped, leaving the value set during construction.
        state.filterFlag?.let { hasTitle = it }
        state.dismissFlag?.let { hasDescription = it }
        state.iconCell?.let { left = it }
        state.imageCell?.let { right = it }
        state.textCell?.let { type = it }
        state.position?.let { sideWidth = it }
        state.childStates?.let { ViewUtils.restoreChildStates(this, it) }
    }

    // Child states are kept in this view's own saved state
    final override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Paired with the save side, so children are not thawed from the container on their own.
     */
    final override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    companion object {
        /**
         * Passed as defStyleAttr; 0 means no theme attribute supplies default values.
         */
        const val DEFAULT_FLAGS = 0

        /**
         * As an extension declared inside the class's companion it can reach the private flow and
         * getTitleDescriptionText; it leaves the flow's description unchanged when that returns
         * null.
         */
        private fun DsNavBar.applyFlowContentDescription() {
            getTitleDescriptionText()?.let { flow.contentDescription = it }
        }
    }
}
