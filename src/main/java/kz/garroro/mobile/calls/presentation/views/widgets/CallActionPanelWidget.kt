/*
 * Inflates the call action panel layout into this frame and collects its views into a
 * CallActionPanelBinding while the widget is being constructed. It then routes taps on five of
 * those views to one caller-supplied callback. Each tap passes a fixed value: a CallStateBase
 * constant or a new action object. The binding property is filled during construction, so the
 * views exist before any caller can reach them, and setOnActionListener can only run once
 * construction has finished.
 */
package kz.garroro.mobile.calls.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CallActionPanelBinding
import app.call.state.CallStateBase
import app.call.state.AudioRouteClickedAction
import app.call.state.MuteClickedAction
import app.core2.find
import kz.garroro.core_ui.common.IconView

class CallActionPanelWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Eager initialisation makes bindViews part of the constructor, so a layout that lacks any
     * required ID makes the widget itself fail to construct.
     */
    val binding = bindViews()

    private fun bindViews(): CallActionPanelBinding {
        // Passing this as the root attaches the inflated children directly to the widget, which is
        // why every lookup below searches this view rather than a separate root.
        LayoutInflater.from(context).inflate(R.layout.call_action_panel, this)

        // Each required view is looked up in turn, and the first one that is absent throws with
        // its resource name. A layout edit that drops or retypes an ID therefore fails at
        // inflation time instead of at first use.
        val iconView = this.find<AppCompatImageView>(R.id.iconView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iconView)}")

        val titleView = this.find<LinearLayout>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleView)}")

        val closeIcon = this.find<AppCompatImageView>(R.id.closeIcon)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.closeIcon)}")

        val titleBar = this.find<LinearLayout>(R.id.titleBar)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleBar)}")

        val inputArea = this.find<ConstraintLayout>(R.id.inputArea)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.inputArea)}")

        val secondaryButton = this.find<LinearLayout>(R.id.secondaryButton)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.secondaryButton)}")

        val primaryButton = this.find<IconView>(R.id.primaryButton)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.primaryButton)}")

        val detailView = this.find<TextView>(R.id.detailView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.detailView)}")

        val recyclerView = this.find<AppCompatImageView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.recyclerView)}")

        val contentFrame = this.find<LinearLayout>(R.id.contentFrame)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.contentFrame)}")

        val errorView = this.find<TextView>(R.id.errorView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.errorView)}")

        val skeletonView = this.find<AppCompatImageView>(R.id.skeletonView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.skeletonView)}")

        val spacer = this.find<AppCompatImageView>(R.id.spacer)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spacer)}")

        val emptyView = this.find<LinearLayout>(R.id.emptyView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.emptyView)}")

        val errorWidget = this.find<TextView>(R.id.errorWidget)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.errorWidget)}")

        // The arguments are positional, so this order must match the binding constructor's
        // parameter order exactly; the widget itself comes first as the root.
        return CallActionPanelBinding(
            this,
            iconView,
            titleView,
            closeIcon,
            titleBar,
            inputArea,
            secondaryButton,
            primaryButton,
            detailView,
            recyclerView,
            contentFrame,
            errorView,
            skeletonView,
            spacer,
            emptyView,
            errorWidget,
        )
    }

    /**
     * Registers one handler for five tap targets, each of which emits a fixed value. Calling this
     * again replaces the earlier handlers, because a view keeps only its latest click listener.
     */
    fun setOnActionListener(action: (CallStateBase) -> Unit) {
        binding.apply {
            // Each new tap on this view creates a new action object, while the other views pass
            // shared state constants.
            secondaryIcon.setOnClickListener { action.invoke(AudioRouteClickedAction()) }
            iconView.setOnClickListener { action.invoke(CallStateBase.Idle) }
            closeIcon.setOnClickListener { action.invoke(CallStateBase.Connected) }
            titleText.setOnClickListener { action.invoke(CallStateBase.Connecting) }
            avatarImage.setOnClickListener { action.invoke(MuteClickedAction()) }
        }
    }
}
