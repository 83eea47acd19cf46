/*
 * Builds an unavailable placeholder with an icon, a title and an optional description and action
 * button, which are created on demand, added to the ConstraintLayout and constrained below the
 * title. setUnavailableData creates or reuses those views when their text is present and removes
 * them when it is blank, while the XML attributes only ever create them. Each layout pass
 * refreshes the accessibility delegate with the title and the current description.
 */
package kz.garroro.core.ui.design_system.core_components.unavailable.view

import view.AccessibilityUtils
import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import model.mode.ButtonStyle
import compat.AccessibilityCompat
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kotlin.result.AnnotationMarker as ViewMarker
import extensions.orCreate as ifNull
import app.unavailable.UnavailableUiModel

@ViewMarker
class DsUnavailable(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }
    val iconView: ImageView
    private val titleView: DsTextView
    /**
     * Null until a description is needed; setUnavailableData sets it back to null after removing
     * the view.
     */
    internal var descriptionView: DsTextView? = null
    internal var actionButton: DsButton? = null

    // Creates the description view, adds it to the layout and keeps it in descriptionView
    internal fun createDescriptionView(): DsTextView =
        DsTextView(context).also { view ->
            view.id = View.generateViewId()
            addView(view)
            descriptionView = view
        }

    // Creates the action button, adds it to the layout and keeps it in actionButton
    private fun createActionButton(style: ButtonStyle): DsButton =
        DsButton(context).also { button ->
            button.id = View.generateViewId()
            button.style = style
            addView(button)
            actionButton = button
        }

    /**
     * Clears the title's bottom constraint, then places the description x4 below the title and x6
     * above the parent bottom, with x4 insets on both sides. Cloning first keeps every other
     * constraint already set.
     */
    fun layoutDescriptionView(view: DsTextView) {
        val titleDescriptionH = resources.getDimensionPixelSize(R.dimen.ds_space_x4)
        val descriptionButtonH = resources.getDimensionPixelSize(R.dimen.ds_space_x6)
        val descriptionSide = resources.getDimensionPixelSize(R.dimen.ds_space_x4)

        ConstraintSet().apply {
            clone(this@DsUnavailable)

            titleView.let { title ->
                clear(title.id, ConstraintSet.BOTTOM)
                connectTopToBottom(view.id, title.id, titleDescriptionH)
                connectBottomToBottom(view.id, ConstraintSet.PARENT_ID, descriptionButtonH)
            }
            connectStartToStart(view.id, ConstraintSet.PARENT_ID, descriptionSide)
            connectEndToEnd(view.id, ConstraintSet.PARENT_ID, descriptionSide)
            applyTo(this@DsUnavailable)
        }
    }

    /**
     * Anchors the button x6 below the description when one exists, otherwise x6 below the title.
     * It pins the button to the parent bottom and both sides with no margin, and first clears the
     * description's bottom constraint so the description no longer pulls toward the parent bottom.
     */
    fun layoutActionButton(view: DsButton) {
        val descriptionButtonH = resources.getDimensionPixelSize(R.dimen.ds_space_x6)

        ConstraintSet().apply {
            clone(this@DsUnavailable)
            descriptionView?.let { description ->
                clear(description.id, ConstraintSet.BOTTOM)
                connectTopToBottom(view.id, description.id, descriptionButtonH)
                connectBottomToBottom(view.id, ConstraintSet.PARENT_ID, 0)
            }.ifNull {
                connectTopToBottom(view.id, titleView.id, descriptionButtonH)
                connectBottomToBottom(view.id, ConstraintSet.PARENT_ID, 0)
            }
            connectStartToStart(view.id, ConstraintSet.PARENT_ID, 0)
            connectEndToEnd(view.id, ConstraintSet.PARENT_ID, 0)
            applyTo(this@DsUnavailable)
        }
    }

    /**
     * Runs after every layout so the accessibility child list follows the description view as it
     * is added or removed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        AccessibilityUtils.update(this) { configureAccessibility(this) }
    }

    private fun setDescription(description: CharSequence?) {
        // A null description leaves the previous text in place.
        description?.let { descriptionView?.text = it }
    }

    private fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setUnavailableData(data: UnavailableUiModel) {
        with(data) {
            iconView.apply {
                imageRes.let { imageResource ->
                    val hasDrawable = try {
                        ContextCompat.getDrawable(this@DsUnavailable.context, imageResource) != null
                    } catch (ignored: Resources.NotFoundException) {
                        false
                    }
                    if (hasDrawable) {
                        setImageResource(imageResource)
                    }
                }
            }
            // The title is always set, so a null title clears it.
            setTitle(title)
            // A null or blank description, such as two spaces, takes the run branch and removes
            // any existing description view.
            description?.takeIf(String::isNotBlank)?.let { description ->
                val view = descriptionView.ifNull { createDescriptionView() }
                setDescription(description = description)
                layoutDescriptionView(view)
            } ?: run {
                descriptionView?.let {
                    removeView(it)
                    descriptionView = null
                }
            }
            // The style is applied only when the button is created, so a reused button keeps its
            // first style. The click handler reads data.button at tap time.
            button?.takeIf { it.btnText.isNotBlank() }?.let { buttonData ->
                val view = actionButton.ifNull { createActionButton(buttonData.btnStyle) }
                layoutActionButton(view)
                view.setText(buttonData.btnText)
                view.setOnClickListener { data.button?.btnClickAction?.invoke() }
            } ?: run {
                actionButton?.let {
                    removeView(it)
                    actionButton = null
                }
            }
        }
    }

    /**
     * Runs after the property initializers above it, so the null defaults of descriptionView and
     * actionButton are already in place when the attributes create views here. If this block sat
     * above those declarations, the initializers would reset the views to null.
     */
    init {
        inflate(context, R.layout.ds_unavailable, this)
        iconView = findViewById(R.id.iv)
        titleView = findViewById(R.id.title)
        // A button created from XML uses the ACCENT style and gets no click listener.
        context.obtainStyledAttributes(attrs, R.styleable.DsUnavailable, 0, 0).apply {
            getString(DS_UNAVAILABLE_TITLE)?.let { title ->
                setTitle(title)
            }
            getString(DS_UNAVAILABLE_DESCRIPTION)?.let { description ->
                val view = descriptionView.ifNull { createDescriptionView() }
                view.text = description
                layoutDescriptionView(view)
            }
            getString(DS_UNAVAILABLE_BUTTON_TEXT)?.let { buttonText ->
                val buttonStyle = ButtonStyle.ACCENT
                val view = actionButton.ifNull { createActionButton(buttonStyle) }
                view.setText(buttonText)
                layoutActionButton(view)
            }
            recycle()
        }
        val padding = resources.getDimensionPixelSize(R.dimen.ds_horizontal_padding)
        // Replaces the horizontal padding with ds_horizontal_padding and keeps the current
        // vertical padding.
        setPadding(padding, paddingTop, padding, paddingBottom)
        AccessibilityCompat.install(this)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    private companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Indices into the DsUnavailable styleable array, read by getString in init.
         */
        const val DS_UNAVAILABLE_BUTTON_TEXT = 0
        const val DS_UNAVAILABLE_DESCRIPTION = 1
        const val DS_UNAVAILABLE_TITLE = 2

        /**
         * The list holds null when there is no description view.
         */
        fun configureAccessibility(unavailable: DsUnavailable) {
            unavailable.accessibilityHelper.setChildViews(
                child = listOf(
                    unavailable.titleView,
                    unavailable.descriptionView
                )
            )
        }
    }
}
