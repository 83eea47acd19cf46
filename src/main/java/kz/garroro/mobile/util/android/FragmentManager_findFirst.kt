/*
 * Returns the first attached fragment of the reified type T, or null when none matches.
 */
package kz.garroro.mobile.util.android

import androidx.fragment.app.FragmentManager
import kz.garroro.mobile.core.BaseFragment

inline fun <reified T : BaseFragment> FragmentManager.findFirst(): T? =
        fragments.firstOrNull { it is T } as? T
