package kz.garroro.mobile.modules.messenger.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import popups.PopupDelegate

/**
 * The push-notification popup above the messenger group list (messenger_group_list_fragment.xml).
 * GroupsListFragment registers itself as [delegate], hides the popup once notifications are allowed
 * or its close menu item is tapped, and shows that close item only while the popup is not
 * [enabled] (the view's own enabled flag; no caller tells more).
 */
class PopupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var delegate: PopupDelegate? = null

    /** The view's enabled flag (View.isEnabled) under the name GroupsListFragment reads. */
    val enabled: Boolean
        get() = isEnabled

    fun hide() {
        visibility = GONE
    }
}
