/*
 * Sends each accessibility call for a RecyclerView's item views, in mode 1, to a delegate stored
 * for that view in the map held in mData, and otherwise to the base AccessibilityDelegateCompat
 * behaviour. The public constructor always sets mode 1, keeps the
 * RecyclerViewAccessibilityDelegate as mOwner and starts with an empty map. No entries are added
 * here, so a view gets custom handling only after something else puts its delegate in the map. The
 * event and dispatch methods only look up the view and then either forward the call or fall back.
 * Node info and actions first check the owner's RecyclerView. Only when it has no pending adapter
 * updates and a layout manager attached do they involve the layout manager or the stored delegate.
 */
package phoneinput

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import java.util.WeakHashMap

/**
 * PhoneInputListener's mode 1, split out: RecyclerView's item accessibility delegate (a library role
 * no project file builds). Mode 1 forwards each call to a per-view delegate kept in a WeakHashMap.
 */
class RecyclerItemDelegate private constructor(
    @JvmField val mMode: Int,
    @JvmField val mOwner: Any,
    @JvmField val mData: Any,
) : AccessibilityDelegateCompat() {
    /**
     * Weak keys let detached views drop out of the map without explicit removal.
     */
    constructor(binding: RecyclerViewAccessibilityDelegate) : this(1, binding, WeakHashMap<View, AccessibilityDelegateCompat>())

    /**
     * The result is whatever the chosen path returns, so a true from the stored delegate marks the
     * event as handled just as the base call would.
     */
    override fun dispatchPopulateAccessibilityEvent(source: View, event: AccessibilityEvent): Boolean {
        return when (mMode) {
            1 -> {
                // Views with no stored delegate fall back to the default behaviour. The other
                // mode-1 overrides follow the same pattern.
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                // A view with no key and a view mapped to null both give null here, so both take
                // the default path.
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.dispatchPopulateAccessibilityEvent(source, event)
                    }
                    else -> {
                        super.dispatchPopulateAccessibilityEvent(source, event)
                    }
                }
            }
            else -> {
                super.dispatchPopulateAccessibilityEvent(source, event)
            }
        }
    }

    /**
     * The stored delegate's provider, which may be null, is returned as is; the base call answers
     * only for views without an entry.
     */
    override fun getAccessibilityNodeProvider(source: View): AccessibilityNodeProviderCompat? {
        return when (mMode) {
            1 -> {
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.getAccessibilityNodeProvider(source)
                    }
                    else -> {
                        super.getAccessibilityNodeProvider(source)
                    }
                }
            }
            else -> {
                super.getAccessibilityNodeProvider(source)
            }
        }
    }

    /**
     * Both paths return Unit; the when is used only to pick which object fills the event's common
     * properties.
     */
    override fun onInitializeAccessibilityEvent(source: View, event: AccessibilityEvent) {
        return when (mMode) {
            1 -> {
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.onInitializeAccessibilityEvent(source, event)
                    }
                    else -> {
                        super.onInitializeAccessibilityEvent(source, event)
                    }
                }
            }
            else -> {
                super.onInitializeAccessibilityEvent(source, event)
            }
        }
    }

    /**
     * When a stored delegate exists it replaces the base call, so the base info fill runs only for
     * views without one.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        when (mMode) {
            else -> {
                // The owner is cast without a check, so an instance whose mOwner is not a
                // RecyclerViewAccessibilityDelegate throws ClassCastException here.
                val binding = mOwner as RecyclerViewAccessibilityDelegate
                when {
                    // Item info is filled only when the adapter has no pending updates and a
                    // layout manager is attached. Otherwise it falls back to the default info.
                    !binding.mRecyclerView.hasPendingAdapterUpdates() && binding.mRecyclerView.layoutManager != null -> {
                        // The layout manager fills item info before the per-view delegate runs, so
                        // the delegate can adjust it.
                        binding.mRecyclerView.layoutManager!!.onInitializeAccessibilityNodeInfoForItem(host, info)
                        val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                        // The key is the item view itself, the same key the event methods use for
                        // it.
                        val delegate2 = map[host]
                        when {
                            delegate2 != null -> {
                                delegate2.onInitializeAccessibilityNodeInfo(host, info)
                            }
                            else -> {
                                super.onInitializeAccessibilityNodeInfo(host, info)
                            }
                        }
                    }
                    else -> {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                    }
                }
            }
        }
    }

    /**
     * The stored delegate adds the view's text to the event instead of the base implementation,
     * never in addition to it.
     */
    override fun onPopulateAccessibilityEvent(source: View, event: AccessibilityEvent) {
        return when (mMode) {
            1 -> {
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.onPopulateAccessibilityEvent(source, event)
                    }
                    else -> {
                        super.onPopulateAccessibilityEvent(source, event)
                    }
                }
            }
            else -> {
                super.onPopulateAccessibilityEvent(source, event)
            }
        }
    }

    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        return when (mMode) {
            1 -> {
                // Here the key is the parent host, not the child that raised the event.
                val map = mData as WeakHashMap<ViewGroup?, AccessibilityDelegateCompat?>
                // The lookup uses the same map, since a ViewGroup is a View, so a delegate stored
                // for a parent also decides whether its children's events are sent.
                val delegate = map[host]
                when {
                    delegate != null -> {
                        // Returning false from here stops the child's event from going further up
                        // the hierarchy; true lets it continue.
                        delegate.onRequestSendAccessibilityEvent(host, child, event)
                    }
                    else -> {
                        super.onRequestSendAccessibilityEvent(host, child, event)
                    }
                }
            }
            else -> {
                super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }
    }

    /**
     * Every outcome is a Boolean that tells the framework whether the action was consumed.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (mMode) {
            1 -> {
                // The owner is read on each call, so adapter changes made between calls affect
                // which branch runs.
                val binding = mOwner as RecyclerViewAccessibilityDelegate
                when {
                    // The same guard as for node info: with pending updates or no layout manager,
                    // actions get the default handling.
                    binding.mRecyclerView.hasPendingAdapterUpdates() || binding.mRecyclerView.layoutManager == null -> {
                        super.performAccessibilityAction(host, action, args)
                    }
                    else -> {
                        val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                        // True is returned only when the stored delegate, or the default handling,
                        // consumes the action. Otherwise the result is false.
                        when {
                            // The inner when picks the stored delegate or the base handler, and
                            // its Boolean becomes the branch condition. For example, a delegate
                            // that returns false for ACTION_CLICK makes the method return false
                            // without trying the base handler.
                            when (val it = map[host]) { null -> super.performAccessibilityAction(host, action, args) else -> it.performAccessibilityAction(host, action, args)
                            } -> {
                                true
                            }
                            else -> {
                                val recycler = binding.mRecyclerView.layoutManager!!.mRecyclerView.mRecycler
                                false
                            }
                        }
                    }
                }
            }
            else -> {
                super.performAccessibilityAction(host, action, args)
            }
        }
    }

    /**
     * Only the event type is passed on; the stored delegate or the base call builds and sends the
     * event itself.
     */
    override fun sendAccessibilityEvent(source: View, eventType: Int) {
        return when (mMode) {
            1 -> {
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.sendAccessibilityEvent(source, eventType)
                    }
                    else -> {
                        super.sendAccessibilityEvent(source, eventType)
                    }
                }
            }
            else -> {
                super.sendAccessibilityEvent(source, eventType)
            }
        }
    }

    /**
     * Unlike sendAccessibilityEvent, the caller has already built the event here, so the stored
     * delegate receives that same object.
     */
    override fun sendAccessibilityEventUnchecked(source: View, event: AccessibilityEvent) {
        return when (mMode) {
            1 -> {
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
                val delegate = map[source]
                when {
                    delegate != null -> {
                        delegate.sendAccessibilityEventUnchecked(source, event)
                    }
                    else -> {
                        super.sendAccessibilityEventUnchecked(source, event)
                    }
                }
            }
            else -> {
                super.sendAccessibilityEventUnchecked(source, event)
            }
        }
    }
}
