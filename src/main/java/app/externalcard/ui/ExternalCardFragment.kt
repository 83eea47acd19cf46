/*
 * Shows a bottom sheet for entering a card (number, expiry date and CVV in one input group, plus a
 * separate external card number field) and hands all input and clicks to an AddCardViewModel.
 * onCreateView inflates the layout into the sheet's container and keeps the binding until
 * onDestroyView clears it together with the CVV tooltip. onViewCreated configures the views, then
 * wires every listener as a small dispatcher object that carries this fragment and an index. It
 * also registers the alert, card-scan and flow-finish result listeners. Last, it collects the view
 * model's state and effect flows.
 */
package app.externalcard.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import app.addcard.AddCardViewModel
import app.callbacks.ClickHandler2
import app.callbacks.TextWatcherDispatcher
import app.common.DispatchingCallback
import app.core.flow.collectWhenStarted
import app.dispatch2.CardInputState
import app.externalcard.R
import app.externalcard.databinding.ExternalCardFragmentBinding
import app.externalcard.di.ExternalCardKoinContext
import cardform.events.CloseAction
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import app.flow.dispatch.LazyInitializer
import app.flow.ext.asFlowActivity
import flowresult.setFragmentResultListener as setFlowResultListener
import app.ui.dialog.ViewUtils
import screen.setResultListener
import app.lanlerex.KoinScope
import app.lanlerex.KoinOwner
import androidx.compose.runtime.MutableState
import app.location.ScreenBinding
import app.model.tooltip.TooltipPopupUiModel
import tooltip.TooltipAnchor
import app.ui.dialog.onClick
import kz.garroro.mobile.external_card.config.flow.ExternalCardFlow

class ExternalCardFragment : StyledBottomSheetFragment(), KoinOwner {

    /**
     * The delegate resolves the ExternalCardFlow by class when flow is first read.
     */
    private val flowProvider = FlowDelegate(ExternalCardFlow::class.java)
    internal val flow: ExternalCardFlow by flowProvider

    /**
     * Non-null only from onCreateView until onDestroyView, and every use below goes through a safe
     * call, so calls outside that window do nothing.
     */
    internal var binding: ExternalCardFragmentBinding? = null
    /**
     * Stays null when the CVV end icon view is missing or the fragment has no context while the
     * view is being set up.
     */
    private var cvvTooltip: ScreenBinding? = null

    /** The CVV tooltip, for the CVV end icon's click step (ExternalCardAction kind 0). */
    internal val cvvTooltipPopup: ScreenBinding?
        get() = cvvTooltip

    /**
     * Dependency lookups for this fragment go to the feature's own Koin scope, not the app-wide
     * one.
     */
    override fun getKoin(): KoinScope = ExternalCardKoinContext.koin

