package u30

import android.view.View
import kz.garroro.mobile.feature_chat.messenger_dependencies.view.blocks.UrlTextView

/**
 * The click listener a [UrlTextView] always sets on itself: a tap that landed on a link (the link
 * span marked it) is consumed there, any other tap goes to the listener the view's owner set.
 * [kind] is the listener's variant number as its caller passes it.
 */
class KeyClickListener(private val textView: UrlTextView, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (textView.linkClicked) {
            textView.linkClicked = false
            return
        }
        textView.clickListener?.onClick(v)
    }
}
