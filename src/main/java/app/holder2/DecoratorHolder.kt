package app.holder2

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding held by its views' roles (SubscriptionNotificationWidgetRedesign, kind 25: the
 * island root, the island as [tertiary] and the notification cell as [secondary]); [kind] names
 * the layout it was bound from.
 */
class DecoratorHolder(
    val kind: Int,
    private val root: View,
    val tertiary: View,
    val secondary: View,
) : ViewBinding {

    override fun getRoot(): View = root
}
