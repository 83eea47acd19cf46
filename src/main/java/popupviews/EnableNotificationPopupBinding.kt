package popupviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kz.garroro.mobile.R

/**
 * The binding of the groups' enable-notifications popup (`enable_notification_popup`): the popup and its
 * enable button. User: the groups' EnableNotificationPopupWidget, which also finds `outside_view` in the root.
 */
class EnableNotificationPopupBinding private constructor(val root: FrameLayout) {
    val enablePush: View = root.findViewById(R.id.enable_push)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EnableNotificationPopupBinding {
            val view = inflater.inflate(R.layout.enable_notification_popup, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(view)
            return EnableNotificationPopupBinding(view)
        }
    }
}
