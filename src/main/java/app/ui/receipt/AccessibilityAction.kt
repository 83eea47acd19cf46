package app.ui.receipt

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * The accessibility actions the design-system views hand to CompoundAccessibilityDelegate.actions
 * (which removes the listed actions from the node, so a view whose own click is not its action is
 * not announced as clickable).
 */
object AccessibilityAction {
    @JvmField
    val CLICK: AccessibilityActionCompat = AccessibilityActionCompat.ACTION_CLICK

    /**
     * The node's default action, the one a double tap performs: the click. (DsResultBanner lists
     * it so the banner offers no click action of its own.)
     */
    @JvmField
    val defaultAction: AccessibilityActionCompat = CLICK
}
