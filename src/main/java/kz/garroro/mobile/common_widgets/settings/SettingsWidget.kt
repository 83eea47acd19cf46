/*
 * Shows a settings header with the user's name, a description and an avatar, and its content
 * depends on whether the UserSession from ServiceLocator has an active session. setData stores the
 * SettingsData and redraws the header, and refresh redraws both the header and the avatar. The
 * avatar value comes from ServiceLocator.get().b.f and passes through setAvatar, which falls back
 * to a default icon. Clicks and view reports go to the ViewListener set through setListener, and
 * each carries the current data.
 */
package kz.garroro.mobile.common_widgets.settings

import views.gone
import extensions.show as visible
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bp.AvatarReceiver
import app.user.session.ServiceLocator
import dp.ViewedSource
import fp.ReportableWidget
import h10.ViewListener
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.R
import app.user.session.UserSession
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import androidx.core.content.ContextCompat as ContextCompatHelper
import z10.SettingsData

class SettingsWidget(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0),
    AvatarReceiver,
    ReportableWidget {
    /**
     * Stays null until setData. Clicks and reportViewed read it when the event happens, so a click
     * before setData sends code 0L and null data.
     */
    private var data: SettingsData? = null
    /**
     * While this is null, clicks and view reports are dropped.
     */
    private var listener: ViewListener? = null

    private val userNameView: TextView?
    private val descriptionView: TextView?
    private val profileImageView: ImageView?

    init {
        setBackgroundColor(ContextCompatHelper.getColor(context, R.color.garroro_white))
        // Inflation has to come before the findViewById calls below. Without it they would find
        // nothing and the nullable view fields would stay null.
        inflate(context, R.layout.settings_widget, this)
        layoutParams = SizedMarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        userNameView = findViewById(R.id.user_name)
        descriptionView = findViewById(R.id.description)
        profileImageView = findViewById(R.id.profile_image_header)
        rootView.setOnClickListener {
            // The Click is built at click time so it uses the latest data. A missing internalCode
            // falls back to 0L.
            listener?.click(Click(data?.internalCode ?: 0L, data), data)
        }
        // Only the avatar is loaded at construction, and only when a session exists. The header
        // text waits for setData or refresh.
        if ((ServiceLocator.get().a as UserSession).hasActiveSession()) {
            ServiceLocator.get().b.f.value?.let {
                setAvatar(it)
            }
        }
    }

    private fun updateHeader() {
        if ((ServiceLocator.get().a as UserSession).hasActiveSession()) {
            // Signed-in users see only the name line, and the description is hidden.
            descriptionView?.gone()
            // Uses the session's shortName and falls back to login when shortName is null.
            userNameView?.text = (ServiceLocator.get().a as UserSession).activeSession?.shortName
                ?: (ServiceLocator.get().a as UserSession).activeSession?.login
        } else {
            descriptionView?.visible()
            // Without a session, the header shows the login page title and the description.
            userNameView?.text = context?.getString(R.string.auth_login_page_title)
        }
    }

    override fun setAvatar(bytes: ByteArray?) {
        // Null bytes or no active session both reset the image to the default avatar, so a
        // signed-out state shows no loaded photo.
        if (bytes == null || !(ServiceLocator.get().a as UserSession).hasActiveSession()) {
            (profileImageView as? IconView)?.load(R.drawable.ic_avatar)
        } else {
            (profileImageView as? IconView)?.apply {
                load(bytes)
                // DST keeps the loaded image's own pixels, so any tint set on the view does not
                // recolour the photo.
                imageTintMode = PorterDuff.Mode.DST
            }
        }
    }

    override fun reportViewed(scrollX: Int) {
        // Nothing is reported when there is no data or the data has no analytics event.
        val event = data?.analyticsEvent ?: return
        // scrollX goes into resize on the event before it is sent as VIEWED.
        listener?.event(ViewedSource.VIEWED, event.setProperties(event).resize(scrollX), data)
    }

    override fun refresh() {
        updateHeader()
        ServiceLocator.get().b.f.value?.let {
            setAvatar(it)
        }
    }

    fun setData(data: SettingsData) {
        this.data = data
        updateHeader()
    }

    fun setListener(act: ViewListener?) {
        listener = act
    }
}
