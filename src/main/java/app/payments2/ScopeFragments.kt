package app.payments2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope
import java.util.UUID

/** The merged payment helpers' fragment role: shows or adds a fragment through an [ExecuteScope] under a fixed or random tag. */
class ScopeFragments private constructor() {

    companion object {
        // Bit 2 of defaultsMask selects a random tag instead of the fixed one.
        @JvmStatic
        fun showFragment(providerId: ExecuteScope, portContainer: Fragment, defaultsMask: Int) {
            providerId.replaceFragment(
                portContainer,
                if ((defaultsMask and 2) != 0) UUID.randomUUID().toString() else "MainGlobalModifiedSearchFragment"
            )
        }

        @JvmStatic
        fun addFragment(providerId: ExecuteScope, fragmentManager: DialogFragment) {
            // A random tag lets repeated adds coexist without one replacing another by tag.
            providerId.showDialog(fragmentManager, UUID.randomUUID().toString())
        }

        // Bit 2 of defaultsMask selects a random tag instead of the given one.
        @JvmStatic
        fun addFragmentWithTag(navigator: ExecuteScope, fragment: Fragment, tag: String? = null, defaultsMask: Int = 2) {
            navigator.addFragment(fragment, if ((defaultsMask and 2) != 0) UUID.randomUUID().toString() else tag!!)
        }
    }
}
