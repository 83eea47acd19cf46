/*
 * Provides the bar's content as a constraint layout that creates its child views when properties
 * are assigned: a success status icon, a message text and a caption that is either a link or
 * one-line text. After each view is added, updateConstraints() re-solves the layout for whichever
 * views exist. The icon sits at the start, and the text and caption sit to its right with the
 * caption stacked under the text. As the content view callback, it runs its own slide-in and
 * slide-out animations, using a fixed 200 ms duration instead of the one passed in.
 */
package app.snackbar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d_2
import androidx.constraintlayout.widget.ConstraintSet as n_2
import constraints.connectBottomToBottom as bottomToBottom
import constraints.connectEndToEnd as endToEnd
import constraints.connectStartToEnd as startToEnd
import constraints.connectStartToStart as startToStart
import constraints.connectTopToBottom as topToBottom
import constraints.connectTopToTop as topToTop
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback as h
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import app.savedstate.LinkSize
import app.ui.bridge2.StatusIconSize
import app.ui.bridge2.StatusIconStatus
import extensions.applyTextAppearance

@SuppressLint("RestrictedApi")
class SnackbarLayout(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr), h {

    var hasIcon: Boolean = false
        set(value) {
            when {
                value -> {
                    iconView = DsStatusIcon(context).apply {
                        id = R.id.kds_status_icon
                        size = StatusIconSize.S
                        status = StatusIconStatus.SUCCESS
                    }.also { addView(it) }
                    updateConstraints()
                }

                else -> {
                    iconView?.also { removeView(it) }
                }
            }
            field = value
        }
    var text: String? = null
        set(value) {
            value?.also {
                textView = DsTextView(context).apply {
                    id = R.id.snackbar_text_view
                    text = it
                    applyTextAppearance(R.style.ParagraphS)
                    setTextColor(ContextCompat.getColor(context, R.color.kds_inverse_high))
                    // Width 0 is a match-constraint width, so once start and end are constrained
                    // the text fills the space between the icon, or the parent's start, and the
                    // parent's end.
                    layoutParams = d_2(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                }.also { addView(it) }
                updateConstraints()
            }
            field = value
        }
    var caption: Pair<String, EventStore>? = null
        set(value) {
            value?.also { (captionText, style) ->
                captionView = when (style) {
                    EventStore.LINK -> {
                        DsLinkDefault(context).apply {
                            id = R.id.snackbar_caption_view
                            gravity = Gravity.START
                            this.size = LinkSize.M
                            text = captionText
                            // The state arrays are checked in order. A pressed link gets the
                            // pressed color, and any other state gets the secondary color.
                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(-android.R.attr.state_pressed)
                            )
                            setTextColor(
                                ColorStateList(
                                    states,
                                    intArrayOf(
                                        ContextCompat.getColor(context, R.color.kds_inverse_high_pressed),
                                        ContextCompat.getColor(context, R.color.kds_inverse_high_secondary),
                                    )
                                )
                            )
                            layoutParams = d_2(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                        }
                    }

                    else -> {
                        DsTextView(context).apply {
                            id = R.id.snackbar_caption_view
                            text = captionText
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            applyTextAppearance(R.style.ParagraphXs)
                            setTextColor(ContextCompat.getColor(context, R.color.kds_inverse_high))
                            layoutParams = d_2(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                }.also { addView(it) }
                updateConstraints()
            } ?: captionView?.also { removeView(it) }
            field = value
        }
    private var textView: DsTextView? = null
    private var captionView: DsTextView? = null
    var captionOnClickListener: OnClickListener? = null
        set(value) {
            setCaptionClickListener(value)
            field = value
        }
    var snackbarColor: SnackbarColor? = null
        set(value) {
            setBgTint(value!!.color)
            field = value
        }
    private var iconView: DsStatusIcon? = null

    private fun setBgTint(@ColorRes color: Int) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    private fun setCaptionClickListener(listener: OnClickListener?) {
        captionView?.setOnClickListener(listener)
    }

    /**
     * The caption starts after the icon with 5x spacing, or at the parent's start if there is no
     * icon. It hangs 4x spacing below the text and is pinned to the parent's end and bottom. The
     * text's bottom link is cleared so that only the caption holds the bottom edge.
     */
    private fun setCaptionConstraints(set: n_2) {
        captionView?.let {
            val icon = iconView
            when {
                icon != null -> set.startToEnd(it.id, icon.id, resources.getDimensionPixelSize(R.dimen.kds_spacing_5x))
                else -> set.startToStart(it.id, 0, 0)
            }
            textView?.also { textView ->
                // drop the text's bottom constraint
                set.clear(textView.id, 4)
                set.topToBottom(it.id, textView.id, resources.getDimensionPixelSize(R.dimen.kds_spacing_4x))
            }
            set.endToEnd(it.id, 0, 0)
            set.bottomToBottom(it.id, 0, 0)
        }
    }

    /**
     * Pins the icon to the parent's start and to both its top and bottom, which centers it
     * vertically.
     */
    private fun setStatusIconConstraints(set: n_2) {
        iconView?.also {
            set.startToStart(it.id, 0, 0)
            set.topToTop(it.id, 0, 0)
            set.bottomToBottom(it.id, 0, 0)
        }
    }

    /**
     * On its own the text is pinned to the parent's top, end and bottom, and starts after the icon
     * with 5x spacing when an icon exists.
     */
    private fun setTextConstraints(set: n_2) {
        textView?.let {
            val icon = iconView
            when {
                icon != null -> set.startToEnd(it.id, icon.id, resources.getDimensionPixelSize(R.dimen.kds_spacing_5x))
                else -> set.startToStart(it.id, 0, 0)
            }
            set.topToTop(it.id, 0, 0)
            set.endToEnd(it.id, 0, 0)
            set.bottomToBottom(it.id, 0, 0)
        }
    }

    /**
     * Copies the current constraints from the children, then reapplies icon, text and caption
     * rules in that order. The caption step must come last so that its clear removes the bottom
     * link the text step just added. For example, with icon, text and caption present, the icon is
     * centered at the start, the text is at the top right of it, and the caption sits under the
     * text at the bottom.
     */
    fun updateConstraints() {
        n_2().let {
            it.clone(this)
            setStatusIconConstraints(it)
            setTextConstraints(it)
            setCaptionConstraints(it)
            it.applyTo(this)
        }
    }

    /**
     * Slides up from one full height below to its resting place, decelerating. For a height of
     * 120, translationY goes from 120 to 0 over 200 ms. The delay and duration arguments are not
     * used.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        val interpolator = PathInterpolator(0.3f, 0f, 0f, 1.0f)
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height.toFloat(), 0f).run {
            AnimatorSet().apply {
                this.interpolator = interpolator
                this.duration = ANIMATION_DURATION
                playTogether(this@run)
                start()
            }
        }
    }

    /**
     * Reverses the entrance, from 0 to the full height, on a curve that speeds up toward the end.
     */
    override fun animateContentOut(delay: Int, duration: Int) {
        val interpolator = PathInterpolator(0.3f, 0f, 0.8f, 0.15f)
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, height.toFloat()).run {
            AnimatorSet().apply {
                this.interpolator = interpolator
                this.duration = ANIMATION_DURATION
                playTogether(this@run)
                start()
            }
        }
    }

    companion object {

        internal const val ANIMATION_DURATION: Long = 200
    }
}
