@file:JvmName("AddBackCallback")

package backhandling

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner

/**
 * Registers [handler] for back presses while [owner] is at least started; the returned callback
 * is removed with remove() (and goes by itself when the owner is destroyed).
 */
fun OnBackPressedDispatcher.addBackCallback(owner: LifecycleOwner, handler: () -> Unit): OnBackPressedCallback =
    addCallback(owner) { handler() }
