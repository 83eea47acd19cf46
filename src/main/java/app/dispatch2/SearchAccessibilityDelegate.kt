/*
 * Accessibility delegate for a DsInputSearch. It fills node info through the search's
 * accessibilityHelper, then clears hintText on the unwrapped platform node, so the hint is not
 * exposed to accessibility services.
 */
package app.dispatch2

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch

class SearchAccessibilityDelegate(val search: DsInputSearch) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        search.accessibilityHelper.onInitializeAccessibilityNodeInfo(host, info)
        val nodeWrapper = info.unwrap()
        nodeWrapper.hintText = null
    }
}
