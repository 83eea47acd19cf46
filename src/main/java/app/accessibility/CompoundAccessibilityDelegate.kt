/*
 * Supplies accessibility info for a compound view: a checkable, clickable group whose spoken
 * description is built from its children's texts. Callers set the public fields and, optionally,
 * the child views before the framework asks for node info. onInitializeAccessibilityNodeInfo
 * copies those fields into the node and performAccessibilityAction routes clicks back to
 * onActionClick. The description is set only when the host is a ViewGroup with no content
 * description of its own.
 */
package app.accessibility

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import helpers.UiHelpers
import app.masking.PatternMasker
import app.masking.ViewUtils

class CompoundAccessibilityDelegate : AccessibilityDelegateCompat() {
    var roleDescription: String? = null
    var onActionClick: (() -> Boolean)? = null
    var isCheckable = false
    var isChecked = false
    var isEnabled = true
    var isFocusable = false
    var paneTitle: String? = null
    var contentPrefix: String? = null
    var contentSuffix: String? = null
    var altContentSuffix: String? = null
    var isAltDescription = false
    /**
     * When null, texts are collected from the whole host instead of from a chosen set of children.
     */
    private var contentViews: List<View?>? = null
    /**
     * Actions in this list are removed from the node, not added.
     */
    var actions: List<AccessibilityActionCompat>? = null

    fun setChildViews(child: List<View?>) {
        contentViews = child
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        // Keeps the event's checked state in step with the node's, so state-change announcements
        // match.
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = isCheckable
        info.isChecked = isChecked
        info.isEnabled = isEnabled
        info.isFocusable = isFocusable
        // A click action is offered only while a handler exists, which matches
        // performAccessibilityAction returning false without one.
        onActionClick?.let {
            info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, null))
        }

        roleDescription?.let { roleDescription ->
            var isWidget = false

            // A name of a View class is set as class name, anything else as role description
            try {
                // Class.forName takes a fully qualified name; any string that is not a loadable
                // class, such as a plain label, lands in the catch and counts as a role
                // description.
                isWidget = View::class.java.isAssignableFrom(Class.forName(roleDescription))
            } catch (ignored: ClassNotFoundException) {

            }

            if (isWidget) {
                info.className = roleDescription
            } else {
                info.unwrap().extras.putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription)
            }
        }
        actions?.forEach { action ->
            info.removeAction(action)
        }
        paneTitle?.let {
            info.paneTitle = it
        }

        val hostView = host

        if (hostView is ViewGroup && TextUtils.isEmpty(hostView.contentDescription)) {
            val contentViews = contentViews
            val contentTexts = mutableListOf<CharSequence>()
            if (contentViews != null) {
                for (child in contentViews) {
                    if (child != null) {
                        // The pair's second value set to true stops descent into that child's own
                        // subtree.
                        val nodeInfo = UiHelpers.accessibilityText(child)
                        val nodeText = nodeInfo.first
                        val isNodeStopped = nodeInfo.second
                        if (nodeText != null && nodeText.isNotEmpty()) {
                            contentTexts.add(nodeText)
                        }
                        if (!isNodeStopped && child is ViewGroup) {
                            UiHelpers.collectAccessibilityTexts(child, contentTexts)
                        }
                    }
                }
            } else {
                UiHelpers.collectAccessibilityTexts(hostView, contentTexts)
            }
            // In alt mode altContentSuffix takes the prefix's place at the front of the text.
            val prefix = if (isAltDescription)
                altContentSuffix
            else
                contentPrefix

            // Null and blank parts are dropped before joining, e.g. prefix "Card", texts "Visa"
            // and "1234", no suffix gives "Card, Visa, 1234".
            val contentDescription = sequenceOf<CharSequence?>(prefix, *contentTexts.toTypedArray(), contentSuffix)
                .filterNotNull()
                .filter { it.isNotBlank() }
                .joinToString(
                    separator = ", "
                )
            // If every part was empty, the node keeps whatever description the base delegate gave
            // it.
            if (contentDescription.isNotEmpty()) {
                host?.let {
                    info.contentDescription = PatternMasker.maskText(
                        it.context,
                        ViewUtils.prepareText(contentDescription),
                        false,
                        null
                    )
                }
            }
        }
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
    ): Boolean {
        return when (action) {
            // Without a handler the click is reported as not handled and is not passed to the base
            // delegate.
            AccessibilityNodeInfo.ACTION_CLICK -> onActionClick?.invoke() ?: false
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
