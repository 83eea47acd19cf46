/*
 * Wraps an inflated rename layout and looks up its two text fields and save button once, when the
 * binding is built. Each lookup runs in a property initializer, so a layout without one of these
 * ids makes the constructor throw rather than give a null view. Callers get an instance only
 * through inflate.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.garroro.mobile.R
import kz.garroro.mobile.view.fields.TextField

/**
 * Views of payments_main_subscription_rename_fragment (the saved payment's old name, the new name and save).
 */
class PaymentsMainSubscriptionRenameFragmentBinding private constructor(val root: View) {
    val oldName: TextField = root.findViewById(R.id.old_name)
    val newName: TextField = root.findViewById(R.id.new_name)
    val saveButton: Button = root.findViewById(R.id.save_button)

    companion object {
        // Inflates without attaching and then adds the view to parent itself when asked, so root
        // is always the layout's own top view and never parent. With a null parent the add is
        // skipped and the view stays detached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PaymentsMainSubscriptionRenameFragmentBinding(inflater.inflate(R.layout.payments_main_subscription_rename_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
