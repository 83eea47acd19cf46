/*
 * Renders a title header on a ConstraintLayout inflated from R.layout.ds_title, with an optional
 * description below the title and an optional caption or link placed through a Flow helper. Three
 * setters drive the structure: size restyles the title and description, modification creates or
 * removes the caption and link views, and hasDescription creates or removes the description inside
 * its container. Child views are built on demand, so the text setters only take effect once the
 * matching view exists. Instance state saves these three properties plus the child states in one
 * DropdownSavedState. Restore replays the setters before restoring the children, so the recreated
 * views can receive their state.
 */
package kz.garroro.core.ui.design_system.core_components

import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import arrays.containsId
import compat.AccessibilityCompat
import app.ui.bridge2.DropdownPayment
import app.ui.bridge2.DropdownSavedState
import components.TitleSize
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import app.ui.dialog.ViewUtils as LayoutUtils
import app.savedstate.LinkSize
import app.ui.receipt.AccessibilityAction
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.masking.ViewUtils
import view.AccessibilityUtils
import android.widget.LinearLayout.LayoutParams as LinearLayoutParams

class DsTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Created by the modification setter for CAPTION and cleared by removeCaption; readable from
     * outside but replaced only inside this class.
     */
    var captionView: DsTextView? = null
        private set

    /**
     * Non-null only while hasDescription is true; that setter creates and drops it.
     */
    var descriptionView: DsTextView? = null
        private set

    /**
     * Exists only while modification is LINK; removeLink clears it, so a later LINK assignment
     * builds a fresh view.
     */
    private var linkView: DsLinkDefault? = null

    private val titleView: DsTextView
    private val descriptionContainer: LinearLayoutCompat
    private val referencedFlow: Flow

    /**
     * Recomputed from size on every read, so code that builds or restyles the description always
     * gets the color for the current size: H3 uses the third typo color, H1 and H2 the primary
     * one.
     */
    private val descriptionColor: Int
        get() = when (size) {
            TitleSize.H3 -> R.color.ds_typo_default_third
            else -> R.color.ds_typo_default_primary
        }

    /**
     * Follows the same per-read rule as descriptionColor: H3 gives the Caption style, H1 and H2
     * give Body.
     */
    private val descriptionTypo: Int
        get() = when (size) {
            TitleSize.H3 -> R.style.Caption
            else -> R.style.Body
        }

    var size: TitleSize = TitleSize.H3
        set(value) {
            // Stored first: the description typo and color below depend on the new size
            field = value
            val resId = when (value) {
                TitleSize.H1 -> R.style.H1
                TitleSize.H2 -> R.style.H2
                TitleSize.H3 -> R.style.H3
            }

            ViewUtils.setTextStyle(titleView, resId)
            titleView.setTextColor(ContextCompat.getColor(context, R.color.ds_typo_default_primary))

            // Only an existing description is restyled here; one created later picks up the
            // current size through descriptionTypo and descriptionColor in the hasDescription
            // setter.
            descriptionView?.let {
                ViewUtils.setTextStyle(it, descriptionTypo)
            }
            descriptionView?.setTextColor(ContextCompat.getColor(context, descriptionColor))

            // The padding is the same for every size.
            setPadding(
                resources.getDimensionPixelSize(R.dimen.medium),
                resources.getDimensionPixelSize(R.dimen.xxsmall),
                resources.getDimensionPixelSize(R.dimen.medium),
                resources.getDimensionPixelSize(R.dimen.xsmall),
            )
        }

    /**
     * Switches the trailing element held by the Flow. The field is written only after the views
     * change, so while views are removed and created the getter still reports the previous mode.
     */
    var modification: DropdownPayment = DropdownPayment.NONE
        set(value) {
            when (value) {
                // NONE drops both views; each remove call does nothing when its view is absent.
                DropdownPayment.NONE -> {
                    removeLink()
                    removeCaption()
                }

                DropdownPayment.CAPTION -> {
                    removeLink()
                    // The caption view is built once and reused on repeated CAPTION assignments.
                    if (captionView == null) {
                        captionView = DsTextView(context).apply {
                            LayoutUtils.applyIdAndSize(this, R.id.accounts_screen, -2, -2)
                            ViewUtils.setTextStyle(this, R.style.ManropeSemiBold)
                            setTextColor(ContextCompat.getColor(context, R.color.ds_typo_default_third))
                            textAlignment = 3
                            isFocusableInTouchMode = false
                            addView(this)
                        }
                    }
                    // The referencedIds check keeps the Flow from referencing the caption twice
                    // when CAPTION is assigned again, for example on state restore.
                    if (!containsId(captionView!!.id, referencedFlow.referencedIds)) {
                        referencedFlow.addView(captionView)
                        referencedFlow.setVerticalAlign(0)
                    }
                }

                // LINK mirrors CAPTION: the caption is removed, the link is created once, and the
                // Flow references it only if its id is not already listed.
                DropdownPayment.LINK -> {
                    removeCaption()
                    if (linkView == null) {
                        linkView = DsLinkDefault(context).apply {
                            setId(R.id.cinema_page)
                            layoutParams = ConstraintLayoutParams(-2, -2)
                            this.size = LinkSize.L
                            textAlignment = 3
                            importantForAccessibility = 1
                            isFocusableInTouchMode = true
                            addView(this)
                        }
                    }
                    if (!containsId(linkView!!.id, referencedFlow.referencedIds)) {
                        referencedFlow.addView(linkView)
                        referencedFlow.setVerticalAlign(2)
                    }
                }
            }
            field = value
        }

    /**
     * On true, creates the description inside descriptionContainer; on false, removes it.
     * Assigning the same value again only stores it.
     */
    var hasDescription: Boolean = false
        set(value) {
            if (value) {
                if (descriptionView == null) {
                    descriptionView = DsTextView(context).apply {
                        setId(R.id.add_child_screen)
                        layoutParams = LinearLayoutParams(-2, -2).apply {
                            setMargins(0, resources.getDimensionPixelSize(R.dimen.small), 0, 0)
                        }
                        // The style and color come from the current size, so setting size before
                        // hasDescription, as init does, gives the matching look.
                        ViewUtils.setTextStyle(this, descriptionTypo)
                        setTextColor(ContextCompat.getColor(context, descriptionColor))
                        isFocusableInTouchMode = false
                        descriptionContainer.addView(this)
                        descriptionContainer.requestLayout()
                    }
                }
            } else if (descriptionView != null) {
                // Nulling the reference makes setDescriptionText do nothing until the description
                // is enabled again; its text is not kept.
                descriptionContainer.removeView(descriptionView)
                descriptionView = null
            }
            field = value
        }

    /**
     * Built on first use, which happens when configureAccessibility runs.
     */
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }

    init {
        // Inflation must come first: the findViewById calls below need the inflated children, and
        // the setters that follow use them.
        View.inflate(context, R.layout.ds_title, this)
        isSaveEnabled = true

        titleView = findViewById(R.id.accounts_container)
        descriptionContainer = findViewById(R.id.accounts_list)
        referencedFlow = findViewById(R.id.add_child_button)

        // Attributes are read by index, and the order matters. Size is set before hasDescription
        // so the description gets size-based styling. Modification and hasDescription are set
        // before the texts so the target views exist; a text attribute whose view was not created
        // is dropped by the safe call.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DsTitle)
        // Index 5: 1 maps to H2, 2 maps to H1, and anything else, including an absent attribute,
        // maps to H3.
        size = when (a.getInt(5, 0)) {
            1 -> TitleSize.H2
            2 -> TitleSize.H1
            else -> TitleSize.H3
        }
        // Index 4: 1 is LINK, 2 is CAPTION, and anything else is NONE.
        modification = when (a.getInt(4, 0)) {
            1 -> DropdownPayment.LINK
            2 -> DropdownPayment.CAPTION
            else -> DropdownPayment.NONE
        }
        hasDescription = a.getBoolean(2, false)
        a.getString(6)?.let { titleView.text = it }
        a.getString(1)?.let { descriptionView?.text = it }
        a.getString(3)?.let { linkView?.text = it }
        a.getString(0)?.let { captionView?.text = it }
        a.recycle()
        setBackgroundColor(ContextCompat.getColor(context, R.color.ds_surface_base_primary))
        AccessibilityCompat.markAccessible(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    fun setTitleText(text: CharSequence?) {
        titleView.setText(text)
    }

    /**
     * The optional-view text setters do nothing when their view is absent, and the text is not
     * remembered, so enable the view first.
     */
    fun setDescriptionText(text: CharSequence?) {
        descriptionView?.setText(text)
    }

    fun setLinkText(text: CharSequence?) {
        linkView?.setText(text)
    }

    fun setCaptionText(text: CharSequence?) {
        captionView?.setText(text)
    }

    /**
     * Attaches only to the current link view; a link created by a later LINK assignment starts
     * without this listener.
     */
    fun setLinkClickListener(listener: View.OnClickListener) {
        linkView?.setOnClickListener(listener)
    }

    /**
     * Unreferences the link from the Flow and removes it from this layout before dropping the
     * reference; does nothing when no link exists.
     */
    fun removeLink() {
        linkView?.let {
            referencedFlow.removeView(it)
            removeView(it)
            linkView = null
        }
    }

    fun removeCaption() {
        captionView?.let {
            referencedFlow.removeView(it)
            removeView(it)
            captionView = null
        }
    }

    /**
     * Bundles hasDescription, size and modification with child states gathered by
     * ViewUtils.saveChildStates, because dispatchSaveInstanceState below stops the normal
     * per-child save.
     */
    override fun onSaveInstanceState(): Parcelable? = super.onSaveInstanceState().let { superState ->
        DropdownSavedState(superState).apply {
            checked = this@DsTitle.hasDescription
            selectedItem = this@DsTitle.size
            pendingItem = this@DsTitle.modification
            childStates = ViewUtils.saveChildStates(this@DsTitle) as SparseArray<DropdownSavedState>
        }
    }

    /**
     * Replays the saved properties through their setters in the order hasDescription, size,
     * modification, so views are recreated and styled before child states are restored into them.
     * A null field leaves the current value, and a Parcelable of any other type goes straight to
     * super.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is DropdownSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.checked?.let { checked -> hasDescription = checked }
            state.selectedItem?.let { item -> size = item }
            state.pendingItem?.let { item -> modification = item }
            state.childStates?.let { childStates -> ViewUtils.restoreChildStates(this, childStates) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Freezes and thaws only this view, so children are saved and restored solely through
     * childStates in this class's saved state.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) = dispatchThawSelfOnly(container)

    /**
     * Sets the delegate to disabled and focusable with a single CLICK action, then attaches it to
     * this view.
     */
    internal fun configureAccessibility() {
        accessibilityHelper.isEnabled = false
        accessibilityHelper.isFocusable = true
        accessibilityHelper.actions = arrayOf(AccessibilityAction.CLICK).toList()
        AccessibilityUtils.attach(this, accessibilityHelper)
    }
}
