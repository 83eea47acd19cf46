/*
 * Lists the fragments tagged with back stack entry names, from the bottom entry up, and skips
 * unnamed or unmatched entries; the result is null when none match.
 */
@file:JvmName("FragmentManager_backStackFragmentsKt")

package kz.garroro.mobile.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.backStackFragments(): List<Fragment>? =
    0.until(backStackEntryCount).map(::getBackStackEntryAt).map(FragmentManager.BackStackEntry::getName).mapNotNull(::findFragmentByTag).takeIf { it.isNotEmpty() }
