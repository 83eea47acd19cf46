@file:JvmName("ExecuteScopeSteps")

package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope
import java.util.UUID

// The one-argument steps the newer flows call inside FlowManager.execute { }: each fragment goes in
// under a new tag of its own, as FlowTransaction.push does.

/** Puts [fragment] on top of the flow's stack; a dialog fragment is shown as a dialog. */
fun ExecuteScope.addFragment(fragment: Fragment) {
    if (fragment is DialogFragment) {
        showDialog(fragment, UUID.randomUUID().toString())
    } else {
        addFragment(fragment, UUID.randomUUID().toString())
    }
}

/** The next screen of the flow, on top of the current one. */
fun ExecuteScope.pushFragment(fragment: Fragment) = addFragment(fragment)

/** A screen that takes the place of the flow's current one. */
fun ExecuteScope.presentFragment(fragment: Fragment) = replaceFragment(fragment, UUID.randomUUID().toString())

/** [presentFragment] under the name the payments main flow calls. */
fun ExecuteScope.showFragment(fragment: Fragment) = presentFragment(fragment)

/**
 * [fragment] added on top under a new tag of its own, as a plain fragment even when it is a dialog
 * (app.payments2.ScopeFragments.addFragmentWithTag with its default tag).
 */
fun ExecuteScope.addFragmentWithTag(fragment: Fragment) = addFragment(fragment, UUID.randomUUID().toString())
