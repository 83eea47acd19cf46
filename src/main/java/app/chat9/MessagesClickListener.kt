package app.chat9

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The messages screen's back controls (MessengerMessagesFragment): [kind] 0 the toolbar's navigation
 * icon, 1 the header's back arrow, 2 the close icon. Each goes back, as the sub-history screen's
 * toolbar navigation and close button do.
 */
class MessagesClickListener(
    private val fragment: Fragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
