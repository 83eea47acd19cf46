package chatnav

import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope
import java.util.UUID

/**
 * The transaction ChatFlow pushes to show the chat screen: it adds [fragment] to the flow's
 * container under a fresh name, as the older flows' push names what it adds.
 */
class ChatFragmentTransaction(private val fragment: Fragment) : (ExecuteScope) -> Unit {

    override fun invoke(scope: ExecuteScope) {
        scope.addFragment(fragment, UUID.randomUUID().toString())
    }
}
