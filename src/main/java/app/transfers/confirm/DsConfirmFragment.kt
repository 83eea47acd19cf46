/*
 * Shows a read-only summary of one transfer before it is confirmed, built from the TransactionData
 * found in the fragment arguments. onCreateView inflates the layout, insists that every required
 * child exists and stores them in a binding; onViewCreated then registers alert and dialog result
 * listeners and fills the payer and recipient badges, the amount, fee and total cells, and the
 * optional purpose and message blocks. It also rewires the vertical constraints between the
 * islands and sets up the confirm button. The binding lives only between onCreateView and
 * onDestroyView, so every binding?.run block does nothing outside that window. errorJob links
 * onDestroyView and onResume.
 */
package app.transfers.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import model.mode.ButtonState
import app.callbacks.ClickHandler2 as DialogResultCallback
import app.cell.state.CellCheckMode as LeftContentType
import app.cell.state.CellIconSize as RightContentType
import app.core2.ViewFinder
import app.currency2.formatCurrency
import app.dropdown.payment.ReadOnlyBadgeState
import app.flow.base.FlowDelegate
import fragments.findParentHostFragment
import app.scenario3.IconBinder
import textarea.AreaState
import kotlinx.coroutines.Job as JobHandle
import ui.Cancellable as TransactionCallback
import app.transfer.model.ConfirmationType
import app.transfer.model3.TransactionData
import app.transfer.ui.ViewClickHandler
import app.ui.adapters.ClickHandler
import app.ui.callbacks.registerCallback
import app.ui.dialog.ViewUtils.setFragmentResultListener as setDialogResultListener
import app.ui.dialog.ViewUtils.setAlertResultListener as setDsAlertResultListener
import app.ui.root.attachRootListener

