/*
 * Shows a list of Alipay regions in a bottom sheet, with a search field and a close button.
 * onCreate reads the regions from the fragment arguments. onCreateView checks the required child
 * views and wraps them in a binding. onViewCreated then builds the RegionAdapter, submits the list
 * and attaches the close, search and sheet-state listeners. binding and adapter exist only from
 * view creation until onDestroyView clears them, so code that runs outside that span sees null.
 */
package alipay.ui

import app.payments.regions.RegionAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ActionDispatcher2
import app.callbacks.ClickHandler3
import app.callbacks.TextWatcherDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.AlipayRegionsDialogBinding
import alipay.model.Region

class AlipayRegionsDialog : BottomSheetDialogFragment() {

    /**
     * SheetStateCallback reads this from outside, and it gets null once onDestroyView has run.
     */
    var binding: AlipayRegionsDialogBinding? = null
    var adapter: RegionAdapter? = null

    /**
     * Starts empty, so the adapter gets an empty list instead of failing when no arguments arrive.
     */
    var regions: List<Region> = emptyList()

    var onRegionSelected: ((Region) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or array gives an empty list, and filterIsInstance drops any entry that
        // is not a Region. This runs before onViewCreated submits the list.
        regions = arguments?.getParcelableArray("ALIPAY_KEY_REGIONS")?.filterIsInstance<Region>().orEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by super is dropped, and a BottomSheetDialog with an explicit theme
        // resource is returned instead.
        super.onCreateDialog(savedInstanceState)
        val dialog = BottomSheetDialog(requireContext(), 2132017813)
        val window = dialog.window
        // window is nullable, so the soft-input mode is set only when a window exists.
        if (window != null) {
            window.setSoftInputMode(16)
        }
        // The state is set on the behavior before the dialog is returned, so the sheet opens in
        // that state instead of the default one.
        dialog.getBehavior().setState(3)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(2131558434, container, false)
        // Holds the id of the view being checked, reported if it is missing
        var missingId = 2131362264
        // The first and last views are checked only for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362264) != null) {
            missingId = 2131362457
            val dividerView = ViewBindings.findChildViewById<View>(rootView, 2131362457)
            if (dividerView != null) {
                missingId = 2131362608
                val searchInput = ViewBindings.findChildViewById<AppCompatEditText>(rootView, 2131362608)
                if (searchInput != null) {
                    missingId = 2131362995
                    val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131362995)
                    if (closeButton != null) {
                        missingId = 2131363637
                        val regionList = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131363637)
                        if (regionList != null) {
                            missingId = 2131364131
                            if (ViewBindings.findChildViewById<TextView>(rootView, 2131364131) != null) {
                                // The cast expects the layout's root to be a LinearLayout; the
                                // binding keeps that root plus four of the children.
                                val layout = rootView as LinearLayout
                                binding = AlipayRegionsDialogBinding(layout, dividerView, searchInput, closeButton, regionList)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns missingId into a readable
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references lets the destroyed views be collected while the fragment object
        // may live on.
        binding = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built on each view creation, because onDestroyView dropped the old one.
        // The dispatcher gets this fragment and a fixed selector.
        adapter = RegionAdapter(ActionDispatcher2(this, 25))
        binding?.let { (it.regionList as RecyclerView).adapter = adapter }
        // regions was filled in onCreate, so the full argument list is shown before any search
        // text is typed.
        adapter?.submitList(regions)

        binding?.let { (it.closeButton as ImageView).setOnClickListener(ClickHandler3(this, 16)) }

        // Every change to the search text is routed through TextWatcherDispatcher, which is bound
        // to this fragment.
        binding?.let { (it.searchInput as AppCompatEditText).addTextChangedListener(TextWatcherDispatcher(this, 5)) }

        // The sheet is looked up on the dialog, not in the fragment's view. If it is not found, no
        // state callback is added and the keyboard is not hidden when the sheet collapses.
        dialog?.findViewById<View>(2131362394)?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.addBottomSheetCallback(SheetStateCallback(this))
        }
    }
}