    /**
     * Created on first access with no locking (LazyThreadSafetyMode.NONE), so it must only be
     * first touched from the main thread.
     */
    internal val viewModel: AddCardViewModel by lazy(
            LazyThreadSafetyMode.NONE,
            LazyInitializer(5, this, LazyInitializer(this, 27))
    )

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // The parent's cancel handling runs first, then a cancel (back press or outside tap)
        // reaches the view model as CloseAction.
        viewModel.handleIntent(CloseAction)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // The sheet's window resizes above the keyboard, so the card inputs and the save button
        // stay reachable while typing.
        window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
                // The layout is attached into the container the parent sheet created, and the
                // binding is bound to that container, so the sheet's own chrome and this layout
                // share one root.
                inflater.inflate(R.layout.external_card_fragment, this)
                binding = ExternalCardFragmentBinding.bind(this)
            }

    override fun onDestroyView() {
        // The binding and the tooltip are cleared before the parent tears the view down, so no
        // reference to dead views outlives the view; the tooltip holds the CVV icon view.
        binding = null
        cvvTooltip = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext()
                .resources
                .displayMetrics
                .run {
                    // The screen size in pixels is stored on the view model before any listener or
                    // flow collection is registered below.
                    viewModel.screenWidth = widthPixels
                    viewModel.screenHeight = heightPixels
                }

        setStyle(ButtonStyle.Primary)
        setTitle(getString(R.string.w_dialog_title))

        binding?.externalCardInputGroupCard?.run {
            setCardState(CardInputState.DEFAULT)
            setCardEndIcon(R.drawable.ds_action_scan24)
            setCardSubHead(getString(R.string.common_card_number))
            setExpireDateSubHead(getString(R.string.common_card_expire_date))
            setCvvSubHead(getString(R.string.common_card_cvv_or_cvc))

            // With no CVV end icon view there is no tooltip, and cvvTooltip keeps its null.
            getCvvEndIconView()?.run {
                // The tooltip needs the fragment's context, which is absent once detached
                val context = this@ExternalCardFragment.context ?: return@run

                // The tooltip model is written into the binding's mutable state; it carries the
                // CVV hint string and the default anchor, while the other arguments are null,
                // empty or false.
                cvvTooltip = ScreenBinding(context, this).apply {
                    (seventh as MutableState<TooltipPopupUiModel?>).value =
                            TooltipPopupUiModel(
                                    getString(R.string.common_card_cvv_sub),
                                    TooltipAnchor.Default,
                                    null,
                                    emptyList(),
                                    false,
                                    false
                            )
                }
            }

            setCvvEndIconTint(R.color.f_blue)
        }

        binding?.externalCardNumber?.run {
            required = false
            setHint(getString(2131951872))
            setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED)
        }

        binding?.buttonAddCard?.setText(getString(R.string.common_save))

        binding?.run {
            // The watcher goes on the inner EditText; if the field has no EditText, typing there
            // reports nothing.
            externalCardNumber.editText?.addTextChangedListener(TextWatcherDispatcher(this@ExternalCardFragment, 3))

            buttonAddCard onClick ExternalCardCallback(this@ExternalCardFragment, 0)

            // The number, expiry and CVV change handlers and the two icon clicks each get their
            // own callback instance, told apart only by the index passed with the fragment.
            externalCardInputGroupCard.run {
                setOnCardNumberChanged(ExternalCardCallback(this@ExternalCardFragment, 3))

                setOnExpireDateChanged(ExternalCardCallback(this@ExternalCardFragment, 4))

                setOnCvvChanged(ExternalCardCallback(this@ExternalCardFragment, 5))

                setOnCvvEndClickListener(ExternalCardAction(this@ExternalCardFragment, 0))

                setCardEndIconClickListener(ExternalCardAction(this@ExternalCardFragment, 1))
            }
        }

        setCloseListener(ExternalCardAction(this, 2))

        // Results of alert dialogs posted under this key come back through callback 6, and those
        // under the scan-failed key come back through callback 7, so each alert has its own
        // handler.
        ViewUtils.setAlertResultListener(this, "kz.garroro.mobile.external_card#ALERT_KEY", ExternalCardCallback(this, 6))

        ViewUtils.setAlertResultListener(this, "kz.garroro.mobile.external_card#ALERT_KEY_SCAN_FAILED", ExternalCardCallback(this, 7))

        // The card scanner's result arrives under this key and is passed on through ClickHandler2
        // with index 4.
        setResultListener("kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT", ClickHandler2(this, 4))

        // The finish-request listener is registered only when the host activity converts to a flow
        // activity; it is bound to viewLifecycleOwner, so it goes away with the view.
        activity?.asFlowActivity()?.run {
            setFlowResultListener(
                    "DravoLixFragment3#externalCardOnFinishRequest",
                    viewLifecycleOwner,
                    DispatchingCallback(this@ExternalCardFragment, 9),
            )
        }

        // Collection is registered after all views and listeners are set up, so state and effects
        // always find a configured screen.
        collectWhenStarted(viewModel.uiStateFlow, block = ExternalCardCallback(this, 1))

        collectWhenStarted(viewModel.effectsFlow, block = ExternalCardCallback(this, 2))
    }
}
