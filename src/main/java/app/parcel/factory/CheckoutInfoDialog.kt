/*
 * Shows a bottom sheet that lists checkout item strings under a title, both taken from a
 * CheckoutItemsParcel creation argument. onCreate builds the list adapter from those items.
 * onCreateView then attaches that adapter to a CheckoutInfoLayout, so onCreate must run first.
 */
package app.parcel.factory

import analytics9.TargetAnalyticData
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.barcode.ui.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BaseDialog
import transfers.ui.MultiTypeAdapter

class CheckoutInfoDialog : BaseDialog(), CheckoutInfoCallbacks {

    private val checkoutArgs by creationArgument<CheckoutItemsParcel>()

    private val backdropAnalytics = TargetAnalyticData(innerSource = "payments_checkout_info_backdrop")

    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MultiTypeAdapter(this, checkoutArgs.items)
        setStyle(STYLE_NORMAL, 2132017823)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // With an attached activity a BottomSheetDialog is used, otherwise the base dialog is
        // kept. Either one gets a full-width, content-height window pinned to the bottom.
        return (if (activity != null) {
            BottomSheetDialog(activity, 2132017813)
        } else {
            super.onCreateDialog(savedInstanceState)
        }).apply {
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CheckoutInfoLayout(requireContext()).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@CheckoutInfoDialog.context)
                // With splitting off, touches are not split across rows, so two rows cannot take
                // separate simultaneous taps.
                setMotionEventSplittingEnabled(false)
                adapter = this@CheckoutInfoDialog.adapter
            }
            title.text = checkoutArgs.title
            cancelButton.setOnClickListener(ClickDispatcher(this@CheckoutInfoDialog, 7))
            setCancelCallback { dismiss() }
        }
    }
}
