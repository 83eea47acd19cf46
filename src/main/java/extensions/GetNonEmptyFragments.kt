@file:JvmName("GetNonEmptyFragments")

package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragments the manager holds, in the order added, or null when it holds none. */
fun FragmentManager.getNonEmptyFragments(): List<Fragment>? = fragments.takeIf { it.isNotEmpty() }