import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class DsConfirmFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: DsConfirmFragmentBinding? = null

    /**
     * While this is non-null, onResume leaves the button state as it is; onDestroyView cancels it
     * and sets it back to null.
     */
    private var errorJob: JobHandle? = null
    var faceCheckJob: JobHandle? = null

    /** The running confirmation (ViewClickHandler kind 14 cancels it before starting the next). */
    var confirmJob: JobHandle? = null

    /**
     * Resolved through FlowDelegate for TransferProcessFlow; it may be null, so callers read it
     * with a safe call.
     */
    val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    /** [flow] under the name the confirm step (confirmTransfer) reads it by. */
    val transferFlow: TransferProcessFlow? get() = flow

    /**
     * Each lookup searches the inflated view by ID and throws NullPointerException, naming the
     * resource, for the first required child that is absent. Nothing is bound until every lookup
     * succeeds.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.ds_confirm_fragment, container, false)
        // Every child below is required; the first one missing from the layout is reported.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val cellTotal = ViewFinder.findChildViewById(view, 2131362200) as DsCellDefault?
            ?: throw missingView(2131362200)
        val cellFee = ViewFinder.findChildViewById(view, 2131362201) as DsCellDefault?
            ?: throw missingView(2131362201)
        val cellAmount = ViewFinder.findChildViewById(view, 2131362206) as DsCellDefault?
            ?: throw missingView(2131362206)
        val cellTransferPurpose = ViewFinder.findChildViewById(view, 2131362207) as DsCellDefault?
            ?: throw missingView(2131362207)
        val layout = ViewFinder.findChildViewById(view, 2131362306) as ConstraintLayout?
            ?: throw missingView(2131362306)
        val diInfoTransfer = ViewFinder.findChildViewById(view, 2131362408) as DsIsland?
            ?: throw missingView(2131362408)
        val diMessage = ViewFinder.findChildViewById(view, 2131362409) as DsIsland?
            ?: throw missingView(2131362409)
        val diPurpose = ViewFinder.findChildViewById(view, 2131362410) as DsIsland?
            ?: throw missingView(2131362410)
        val islandBottom = ViewFinder.findChildViewById(view, 2131362415) as DsIsland?
            ?: throw missingView(2131362415)
        val button = ViewFinder.findChildViewById(view, 2131362516) as DsButton?
            ?: throw missingView(2131362516)
        // Looked up only so a missing button bar fails fast; the binding does not keep it.
        ViewFinder.findChildViewById(view, 2131362470) as DsButtonBar?
            ?: throw missingView(2131362470)
        val group = ViewFinder.findChildViewById(view, 2131362478) as DsDropdownPaymentGroup?
            ?: throw missingView(2131362478)
        val bar = ViewFinder.findChildViewById(view, 2131362503) as DsNavBar?
            ?: throw missingView(2131362503)
        val dsTextArea = ViewFinder.findChildViewById(view, 2131362511) as DsTextArea?
            ?: throw missingView(2131362511)
        // Same presence check for the scroll container, which the binding does not keep either.
        ViewFinder.findChildViewById(view, 2131363654) as NestedScrollView?
            ?: throw missingView(2131363654)
        // The inflated root itself is the ConstraintLayout passed to DsConfirmFragmentBinding as root.
        val root = view as ConstraintLayout
        // Field order must match the DsConfirmFragmentBinding constructor, since the arguments are
        // positional.
        binding = DsConfirmFragmentBinding(
            root, cellTotal, cellFee, cellAmount, cellTransferPurpose, layout,
            diInfoTransfer, diMessage, diPurpose, islandBottom, button,
            group, bar, dsTextArea
        )
        return root
    }

    /**
     * The binding is dropped so that no views are held after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        // Cancelling the pending error work here means a recreated view starts with errorJob null,
        // so the next onResume resets the button.
        errorJob?.cancel(null)
        errorJob = null
    }

    /**
     * The parent host fragment, if there is one, is notified before the button state is touched.
     */
    override fun onResume() {
        findParentHostFragment()?.onChildResumed()

        // With no error pending, the button goes back to DEFAULT, for example after returning from
        // another screen; otherwise the state set elsewhere is kept.
        if (errorJob == null) binding?.button?.state = ButtonState.DEFAULT

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Each alert key gets its own ResultCallback, kind 0 for errors and kind 1 for the
            // face check, so results come back to this fragment under separate keys.
            setDsAlertResultListener(
                this@DsConfirmFragment,
                KEY_ERROR,
                ResultCallback(this@DsConfirmFragment, 0)
            )
            setDsAlertResultListener(
                this@DsConfirmFragment,
                KEY_FACE_CHECK,
                ResultCallback(this@DsConfirmFragment, 1)
            )
        }

        flow?.shouldUseCategoryDs

        // Results from two different dialogs, under two different keys, are sent to the same
        // handler kind, 19.
        setDialogResultListener(
            this,
            KEY_SELECT_TRANSFER_ACCOUNT_FOR_CATEGORY_REQUEST,
            DialogResultCallback(this, 19)
        )
        setDialogResultListener(
            this,
            KEY_ECOMM_DIALOG_CHECK_RESULT,
            DialogResultCallback(this, 19)
        )

        // If there are no arguments or no parcelable under this key, data is null. The labels
        // below are still set, but the amounts, badges, purpose, message and button setup are
        // skipped.
        val data =
            arguments?.getParcelable<TransactionData>(KEY_TRANSACTION_DATA)

        binding?.run {
            // A listener on the root view is attached before any content is filled in.
            attachRootListener(root, RootCallback(this@DsConfirmFragment, 2))
            val category = data?.category?.title
            bar.setTitle(category)
            bar.setStartIconResource(R.drawable.navbar_ic_arrow_l)
            bar.setLeftFirstIconClickListener(ClickHandler(this@DsConfirmFragment, 10))
            bar.setIconLeftIconContentDescription(getString(R.string.confirmation_close_accessibility))

            // If the source account has no title, return@run leaves the whole binding block at
            // this point, so the target badge, cells, islands and button below are not set up. The
            // right value is the formatted balance, and it may be null.
            data?.validationResult?.source?.let { account ->
                val title = account.title ?: return@run
                group.setSourceType(
                    ReadOnlyBadgeState(
                        leftValue = title,
                        rightValue = account.totalAmount?.formatCurrency(account.currency, false),
                        caption = null,
                        badgeLink = account.iconUrl?.let { IconBinder.toIcon(it) }
                    )
                )
                group.setSourceContentDescriptionPrefix(getString(R.string.information_item_payer))
            }

            // The same rule applies to the target account: a null title ends the binding block
            // here.
            data?.validationResult?.target?.let { account ->
                val title = account.title ?: return@run
                group.setTargetType(
                    ReadOnlyBadgeState(
                        leftValue = title,
                        rightValue = account.totalAmount?.formatCurrency(account.currency, false),
                        caption = null,
                        badgeLink = account.iconUrl?.let { IconBinder.toIcon(it) }
                    )
                )
                group.setTargetContentDescriptionPrefix(getString(R.string.card_info_account))
            }

            // The amount, fee and total cells get the same text-left and text-right setup; only
            // their end text depends on data, and it stays empty if that amount is null.
            cellAmount.setLeftContent(LeftContentType.TEXT)
            cellAmount.setMainText(getString(R.string.amount_to_payer))
            cellAmount.setRightContent(RightContentType.TEXT)
            data?.totalAmount?.let {
                cellAmount.setEndText(it.amount.formatCurrency(it.currency, true))
            }

            cellFee.setLeftContent(LeftContentType.TEXT)
            cellFee.setMainText(getString(R.string.fee))
            cellFee.setRightContent(RightContentType.TEXT)
            data?.feeAmount?.let {
                cellFee.setEndText(it.amount.formatCurrency(it.currency, true))
            }

            cellTotal.setLeftContent(LeftContentType.TEXT)
            cellTotal.setMainText(getString(R.string.ph_label_total))
            cellTotal.setRightContent(RightContentType.TEXT)
            data?.chargeAmount?.let {
                cellTotal.setEndText(it.amount.formatCurrency(it.currency, true))
            }

            dsTextArea.state = AreaState.READ_ONLY
            dsTextArea.subhead = getString(R.string.ViewLongreadSubject_text)

            // The purpose island and cell are shown only when a purpose is present; otherwise they
            // keep the visibility the layout gives them.
            data?.purpose?.let {
                diPurpose.visibility = View.VISIBLE
                cellTransferPurpose.visibility = View.VISIBLE
                cellTransferPurpose.setLeftContent(LeftContentType.TEXT)
                cellTransferPurpose.setMainText(getString(R.string.purpose_label))
                cellTransferPurpose.setRightContent(RightContentType.TEXT)
                cellTransferPurpose.setEndText(it)
            }

            // The message appears in a read-only text area with no character counter.
            data?.message?.let {
                diMessage.visibility = View.VISIBLE
                dsTextArea.visibility = View.VISIBLE
                dsTextArea.text = it
                dsTextArea.hasCounter = false
            }

            // Chain the islands vertically depending on which optional blocks are shown.
            if (diPurpose.visibility == View.VISIBLE) {
                // With purpose shown, diInfoTransfer sits between islandBottom and diPurpose and
                // wraps its content.
                diInfoTransfer.hasRadiusTop = true
                val layoutParams = diInfoTransfer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams.bottomToTop = diPurpose.id
                layoutParams.topToBottom = islandBottom.id
                diInfoTransfer.layoutParams = layoutParams
                // If both purpose and message are shown, diPurpose is chained between
                // diInfoTransfer and diMessage and keeps its bottom radius, so the chain reads
                // islandBottom, info, purpose, message.
                if (diMessage.visibility == View.VISIBLE) {
                    diPurpose.hasRadiusBottom = true
                    val layoutParams =
                        diPurpose.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.bottomToTop = diMessage.id
                    layoutParams.topToBottom = diInfoTransfer.id
                    diPurpose.layoutParams = layoutParams
                } else {
                    // Purpose is the last block here, so its bottom is pinned to the bottom of
                    // layout and it has no bottom radius.
                    diPurpose.hasRadiusBottom = false
                    val layoutParams =
                        diPurpose.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToBottom = diInfoTransfer.id
                    layoutParams.bottomToBottom = layout.id
                    diPurpose.layoutParams = layoutParams
                }
            } else {
                // Without purpose but with a message, diMessage hangs below diInfoTransfer and
                // reaches the bottom of layout, and diInfoTransfer is rounded at both ends.
                if (diMessage.visibility == View.VISIBLE) {
                    diInfoTransfer.hasRadiusBottom = true
                    diInfoTransfer.hasRadiusTop = true
                    val layoutParams =
                        diMessage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToBottom = diInfoTransfer.id
                    layoutParams.bottomToBottom = layout.id
                    diMessage.layoutParams = layoutParams
                    val layoutParams1 =
                        diInfoTransfer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    layoutParams1.bottomToTop = diMessage.id
                    layoutParams1.topToBottom = islandBottom.id
                    diInfoTransfer.layoutParams = layoutParams1
                } else {
                    // With neither optional block shown, diInfoTransfer alone spans from
                    // islandBottom to the bottom of layout and is rounded only at the top.
                    diInfoTransfer.hasRadiusBottom = false
                    diInfoTransfer.hasRadiusTop = true
                    val layoutParams =
                        diInfoTransfer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToBottom = islandBottom.id
                    layoutParams.bottomToBottom = layout.id
                    diInfoTransfer.layoutParams = layoutParams
                }
            }

            // The button is configured only when data exists; this block shadows the outer
            // nullable data with the non-null value.
            data?.also { data ->
                val minimumAmountString = data.totalAmount.let {
                    it.amount.formatCurrency(it.currency, true)
                }
                // A server label takes priority over the fallbacks: a label of "Pay
                // {transferAmount}" with a formatted total of "5 000 ₸" becomes "Pay 5 000 ₸". The
                // when branches are used only when there is no action data or no label.
                val buttonText = data.transactionActionData
                    ?.label
                    ?.replace(
                    TRANSFER_AMOUNT_TEMPLATE, minimumAmountString
                ) ?: when (data.validationResult.confirmationType) {
                    ConfirmationType.NONE ->
                        getString(R.string.pay_with_digits, minimumAmountString)

                    // Face-check and Line confirmation share one button text that carries no
                    // amount.
                    // SMS (ordinal 1): the built twin lambda2.FragmentResultHandler gives ordinal 0 the amount text, 1 the fixed one.
                    ConfirmationType.SMS ->
                        getString(R.string.confirmation_by_face_check_button)
                }

                // The click handler gets the same data object, so the confirmation it starts uses
                // the transaction shown on screen.
                button.setText(buttonText)
                button.setOnClickListener(ViewClickHandler(14, this@DsConfirmFragment, data))

                // The registered callback, kind 17, also captures this fragment and the same data.
                registerCallback(
                    this@DsConfirmFragment,
                    TransactionCallback(
                        17,
                        this@DsConfirmFragment, data
                    )
                )
            }
        }
    }

    /**
     * The keys are namespaced strings, so the argument and the fragment results of this screen do
     * not clash with those of other screens.
     */
    private companion object {

        /**
         * The only argument key read here; onViewCreated takes the TransactionData under this key
         * from arguments.
         */
        private const val KEY_TRANSACTION_DATA = "kz.garroro.mobile.transfers.DsConfirmFragment#TransactionData"

        private const val KEY_FACE_CHECK = "kz.garroro.mobile.transfers.DsConfirmFragment#FaceCheckDsAlert"
        private const val KEY_ERROR = "kz.garroro.mobile.transfers.DsConfirmFragment#ErrorDsAlert"

        /**
         * The literal placeholder that is replaced with the formatted total in the server button
         * label.
         */
        private const val TRANSFER_AMOUNT_TEMPLATE = "{transferAmount}"

        /**
         * Listened for in onViewCreated; its value names a dialog other than this fragment, so the
         * result is produced elsewhere.
         */
        private const val KEY_SELECT_TRANSFER_ACCOUNT_FOR_CATEGORY_REQUEST =
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog"

        private const val KEY_ECOMM_DIALOG_CHECK_RESULT =
            "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult"

    }
}
