/*
 * Hosts the domestic transfer form. onCreateView inflates the binding. onViewCreated sets up the
 * toolbar, dropdowns, card inputs and button with small handler objects that call back into this
 * fragment, then sends TransferScreenStarted to the view model. Results from child dialogs and
 * from the parent fragment manager go to TransferResultListener and TransferScreenHandler
 * instances, each picked by a mode number. Five view model flows are collected, each with its own
 * handler. The binding is cleared in onDestroyView, so all view access goes through safe calls.
 */
package app.lambda2

import fragments.findParentHostFragment
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.base5.BaseFragment
import app.payments.barcode.LambdaAction as CardNumberCallback
import app.dispatch2.CardInputState
import cardscan.NfcHelper
import app.checkout.flow.FennoDexViewModel
import app.transfer.DomesticTransferData
import app.miniapp2.MiniAppPaymentsBinding
import app.dropdown.payment.DefaultSubheadState
import filters.ToggleFilter
import app.flow.base.FlowDelegate
import app.core.flow.collectWhenStarted
import extensions.hide
import extensions.show
import informers.toInformerUiModel
import intents.TransferScreenStarted
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.domestic_transfers.presentation.viewmodels.GenericViewModelFactory
import listeners.LinkClickHandler
import app.transfer.model.StyledMessage
import app.model2.Icon2
import androidx.fragment.app.setFragmentResultListener
import toggles.TogglePredicate
import toggles.TogglesComponent
import app.ui.dialog.ViewUtils
import app.lambda2.CardInputCallback as CardFieldCallback
import app.lambda2.FragmentActionsLambda as TransferFormAction

 /**
  * Transfer form screen. It wires the source and target dropdowns, the card inputs and the confirm
  * button to FennoDexViewModel, and renders what its flows emit.
  */
 class DomesticTransferFragment : BaseFragment() {

    /**
     * The flow property asks this delegate on every read and casts the result to DsDomesticFlow.
     */
    val flowDelegate = FlowDelegate(DsDomesticFlow::class.java)

    override val flow: DsDomesticFlow
        get() = flowDelegate.delegate(this) as DsDomesticFlow

    @JvmField
    var binding: MiniAppPaymentsBinding? = null

    /**
     * One factory instance is kept so every viewModels lookup in this fragment gets the same
     * FennoDexViewModel.
     */
    @JvmField
    val viewModelFactory = GenericViewModelFactory(this, TransferScreenHandler(this, 1))
    /**
     * Created lazily and scoped to this fragment; the first access is the onIntent call at the end
     * of onViewCreated.
     */
    val viewModel: FennoDexViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass's view is ignored. The binding is inflated without attaching to the
        // container, because the fragment manager attaches the returned root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MiniAppPaymentsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // view object is referenced by binding object. we need to clear binding to free this reference
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Notifies the parent host fragment, if one is found, before this fragment's own resume
        // handling runs.
        this.findParentHostFragment()?.onHostResumed()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            toolbar.apply {
                leftContent = Icon2(R.drawable.vec_back_arrow)
                sideWidth = 40
                setOnLeftContentClickListener(TransferFormAction(this@DomesticTransferFragment, 4))
                setIconLeftIconContentDescription(getString(R.string.back))

                // The title comes from the DomesticTransferData argument's category; it becomes
                // null when the argument or its category is missing.
                binding?.toolbar?.apply {
                    title =
                        arguments?.getParcelable<DomesticTransferData>(
                            "kz.garroro.domestic_transfers.presentation.view#DomesticTransferData"
                        )?.category?.title
                }
            }
        }

        binding?.apply {
            dropdownSource.apply {
                type = DefaultSubheadState(getString(R.string.domestic_transfers_trabsfer_from))
                // Both dropdowns route taps to TransferScreenHandler: mode 0 for the source and
                // mode 2 for the target.
                setClickAction(TransferScreenHandler(this@DomesticTransferFragment, 0))
            }
            dropdownTarget.apply {
                type = DefaultSubheadState(getString(R.string.recipient_details_title))
                setClickAction(TransferScreenHandler(this@DomesticTransferFragment, 2))
            }
        }

        binding?.apply {
            // NFC entry is offered when a toggle matches or the device supports NFC
            val cardQuery = TogglesComponent.get().transferToggles
            // True when any toggle value passes TogglePredicate(0). Otherwise it falls back to the
            // device NFC check, and it is false when the fragment has no context.
            val cardNfcEnabled = if (cardQuery.repository.valuesFor(cardQuery.key).any(TogglePredicate(0))) {
                true
            } else {
                val context = this@DomesticTransferFragment.context
                if (context != null) NfcHelper.isNfcAvailable(context) else false
            }
            val groupQuery = TogglesComponent.get().transferToggles
            // The same rule for the card group, using ToggleFilter(28) on the same toggle values.
            val groupNfcEnabled = if (groupQuery.repository.valuesFor(groupQuery.key).any(ToggleFilter(28))) {
                true
            } else {
                val context = this@DomesticTransferFragment.context
                if (context != null) NfcHelper.isNfcAvailable(context) else false
            }

            // When cardNfcEnabled holds, the channel field shows the NFC icon and its taps go to
            // listener mode 1; otherwise the icon is removed.
            if (cardNfcEnabled) {
                channel.setEndIcon(R.drawable.ic_nfc)
                channel.setEndIconClickListener(TransferFormClickListener(this@DomesticTransferFragment, 1))
            } else if (!cardNfcEnabled) {
                channel.setEndIcon(null)
            } else if (groupNfcEnabled) {
                inputGroupCard.setCardEndIcon(R.drawable.ic_nfc)
                inputGroupCard.setCardEndIconClickListener(TransferFormClickListener(this@DomesticTransferFragment, 2))
            } else if (!groupNfcEnabled) {
                inputGroupCard.setCardEndIcon(null)
            }

            // Changes to the card number in the channel field go to CardNumberCallback, together
            // with the field, this fragment and the binding.
            channel.addChangeListener(CardNumberCallback(20, channel, this@DomesticTransferFragment, this))

            inputGroupCard.apply {
                setCvvEndIcon(R.drawable.ic_question_bold)

                setCardSubHead(getString(R.string.card_number))
                setCvvSubHead(getString(R.string.cvv_title))
                setExpireDateSubHead(getString(R.string.common_card_valid_thrue))
                setOnCvvEndClickListener(TransferFormClickListener(this@DomesticTransferFragment, 3))

                // Each field of the card group gets its own callback mode: 0 for the number, 1 for
                // the expiry date and 2 for the CVV.
                setOnCardNumberChanged(CardFieldCallback(this, this@DomesticTransferFragment, 0))

                setOnExpireDateChanged(CardFieldCallback(this, this@DomesticTransferFragment, 1))

                setOnCvvChanged(CardFieldCallback(this, this@DomesticTransferFragment, 2))
            }
        }

        binding?.apply {
            // Starting state: the channel field is in its default state, and both informers stay
            // hidden until bindInformerData shows one.
            channel.state = CardInputState.DEFAULT

            dsInformerTarget.visibility = View.GONE
            dsInformerSource.visibility = View.GONE

            // The confirm button uses click listener mode 0; modes 1 to 3 belong to the NFC and
            // CVV icons above.
            button.setOnClickListener(TransferFormClickListener(this@DomesticTransferFragment, 0))
        }

        binding?.keyboardSpacing?.let {
            // Tapping the keyboard spacer runs the same action type as the toolbar back icon, with
            // mode 0. The first commit's ViewUtils.setClickAction is the throttled click (click.setClickAction,
            // SafeClickListener), which takes a (View) -> Unit, so the Function0 action is run from one.
            it.setClickAction { TransferFormAction(this, 0).invoke() }
        }

        // Sent on every view creation, so it is sent again whenever the view is recreated.
        viewModel.onIntent(TransferScreenStarted)

        // These listeners use the child fragment manager, so they catch results from dialogs shown
        // as children, such as the account picker's request key; they are registered with the
        // fragment itself as lifecycle owner.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#requestKey",
            this,
            TransferResultListener(this, 0)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            this,
            TransferResultListener(this, 1)
        )
        // These four use the fragment's own result listener registration rather than the child
        // manager, and each key gets its own handler mode from 3 to 6.
        setFragmentResultListener("async_popup_error", TransferScreenHandler(this, 3))
        setFragmentResultListener("asyncError", TransferScreenHandler(this, 4))
        setFragmentResultListener("scan_failed", TransferScreenHandler(this, 5))
        setFragmentResultListener("arrest_error", TransferScreenHandler(this, 6))

        // Collected with Lifecycle.State.RESUMED, as is the quaternary flow; the secondary,
        // tertiary and event flows pass CREATED instead.
        collectWhenStarted(
            viewModel.primaryStateFlow,
            Lifecycle.State.RESUMED,
            TransferScreenHandler(this, 7)
        )

        collectWhenStarted(
            viewModel.secondaryStateFlow,
            Lifecycle.State.CREATED,
            TransferScreenHandler(this, 8)
        )

        collectWhenStarted(
            viewModel.tertiaryStateFlow,
            Lifecycle.State.CREATED,
            TransferScreenHandler(this, 9)
        )

        collectWhenStarted(
            viewModel.quaternaryStateFlow,
            Lifecycle.State.RESUMED,
            TransferScreenHandler(this, 10)
        )

        // One-off events from the view model go to handler mode 11.
        collectWhenStarted(
            viewModel.eventFlow,
            Lifecycle.State.CREATED,
            TransferScreenHandler(this, 11)
        )
    }

     companion object {
         /**
          * Only the first character decides. "4111…" gives the Visa logo and "5…" gives the
          * Mastercard logo; a null or empty string, or any other first character, gives null, so
          * callers must handle having no icon.
          */
         fun mapCodeToIcon(firstSymbol: String?): Int? {
             return when (firstSymbol?.firstOrNull()) {
                 '4' -> R.drawable.kz_test_app_img_logo_visa
                 '5' -> R.drawable.kz_test_app_img_logo_mastercard
                 else -> null
             }
         }
     }

     fun bindInformerData(data: StyledMessage?, informerView: DsInformer?) {
         // Nothing happens when there is no view to bind into.
         informerView ?: return

         if (data == null) {
             // A null message only hides the informer and leaves the source dropdown's margins as
             // they are.
             informerView.hide()
         } else {
             // Showing a message sets the source dropdown's top and bottom margins to 0; the cast
             // requires the dropdown to sit in a ConstraintLayout.
             binding?.dropdownSource?.apply {
                 layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                     topMargin = 0
                     bottomMargin = 0
                 }
             }

             val model = data.toInformerUiModel()
             informerView.show()
             informerView.data = model
             // Link taps inside the informer go to LinkClickHandler in mode 2, with the message
             // that was shown.
             informerView.setOnLinkClickListener(LinkClickHandler(2, this, data))
         }
     }
 }
