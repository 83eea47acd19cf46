/*
 * Shows a settings header row whose content depends on two conditions: a CounterScreen listener
 * being set and DebugFlags.isEnabled() returning true. When both hold, updateView fills the title
 * from the active user session, loads the profile image and decides the badge dot from
 * SettingsConfig and a stored preference. Otherwise it falls back to the app name, a placeholder
 * icon and a hidden subtitle and badge. setListener must run before setData for the first path to
 * be taken, because setData calls updateView at once.
 */
package kz.garroro.core_ui.common.widgets.views.settings

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics5.ProgressListener
import app.banners.OfferContent
import app.barcode.ui.ClickDispatcher
import app.carousel.AttributeChangeListener
import app.carousel.CounterActions
import app.carousel.CounterScreen
import app.component.ComponentHolder
import app.core2.CompositeHelper
import app.di13.DebugFlags
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.settings.model.SettingsConfig
import app.ui.contract.ContentView
import app.user.session.ProfileImageManager
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.util.date.PreferenceCache
import app.ui.dialog.ViewUtils
import com.google.firebase.messaging.o_2
import kz.garroro.core_ui.R
import kz.garroro.core_ui.common.IconView

class SettingsWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ProgressListener,
    AttributeChangeListener, ContentView {

    private val titleView: TextView?
    private val subtitleView: TextView?
    private val iconView: ImageView?
    internal val badgeView: ImageView?
    internal var listener: CounterScreen? = null
    var settingsData: SettingsConfig? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.backColorGrey))
        inflate(context, R.layout.view_settings, this)
        layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        iconView = findViewById(R.id.ivIcon)
        badgeView = findViewById(R.id.badgeDot)

        // At construction the widget has no parent yet, so rootView is the widget itself and the
        // ClickDispatcher listens on it.
        rootView.setOnClickListener(ClickDispatcher(this, 2))
    }

    /**
     * Loads the given image bytes only when they are non-null, a listener is set and
     * DebugFlags.isEnabled() is true; in every other case the profile placeholder drawable is
     * loaded. Nothing happens if iconView is not an IconView.
     */
    internal fun updateIcon(icon: ByteArray?) {
        if (icon != null && listener != null) {
            ComponentHolder.getInstance()
            if (DebugFlags.isEnabled()) {
                (iconView as? IconView)?.apply {
                    loadImage(icon!!)
                    // PorterDuff DST keeps only the destination pixels, so any image tint leaves
                    // the loaded picture's colours unchanged.
                    imageTintMode = PorterDuff.Mode.DST
                }
                return
            }
        }
        (iconView as? IconView)?.apply {
            loadImage(R.drawable.profile_image_plug)
        }
    }

    fun updateView() {
        if (listener != null) {
            ComponentHolder.getInstance()
            if (DebugFlags.isEnabled()) {
                subtitleView?.apply { ViewUtils.show(this) }

                // shortName is preferred, with personName as fallback; with no active session the
                // title is set to null.
                titleView?.apply {
                    text = listener?.run {
                        ComponentHolder.getInstance()
                        (ServiceLocator.services().userSession as UserSession).activeSession?.shortName ?: run {
                            ComponentHolder.getInstance()
                            (ServiceLocator.services().userSession as UserSession).activeSession?.personName
                        }
                    }
                }

                // Only the flow's current value is read, so later emissions do not change the icon
                // unless updateView runs again; a null value leaves the current image in place.
                listener?.apply {
                    ComponentHolder.getInstance()
                    (ServiceLocator.services().profileImageManager as ProfileImageManager).imageHashFlow.value?.let {
                        updateIcon(it)
                    }
                }

                // The badge shows only when melreLioShow is true and the stored boolean under the
                // given key reads false; if reading it throws, getOrDefault yields false and the
                // negation then shows the badge.
                val showBadge = settingsData?.melreLioShow == true && listener?.run {
                    runCatching {
                        (((ComponentHolder.getInstance().messaging as o_2).i as CompositeHelper).primary as PreferenceCache)
                            .getBoolean(
                                "kz.garroro.ServiceUnit#ServicesMelreLioDotShown",
                                false
                            )
                    }.getOrDefault(false)
                }?.let { !it } ?: false

                if (showBadge) {
                    badgeView?.apply { ViewUtils.show(this) }
                } else {
                    badgeView?.apply { ViewUtils.hide(this) }
                }
                return
            }
        }

        badgeView?.apply { ViewUtils.hide(this) }

        subtitleView?.apply { ViewUtils.hide(this) }

        titleView?.apply {
            text = this@SettingsWidget.context?.getString(R.string.app_name)
        }
    }

    override fun onProgress(progress: Int) {
    }


    override fun setActionsEnabled(enabled: Boolean, click: Boolean) {
    }

    override fun setData(data: OfferContent) {
        if (data is SettingsConfig) {
            settingsData = data
            updateView()
        }
    }

    /**
     * A listener that is not a CounterScreen is stored as null, which sends updateView and
     * updateIcon down their fallback paths.
     */
    override fun setListener(listener: CounterActions?) {
        this.listener = listener as? CounterScreen
    }
}
