/*
 * Answers several callback interfaces with one class: a completed task notifies the Companion
 * singleton, and an item click refreshes a SettingsWidget and, when it has a listener, sets its
 * icon from the current profile image hash. get hands back a new DefaultValue, while event and
 * error callbacks do nothing.
 */
package app.remoteconfig

import android.view.View
import app.callbacks4.ErrorCallback
import app.callbacks6.CallbackEvent
import app.callbacks6.EventCallback
import app.carousel.ValueSupplier
import app.chat.scroll.OnItemActionListener
import app.log.Companion
import app.providers.DefaultValue
import app.tasks.TaskCompleteListener
import com.google.android.gms.tasks.Task
import app.user.session.ServiceLocator
import app.widgets.UpdatableView
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget

// One implementation shared by many callbacks; `type` selects the behaviour.
class FeatureDispatcher(
    @JvmField val type: Int,
) : TaskCompleteListener, OnItemActionListener, ValueSupplier, ErrorCallback, EventCallback {

    /**
     * The companion argument is ignored and type is always 0.
     */
    constructor(companion: Companion) : this(0)

    override fun get(): Any = DefaultValue()

    override fun onEvent(event: CallbackEvent?) { }

    override fun onError(exception: Exception?) {
    }

    override fun onComplete(it: Task<Any?>) {
        Companion.getInstance().onTaskCompleted()
    }

    override fun onItemClick(view: View?, position: Int) {
        val updatableView: UpdatableView? = view as? UpdatableView
        if (updatableView != null) {
            // Any UpdatableView that is not a SettingsWidget makes this cast throw
            // ClassCastException.
            val widget = updatableView as SettingsWidget
            widget.updateView()
            if (widget.listener != null) {
                // Called before getInstance so the profile image manager can be reached.
                ServiceLocator.ensureInitialized()
                // A null hash leaves the icon as it is.
                val value = ServiceLocator.getInstance().profileImageManager.imageHashFlow.value as ByteArray?
                if (value != null) {
                    widget.updateIcon(value)
                }
            }
        }
    }
}
