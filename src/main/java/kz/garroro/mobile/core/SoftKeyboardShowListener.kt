/*
 * Callbacks notified when the soft keyboard opens or closes.
 */
package kz.garroro.mobile.core

interface SoftKeyboardShowListener {
    fun onKeyboardOpened()
    fun onKeyboardClosed()
}
