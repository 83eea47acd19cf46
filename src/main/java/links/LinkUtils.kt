package links

import android.text.util.Linkify
import android.widget.TextView

/**
 * Links in a message part's text (MessageBlockView's text part): web addresses in the view's current
 * text become tappable, as the messenger's LinkifyTextView marks them.
 */
object LinkUtils {
    @JvmStatic
    fun linkify(view: TextView, text: CharSequence?) {
        Linkify.addLinks(view, Linkify.WEB_URLS)
    }
}
