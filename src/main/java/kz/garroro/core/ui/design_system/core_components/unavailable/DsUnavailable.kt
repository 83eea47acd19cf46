/*
 * Shows a status icon and a title, plus an optional description and action button that are created
 * on demand with generated ids. Each new view is chained below the one above it through a
 * ConstraintSet cloned from the current constraints. Both the XML attributes and
 * setUnavailableData handle the description before the button, so constrainButton can place the
 * button under a description that already exists. After each layout, the title and description are
 * passed to the accessibility delegate.
 */
package kz.garroro.core.ui.design_system.core_components.unavailable

import app.accessibility.CompoundAccessibilityDelegate as AccessibilityHelper
import view.AccessibilityUtils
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
import html.HtmlFormatter
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.mobile.R
import app.unavailable.UnavailableUiModel as UnavailableData
import accessibility.AccessibilityCompat
import constraints.connectTopToBottom
import constraints.connectBottomToBottom
import constraints.connectStartToStart
import constraints.connectEndToEnd

@Suppress("RedundantSamConstructor")
class DsUnavailable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val statusIcon: ImageView
    private val titleView: DsTextView
    /**
     * Null until a description is shown; setUnavailableData sets it back to null when it removes
     * the view.
     */
    private var descriptionView: DsTextView? = null
    private var actionButton: DsButton? = null
    private val accessibilityHelper: AccessibilityHelper by lazy { AccessibilityHelper() }

    init {
        inflate(context, R.layout.unavailable, this)
        statusIcon = findViewById(R.id.iv_status)
        titleView = findViewById(R.id.tv_title)
        // Attributes are read by raw index (2 title, 1 description, 0 button text), so these reads
        // depend on the attribute order of the DsUnavailable styleable.
        context.obtainStyledAttributes(attrs, R.styleable.DsUnavailable, defStyle, 0).run {
            getString(2)?.let { titleView.text = it }
            getString(1)?.let {
                val description = HtmlFormatter.orElse(descriptionView) {
                    DsTextView(context).also { view ->
                        view.id = View.generateViewId()
                        addView(view)
                        descriptionView = view
                    }
                } as DsTextView
                description.text = it
                constrainDescription(description)
            }
            // The button is handled after the description so that constrainButton finds
            // descriptionView already set.
            getString(0)?.let {
                val button = HtmlFormatter.orElse(actionButton) {
                    DsButton(context).also { view ->
                        view.id = View.generateViewId()
                        view.style = ButtonStyle.ACCENT
                        addView(view)
                        actionButton = view
                    }
                } as DsButton
                button.setText(it)
                constrainButton(button)
            }
            // The TypedArray has to be recycled after the last read.
            recycle()
        }
        setPadding(resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500), paddingTop, resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500), paddingBottom)
        AccessibilityCompat.setup(this)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * A null text leaves the current description unchanged.
     */
    private fun setDescription(text: CharSequence?) {
        text?.let { descriptionView?.setText(it) }
    }

    private fun setTitle(text: CharSequence?) {
        titleView.text = text
    }

    fun constrainDescription(description: DsTextView) {
        val margin24 = resources.getDimensionPixelSize(R.dimen.Spacing_400)
        val topMargin = resources.getDimensionPixelSize(R.dimen.Spacing_400)
        ConstraintSet().apply {
            clone(this@DsUnavailable)
            // Clearing the title's bottom constraint lets the description sit between the title
            // and the parent bottom. The parent is id 0, ConstraintSet.PARENT_ID. The top gap and
            // both side insets all use Spacing_400.
            clear(titleView.id, ConstraintSet.BOTTOM)
            connectTopToBottom(description.id, titleView.id, margin24)
            connectBottomToBottom(description.id, 0, 0)
            connectStartToStart(description.id, 0, topMargin)
            connectEndToEnd(description.id, 0, topMargin)
            applyTo(this@DsUnavailable)
        }
    }

    fun constrainButton(button: DsButton) {
        val margin32 = resources.getDimensionPixelSize(R.dimen.Spacing_600)
        ConstraintSet().apply {
            clone(this@DsUnavailable)
            // The let block runs only when descriptionView is set. It clears the description's
            // bottom and hangs the button Spacing_600 below it. The second block hangs the button
            // the same distance below the title.
            HtmlFormatter.orElse(descriptionView?.let { description ->
                clear(description.id, ConstraintSet.BOTTOM)
                connectTopToBottom(button.id, description.id, margin32)
                connectBottomToBottom(button.id, 0, 0)
            }) {
                clear(titleView.id, ConstraintSet.BOTTOM)
                connectTopToBottom(button.id, titleView.id, margin32)
                connectBottomToBottom(button.id, 0, 0)
            }
            // The button spans the parent horizontally with no side inset.
            connectStartToStart(button.id, 0, 0)
            connectEndToEnd(button.id, 0, 0)
            applyTo(this@DsUnavailable)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // descriptionView may be null here, so the list passed to the helper can hold a null.
        AccessibilityUtils.update(this) { accessibilityHelper.setChildViews(listOf(titleView, descriptionView)) }
    }

    fun setUnavailableData(data: UnavailableData) {
        val icon = data.imageRes
        try {
            // The resource is checked with getDrawable before it is applied. If it resolves to
            // null or is not found, the current icon stays.
            ContextCompat.getDrawable(context, icon)?.run { statusIcon.setImageResource(icon) }
        } catch (e: Resources.NotFoundException) {
            // A missing drawable keeps the current icon
        }
        setTitle(data.title)
        val description = data.description
        // A null or blank description removes any existing description view and clears the field,
        // so the next call creates a fresh view.
        if (description != null && !description.isBlank()) {
            val view = HtmlFormatter.orElse(descriptionView) {
                DsTextView(context).also { created ->
                    created.id = View.generateViewId()
                    addView(created)
                    descriptionView = created
                }
            } as DsTextView
            setDescription(description)
            constrainDescription(view)
        } else {
            descriptionView?.let {
                removeView(it)
                descriptionView = null
            }
        }
        data.button?.let { buttonData ->
            val text = buttonData.btnText
            if (!text.isBlank()) {
                val button = HtmlFormatter.orElse(actionButton) {
                    DsButton(context).also { created ->
                        created.id = View.generateViewId()
                        created.style = buttonData.btnStyle
                        addView(created)
                        actionButton = created
                    }
                } as DsButton
                constrainButton(button)
                button.setText(text)
                // data.button is read again at click time, so the action is taken from the data
                // passed to this call.
                button.setOnClickListener { data.button?.btnClickAction?.invoke() }
                // Returning here skips the removal below. That removal runs only when there is no
                // button data or its text is blank.
                return
            }
        }
        actionButton?.let {
            removeView(it)
            actionButton = null
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
