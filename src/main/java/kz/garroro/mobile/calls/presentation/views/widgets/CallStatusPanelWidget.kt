/*
 * Renders a call session's status panel. The panel shows a title, the callee's name and avatar, a
 * description block and a state caption, and it changes sizing and opacity by session state.
 * bindViews inflates the layout and passes the found views positionally into a StatusPanelBinding.
 * The private extension properties then read those binding fields back under the names this widget
 * uses. bindState is the entry point: it forwards any session params to setInfo, sets the caption
 * and applies per-state layout tweaks. setInfo picks the Carousel, Single or empty layout from the
 * description type and loads images through Glide.
 */
package kz.garroro.mobile.calls.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.audio.CallUIData as CallUiData
import app.audio.Carousel as CarouselBlock
import app.audio.Single as SingleBlock
import app.binding.StatusPanelBinding
import app.zenrador.ZenraDorKey
import app.core2.ViewFinderComposables.toDisplayText as describe
import app.core2.find
import app.session.states.ClosedState
import app.session.states.ConnectedState
import app.session.states.DelayedState
import app.session.states.FailedState
import app.session.states.IdleState
import app.session.states.ReconnectingState
import app.session.states.RunningState
import app.session.states.SessionState
import app.status.StatusPresenter
import app.text2.toModel
import dimens.dp
import kz.garroro.mobile.view.drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class CallStatusPanelWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Built during construction; any missing view makes the constructor throw.
     */
    val binding = bindViews()

    // The merged binding's variant-0 fields hold these views in the order bindViews passes them.
    private val StatusPanelBinding.titleView get() = errorView as TextView
    private val StatusPanelBinding.iconView get() = contentLayout as TextView
    private val StatusPanelBinding.statusIcon get() = recyclerView as AppCompatImageView
    private val StatusPanelBinding.contentFrame get() = listError as AppCompatImageView
    // The third and fourth icons: the binding's own recyclerView/errorView fields hold other views.
    private val StatusPanelBinding.thirdIcon get() = listLoader as AppCompatImageView
    private val StatusPanelBinding.fourthIcon get() = errorTitle as AppCompatImageView
    private val StatusPanelBinding.inputArea get() = messageIcon as ConstraintLayout
    private val StatusPanelBinding.primaryButton get() = responseText as TextView
    private val StatusPanelBinding.subtitleView get() = messageSupportingContainer as TextView
    private val StatusPanelBinding.skeletonView get() = warningIcon as AppCompatImageView
    /**
     * Unlike its neighbours, this one needs no cast, because the field's own declared type is used
     * as is.
     */
    private val StatusPanelBinding.titleBar get() = mainTextContent
    private val StatusPanelBinding.secondaryButton get() = menuTitle as TextView
    private val StatusPanelBinding.spacer get() = errorIcon as AppCompatImageView
    private val StatusPanelBinding.detailView get() = menuElementText as TextView
    private val StatusPanelBinding.actionBar get() = menuSubtext as TextView
    private val StatusPanelBinding.emptyView get() = errorDescription as ImageView
    private val StatusPanelBinding.loaderView get() = responseTextBox as AppCompatTextView

    /**
     * The presenter is obtained once per widget with the default key and is read through the
     * delegate on each access; setInfo uses it only for the placeholder resource.
     */
    private val delegate = createScopedInstance(StatusPresenter::class, ZenraDorKey.DEFAULT)
    private val presenter get() = delegate.value

    /**
     * Inflates into this widget and checks every required ID, throwing with the resource name of
     * the first one missing.
     */
    private fun bindViews(): StatusPanelBinding {
        LayoutInflater.from(context).inflate(R.layout.status_panel, this)

        val titleView = this.find<TextView>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleView)}")

        val iconView = this.find<TextView>(R.id.iconView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iconView)}")

        val statusIcon = this.find<AppCompatImageView>(R.id.statusIcon)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.statusIcon)}")

        val contentFrame = this.find<AppCompatImageView>(R.id.contentFrame)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.contentFrame)}")

        val recyclerView = this.find<AppCompatImageView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.recyclerView)}")

        val errorView = this.find<AppCompatImageView>(R.id.errorView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.errorView)}")

        val inputArea = this.find<ConstraintLayout>(R.id.inputArea)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.inputArea)}")

        val primaryButton = this.find<TextView>(R.id.primaryButton)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.primaryButton)}")

        val subtitleView = this.find<TextView>(R.id.subtitleView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.subtitleView)}")

        val skeletonView = this.find<AppCompatImageView>(R.id.skeletonView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.skeletonView)}")

        val titleBar = this.find<ConstraintLayout>(R.id.titleBar)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleBar)}")

        val secondaryButton = this.find<TextView>(R.id.secondaryButton)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.secondaryButton)}")

        // The Flow helper is only required to exist; it is not stored in the binding.
        this.find<Flow>(R.id.flow)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.flow)}")

        val spacer = this.find<AppCompatImageView>(R.id.spacer)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spacer)}")

        val detailView = this.find<TextView>(R.id.detailView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.detailView)}")

        val actionBar = this.find<TextView>(R.id.actionBar)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.actionBar)}")

        // Like the flow, errorWidget is checked for presence but not passed on.
        this.find<LinearLayout>(R.id.errorWidget)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.errorWidget)}")

        val emptyView = this.find<ImageView>(R.id.emptyView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.emptyView)}")

        val loaderView = this.find<AppCompatTextView>(R.id.loaderView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.loaderView)}")

        // Arguments are positional, and the extension properties above depend on this exact order
        // to recover each view, so reordering here silently changes what every property returns.
        return StatusPanelBinding(
            this,
            titleView,
            iconView,
            statusIcon,
            contentFrame,
            recyclerView,
            errorView,
            inputArea,
            primaryButton,
            subtitleView,
            skeletonView,
            titleBar,
            secondaryButton,
            spacer,
            detailView,
            actionBar,
            emptyView,
            loaderView,
        )
    }

    init {
        // Runs after binding is initialised, because property initialisers and init blocks execute
        // in declaration order.
        orientation = VERTICAL
    }

    /**
     * Fills the panel from the call's UI data. The title falls back to a fixed string, and the
     * callee avatar is either the presenter placeholder or a remote image. The description block
     * is chosen by type.
     */
    private fun setInfo(info: CallUiData) {
        val context = context
        // One placeholder drawable instance is set on both the header image and, for an unknown
        // callee, the avatar.
        val drawable = context.drawable(presenter.placeholderRes)
        binding.apply {
            loaderView.text = info.title ?: context.getString(R.string.other)
            emptyView.setImageDrawable(drawable)

            detailView.text = info.calleeDisplayName
            // A callee whose display name equals the localised unknown string gets the placeholder
            // instead of a network load, even if an icon URL is present.
            val isDotCall = info.calleeDisplayName == context.getString(R.string.unknown)
            if (isDotCall) {
                spacer.setImageDrawable(drawable)
            } else {
                // A null icon URL is passed to Glide as a null model. The avatar is drawn
                // centre-inside with the peer placeholder.
                Glide.with(spacer.context).load(info.calleeIconUrl?.toModel())
                    .placeholder(R.drawable.ic_peer_placeholder).apply(RequestOptions().centerInside())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_peer_placeholder))
                    .into(spacer)
            }

            val description = info.description
            // A null description hides both blocks. The Carousel and Single branches only set
            // their own container visible and do not hide the other one.
            when (description) {
                is CarouselBlock -> {
                    inputArea.isVisible = true
                    primaryButton.text = description.title

                    val subtitle = description.description
                    val isSubtitleGone = subtitle.isNullOrBlank()
                    // A null or blank subtitle hides its view; otherwise the text is set.
                    iconView.isVisible = !isSubtitleGone
                    if (!isSubtitleGone) {
                        iconView.text = subtitle
                    }

                    val items = description.items
                    // The displayed count comes from items.totalCount, not from the image list's
                    // size. A count of 4 with two images passes null to the third and fourth
                    // slots.
                    val totalCount = items?.totalCount ?: 0
                    val icons = items?.imageList.orEmpty()

                    // Slots are revealed cumulatively. For example, a totalCount of 3 shows the
                    // first three icons and leaves the fourth slot and the overflow label
                    // untouched. This branch only ever sets these views visible.
                    if (totalCount >= 1) {
                        statusIcon.loadIcon(icons.elementAtOrNull(0) as String?)
                        statusIcon.isVisible = true
                    }
                    if ((items?.totalCount ?: 0) >= 2) {
                        contentFrame.loadIcon(icons.elementAtOrNull(1) as String?)
                        contentFrame.isVisible = true
                    }
                    if (totalCount >= 3) {
                        thirdIcon.loadIcon(icons.elementAtOrNull(2) as String?)
                        thirdIcon.isVisible = true
                    }
                    if (totalCount >= 4) {
                        fourthIcon.loadIcon(icons.elementAtOrNull(3) as String?)
                        fourthIcon.isVisible = true
                    }
                    // Counts above four show an overflow label with the remainder: a totalCount of
                    // 7 shows four icons and "+3".
                    if (totalCount > 4) {
                        titleView.text = "+${totalCount - 4}"
                        titleView.isVisible = true
                    }
                }

                is SingleBlock -> {
                    // The single-image block always shows its image, while the title and subtitle
                    // each appear only when they are non-blank.
                    titleBar.isVisible = true
                    skeletonView.loadIcon(description.image)

                    val title = description.title
                    secondaryButton.isVisible = !title.isNullOrBlank()
                    if (!title.isNullOrBlank()) {
                        secondaryButton.text = title
                    }

                    val subtitle = description.description
                    subtitleView.isVisible = !subtitle.isNullOrBlank()
                    if (!subtitle.isNullOrBlank()) {
                        subtitleView.text = subtitle
                    }
                }

                null -> {
                    // Both description containers are hidden when no description is supplied.
                    titleBar.isVisible = false
                    inputArea.isVisible = false
                }
            }
        }
    }

    /**
     * Updates the panel for a session state. When the state carries no params, the previous call
     * info stays on screen and only the caption and the per-state styling change.
     */
    fun bindState(state: SessionState) {
        state.params?.let { info -> setInfo(info) }
        binding.apply {
            // The caption text comes from the state's display-text mapping for the current
            // context.
            actionBar.text = state.describe(context)
            when (state) {
                is DelayedState,
                is ClosedState,
                -> spacer.apply {
                    // Closing and delayed states enlarge the avatar to 130dp square with 40dp
                    // above and below, and enlarge the callee name to 32sp. These values are not
                    // restored in this method when a later state arrives.
                    val lp = LayoutParams(130.dp, 130.dp).apply {
                        setMargins(0, 40.dp, 0, 40.dp)
                    }
                    layoutParams = lp
                    detailView.textSize = 32f
                }

                is ReconnectingState,
                is ConnectedState,
                is RunningState,
                is FailedState,
                is IdleState,
                -> skeletonView.apply {
                    // The image, the single block and the carousel block are dimmed to half
                    // opacity. Nothing here sets alpha back to 1, so the dimming persists across
                    // later states.
                    alpha = .5f
                    titleBar.alpha = .5f
                    inputArea.alpha = .5f
                }

                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Loads an icon URL into the view with a centre crop and 8dp rounded corners, showing the
         * icon placeholder while loading. Being a companion extension, it can be applied to any
         * AppCompatImageView.
         */
        @JvmStatic
        fun AppCompatImageView.loadIcon(icon: String?) {
            Glide.with(context).load(icon?.toModel())
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(8.dp)))
                .placeholder(R.drawable.ic_icon_placeholder)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_icon_placeholder))
                .into(this)
        }
    }
}
