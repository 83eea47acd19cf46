/*
 * Shows a bottom sheet of three cells whose taps are sent as intents to TransferViewModel, which
 * emits one event back for each intent. The sheet answers each event by requesting camera or NFC
 * permission and then opening card scan or the NFC backdrop through the flow, or by dismissing
 * itself. Views are bound in onCreateView, before onViewCreated attaches listeners, and the
 * binding is dropped in onDestroyView.
 */
package transfer.ui

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import analytics9.Params
import app.chat.db.ChatQueries
import app.core.flow.collectWhenStarted
import app.core2.ViewFinder
import app.image3.BundleUtils
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import app.miniapp4.ServiceLocator
import app.scenario3.resetActivityState
import bottomsheet.BackdropDialog
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class InternationalTransferDialog : StyledBottomSheetFragment(), KoinComponent {
    /**
     * Holds the three cells found in onCreateView, and is null before that and after
     * onDestroyView, so listeners are set only while a binding exists.
     */
    private var binding8: ChatQueries? = null

    private val flowDelegate = FlowDelegate(DsInternationalTransferFlow::class.java)

    val flow: DsInternationalTransferFlow? by flowDelegate

    private val viewModel by viewModel<TransferViewModel>()

    /**
     * Koin lookups made through this component, such as the tracker lookup in ShowCardScanAction,
     * resolve against the container returned here.
     */
    override fun getKoin(): Koin = ServiceLocator.getAnalyticsService()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return BackdropDialog(this, context, 3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass view must be a ViewGroup or this cast throws; because a root is passed,
        // the layout is inflated into it and attached.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        inflater.inflate(R.layout.ds_international_transfer_dialog, rootView)

        // Id of the cell that is looked up next, reported if it is missing
        var missingViewId = R.id.fl_card_scan_cell_view
        // Each nested let runs only when the lookup before it succeeded, and missingViewId is
        // advanced before each lookup. If the card cell is found but the NFC cell is not, the
        // error names fl_nfc_scan_cell_view.
        return ViewFinder.findChildViewById<View>(rootView, R.id.fl_card_scan_cell_view)?.let { firstCell ->
            missingViewId = R.id.fl_nfc_scan_cell_view
            ViewFinder.findChildViewById<View>(rootView, R.id.fl_nfc_scan_cell_view)?.let { secondCell ->
                missingViewId = R.id.fl_cancel_cell_view
                ViewFinder.findChildViewById<View>(rootView, R.id.fl_cancel_cell_view)?.let { thirdCell ->
                    binding8 = ChatQueries(
                        rootView,
                        firstCell as DsCellDefault,
                        secondCell as DsCellDefault,
                        thirdCell as DsCellDefault,
                        2
                    )
                    rootView
                }
            }
        } ?: run {
            // Turns the id into its full "package:type/entry" resource name for the message.
            val missingId = rootView.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment holds no references to views that are being
        // destroyed.
        binding8 = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Empty)
        // Each cell only forwards an intent; what happens next depends on the event the view model
        // emits back.
        binding8?.let {
            it.firstCell.setOnClickListener { _ ->
                viewModel.handleIntent(CameraScanInvoked.INSTANCE)
            }
            it.secondCell.setOnClickListener { _ ->
                viewModel.handleIntent(NfcScanInvoked.INSTANCE)
            }
            it.thirdCell.setOnClickListener { _ ->
                viewModel.handleIntent(CancelInvoked.INSTANCE)
            }
        }
        collectWhenStarted(
            viewModel.events,
            Lifecycle.State.CREATED
        ) {
            // Event values not matched here are ignored. A denied permission also leads nowhere,
            // because no onDenied handler is passed.
            when (it) {
                // Requests camera permission first; ShowCardScanAction with kind 0 then reports
                // the alert choice and opens card scan, while kind 1 below opens the NFC backdrop.
                EventStore -> {
                    showMessageDialog(
                        dialog = this,
                        permission = Manifest.permission.CAMERA,
                        onGranted = ShowCardScanAction(this, Params(emptyMap()), 0),
                    )
                }

                FieldType -> {
                    showMessageDialog(
                        dialog = this,
                        permission = Manifest.permission.NFC,
                        onGranted = ShowCardScanAction(this, Params(emptyMap()), 1),
                    )
                }

                Address -> {
                    dismiss()
                }
            }
        }
    }

    /** Requests [permission] through the host's permission dialog, as [showMessageDialog] does for this sheet. */
    fun requestPermission(permission: String, title: String? = null, onGranted: () -> Unit, onDenied: (() -> Unit)? = null) =
        showMessageDialog(this, permission, title, onGranted, onDenied)

    companion object {

        /**
         * Prepares the permission dialog and requests [permission], running [onGranted] once it is granted
         * and [onDenied] otherwise.
         */
        private fun showMessageDialog(
            dialog: InternationalTransferDialog,
            permission: String,
            title: String? = null,
            onGranted: () -> Unit,
            onDenied: (() -> Unit)? = null,
        ) {
            // When resetActivityState yields null, no permission is requested and neither callback
            // ever runs.
            resetActivityState(dialog.requireActivity())?.let { requester ->
                // Chosen: the call's one Boolean (written cancelable) is the rationale setter's only one, as
                // InternationalTransferEventHandler's contacts request sets it.
                BundleUtils.setRationaleDialog(
                    requester,
                    title = title,
                    showCustomDialog = true
                )
                // StateCallback kind 0 treats the result as a PermissionResult. It runs onGranted
                // only on Granted, and otherwise runs onDenied if one is set.
                requester.requestPermissions(listOf(permission), StateCallback(onGranted, onDenied, 0))
            }
        }
    }
}
