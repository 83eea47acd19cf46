package view

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

/**
 * The ViewCompat helpers the views call for accessibility (the renaming merged
 * them into this one class under several names).
 */
object AccessibilityUtils {

    /** Sets [delegate] as [view]'s accessibility delegate (null removes it). */
    @JvmStatic
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(view, delegate)
    }

    @JvmStatic
    fun setDelegate(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    @JvmStatic
    fun attach(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    @JvmStatic
    fun attachDelegate(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    @JvmStatic
    fun updateDelegate(view: View, delegate: AccessibilityDelegateCompat?) = setAccessibilityDelegate(view, delegate)

    /**
     * Runs [block] (an update of what the view announces or describes) on the view's queue, so it
     * sees the state set just before and runs once the view is attached.
     */
    @JvmStatic
    fun update(view: View, block: () -> Any?) {
        view.post { block() }
    }
}
