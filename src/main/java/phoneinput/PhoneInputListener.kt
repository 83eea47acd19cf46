/*
 * Builds the accessibility description of a DsInputIntPhone each time its node info is
 * initialised. The description combines an error message, the phone number formatted by
 * PatternMasker and the helper text. The error message is also written into the caller's
 * Ref.ObjectRef, so the caller sees the latest value after every call.
 */
package phoneinput

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import app.masking.PatternMasker
import app.input.InputType
import dsinput.InputState
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref

class PhoneInputListener private constructor(
    @JvmField val mMode: Int,
    @JvmField val mOwner: Any,
    @JvmField val mData: Any,
) : AccessibilityDelegateCompat() {
    /**
     * This is the only public constructor, so mMode is always 0 for instances built from outside.
     */
    constructor(target: DsInputIntPhone, condition: Ref.ObjectRef<String?>) : this(0, target, condition)

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        when (mMode) {
            0 -> {
                val delegate = mData as Ref.ObjectRef<String?>
                val hostDelegate = mOwner as DsInputIntPhone
                super.onInitializeAccessibilityNodeInfo(host, info)
                val prefix = PatternMasker.currencyRegex
                val maskedNumber = PatternMasker.mask(4, hostDelegate.context, hostDelegate.maskedTextValue, listOf(InputType.PHONE_NUMBER))
                when {
                    // Only the ERROR state sets a message, and any other state clears the shared
                    // ref to null.
                    hostDelegate.state == InputState.ERROR -> {
                        delegate.element = hostDelegate.context.getString(2131952063)
                    }
                    else -> {
                        delegate.element = null
                    }
                }
                // Example: with no error and masked number "X", this yields " X" with a leading
                // space, and any helper text is then appended with no separator.
                val errorMessage = when (val it: String? = delegate.element) { null -> "" else -> it } + " " + maskedNumber
                val supportingText = hostDelegate.inputHelper
                info.setContentDescription(errorMessage + when (val it: CharSequence? = supportingText?.text) { null -> "" else -> it })
            }
        }
    }
}
