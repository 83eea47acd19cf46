package phoneinput

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import app.masking.PatternMasker
import app.input.InputType
import dsinput.InputState
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref

/**
 * Mode 0 builds the phone field's spoken description. Mode 1 forwards each call to a per-view
 * delegate kept in a WeakHashMap.
 */
class PhoneInputListener private constructor(
    @JvmField val mMode: Int,
    @JvmField val mOwner: Any,
    @JvmField val mData: Any,
) : AccessibilityDelegateCompat() {
    constructor(target: DsInputIntPhone, condition: Ref.ObjectRef<String?>) : this(0, target, condition)
    /**
     * Weak keys let detached views drop out of the map without explicit removal.
     */
    constructor(binding: RecyclerViewAccessibilityDelegate) : this(1, binding, WeakHashMap<View, AccessibilityDelegateCompat>())

    override fun dispatchPopulateAccessibilityEvent(source: View, event: AccessibilityEvent): Boolean {
        return when (mMode) {
            1 -> {
                // Views with no stored delegate fall back to the default behaviour. The other
                // mode-1 overrides follow the same pattern.
                val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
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

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        when (mMode) {
            0 -> {
                val delegate = mData as Ref.ObjectRef<String?>
                val hostDelegate = mOwner as DsInputIntPhone
                // The default node info is filled first, so the content description set below
                // replaces any description it produced.
                super.onInitializeAccessibilityNodeInfo(host, info)
                val prefix = PatternMasker.currencyRegex
                val maskedNumber = PatternMasker.mask(4, hostDelegate.context, hostDelegate.maskedTextValue, listOf(InputType.PHONE_NUMBER))
                when {
                    // The error text is recomputed on every call. Outside the ERROR state it is
                    // cleared, so a stale message is never announced.
                    hostDelegate.state == InputState.ERROR -> {
                        delegate.element = hostDelegate.context.getString(2131952063)
                    }
                    else -> {
                        delegate.element = null
                    }
                }
                // Example: error "E" and masked number "N" give "E N". With no error the result
                // still starts with a space: " N".
                val errorMessage = when (val it: String? = delegate.element) { null -> "" else -> it } + " " + maskedNumber
                val supportingText = hostDelegate.inputHelper
                // Supporting text is appended with no separator. A missing view or null text adds
                // nothing.
                info.setContentDescription(errorMessage + when (val it: CharSequence? = supportingText?.text) { null -> "" else -> it })
            }
            else -> {
                val binding = mOwner as RecyclerViewAccessibilityDelegate
                when {
                    // Item info is filled only when the adapter has no pending updates and a
                    // layout manager is attached. Otherwise it falls back to the default info.
                    !binding.mRecyclerView.hasPendingAdapterUpdates() && binding.mRecyclerView.layoutManager != null -> {
                        // The layout manager fills item info before the per-view delegate runs, so
                        // the delegate can adjust it.
                        binding.mRecyclerView.layoutManager!!.onInitializeAccessibilityNodeInfoForItem(host, info)
                        val map = mData as WeakHashMap<View?, AccessibilityDelegateCompat?>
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
                val delegate = map[host]
                when {
                    delegate != null -> {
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

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (mMode) {
            1 -> {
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
