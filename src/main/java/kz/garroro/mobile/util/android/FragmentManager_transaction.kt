/*
 * Runs a configuration block on a new fragment transaction and commits it once the block returns.
 */
package kz.garroro.mobile.util.android

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun FragmentManager.transaction(closure: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.closure()
    transaction.commit()
}
