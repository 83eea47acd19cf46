/*
 * Bottom sheet that shows the transfer purposes passed under ARG_PURPOSES as a titled list with a
 * close button. onCreateView wraps the inflated list in a binding. onViewCreated then styles the
 * sheet, wires closing and gives the purposes to the adapter, so it depends on that binding
 * already existing.
 */
package ui.dropdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerBinding
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.transfer.model3.Purpose as CalendarItem
import app.location4.LambdaDispatcher
import app.core2.ViewFinder
import markers.PurposeAdapter

/**
 * Bottom sheet listing transfer purposes; a tap sets the chosen purpose as this sheet's fragment
 * result and dismisses the sheet (LambdaDispatcher kind 3).
 */
class DropdownSelectPurposeBackdrop : StyledBottomSheetFragment() {

    var binding: RecyclerBinding? = null
    /**
     * Built once with the fragment, so the same adapter is reused each time the view is recreated.
     */
    val purposeAdapter: PurposeAdapter =
        PurposeAdapter(LambdaDispatcher(this, 3))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.list_dropdown_select_purpose, root)
        // Throws, naming the resource, if the layout has no purposes_recycler_view.
        val recyclerView = ViewFinder.findChildViewById(root, R.id.purposes_recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.purposes_recycler_view)
            )
        binding = RecyclerBinding(root, recyclerView, 0)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the caller passed no purposes argument.
        val purposes =
            arguments?.getParcelableArrayList<CalendarItem>(ARG_PURPOSES)

        binding?.run {
            style = ButtonStyle.Primary
            setTitle(getString(R.string.qr_pay_transfer_purpose))
            // Closing only dismisses the sheet; no fragment result is set.
            setCloseListener {
                dismiss()
            }
            purposeAdapter.submitList(purposes)
            recyclerView.adapter = purposeAdapter
        }
    }

    companion object {
        /**
         * Argument key the caller must use for the list of purposes to show.
         */
        const val ARG_PURPOSES =
            "kz.garroro.mobile.DropdownSelectPurposeBackdrop#ArgPurposes"
    }
}
