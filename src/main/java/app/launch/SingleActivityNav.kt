@file:JvmName("SingleActivityNav")

package app.launch

import kz.garroro.mobile.core.SingleActivity

/**
 * The bottom navigation container the activity shows, or null before it is added. (A member the
 * newer callers use on SingleActivity, kept here until SingleActivity takes the newer host's
 * members, issue 31.)
 */
fun SingleActivity.findNavContainerFragment(): NavContainerFragment? =
    supportFragmentManager.findFragmentByTag("kz.garroro.mobile.core_common.core.NavContainerFr#TAG") as? NavContainerFragment

/** The same container as findNavContainerFragment, under the name the newer collectors use. */
fun SingleActivity.getNavContainer(): NavContainerFragment? = findNavContainerFragment()
