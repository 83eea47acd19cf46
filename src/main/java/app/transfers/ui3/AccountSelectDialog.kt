/*
 * Shows a bottom sheet that lists accounts taken from an AccountListArg. The argument is obtained
 * lazily through AccountSelectDialogAction(this, 0), and its value is cast to AccountListArg both
 * here and in AccountSummary. onCreate builds the list adapter, so it has to run before
 * onCreateView, which installs that adapter on the inflated list. Tapping the close icon goes
 * through ClickHandler kind 0, which posts a cancel result. Cancelling the sheet runs
 * AccountSelectDialogAction(this, 1).
 */
package app.transfers.ui3

import transfers.ui.MultiTypeAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import transfer.bill.ui.BaseBottomSheetFragment
import dialog.BaseDialog
import kotlin.jvm.internal.Intrinsics
import app.binding2.ListBinding

class AccountSelectDialog : BaseBottomSheetFragment() {

    /**
     * The first read of value runs the initializer, and later reads reuse that result.
     */
    val accountArgs = lazy(AccountSelectDialogAction(this, 0))
    /**
     * Assigned only in onCreate, and only when the argument carries a list.
     */
    lateinit var adapter: MultiTypeAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; the second value is a theme resource.
        this.setStyle(0, 2132017823)
        val items = (accountArgs.value as AccountListArg).items
        if (items != null) {
            adapter = MultiTypeAdapter(this, items)
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.getWindow()
        if (window != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is
            // Gravity.BOTTOM, which pins the sheet full width to the bottom edge.
            window.setLayout(-1, -2)
            window.setGravity(80)
        }
        return dialog
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Intrinsics.checkNotNullParameter(inflater, "inflater")
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ListBinding>(inflater, 2131559150, container, false)
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)")
        binding.listView.setLayoutManager(LinearLayoutManager(this.getContext()))
        // With motion-event splitting off, a multi-finger touch goes to a single row, so two rows
        // cannot be pressed at once.
        binding.listView.setMotionEventSplittingEnabled(false)
        binding.listView.setAdapter(adapter)
        // Kind 0 casts its target to AccountSelectDialog and posts the account-select cancel
        // result.
        binding.iconView.setOnClickListener(ClickHandler(this, 0))
        setCancelCallback { AccountSelectDialogAction(this, 1).invoke() }
        return binding.root
    }

}
