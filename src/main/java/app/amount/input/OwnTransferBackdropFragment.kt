/*
 * Shows a bottom sheet where the user enters an amount for a transfer between their own accounts
 * and passes each input and click to FennoDexViewModel as an intent event. The view model drives
 * the screen back through flows. Amount models rebind either the single amount field or the
 * two-currency pair, effects open info sheets, informer states fill the source and target banners,
 * and boolean flows enable the action button or dismiss the sheet. Launch data is read from the
 * arguments each time the view is created. Results from child dialogs arrive through named result
 * listeners, and keyboard callbacks from the host activity adjust the padding under the target
 * island.
 */
package app.amount.input

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import anydev.p2p.money.transfer.R
import app.account.ui.FennoDexViewModel
import accessibility.isAccessibilityEnabled
import accessibility.setAccessibilityLabel
import accessibility.setAccessibilityText
import app.core.flow.collectWhenStarted
import app.currency2.Currency
import app.currency2.formatCurrency as asCurrencyFormatted
import app.databinding.LayoutDialogBackdropForInputAmountBinding
import bottomsheet.BackdropDialog
import app.factory.createBottomSheet
import app.feature.factory.StyledBottomSheetFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener as DialogCallbacks // the newer host's keyboard listener: the first commit's BaseActivity calls its first member when the keyboard opens, its second when it closes
import app.flow.base.FlowDelegate
import app.sheet.findBaseActivity
import inputsum.state.ActionType
import inputsum.state.InputState as GroupState
import inputsum.state.FilterKind as InputState
import app.mapper.toBottomSheetModel
import model.mode.BadgeState
import app.model12.LaunchTransferData
import app.navigation.Events
import app.navigation.KzDeepLink
import screen.setResultListener
import app.navigation.showSafely
import app.net.CurrencyHelper
import app.payment.util.AmountUiModel
import app.sheet.BottomSheetSource
import app.bottomsheet.BottomSheetUiModel
import app.ui.models.InformerUiModel
import kotlinx.coroutines.flow.asSharedFlow
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.mobile.belvevo.config.navigations.TransfersOwnFlow
import kz.garroro.mobile.belvevo.presentation.viewmodels.GenericViewModelFactory
import payments.transfer.events.AmountCloseEvent
import payments.transfer.events.ArrestedBPEvent
import payments.transfer.events.ClearCodeEvent
import payments.transfer.events.ConfirmClickEvent
import payments.transfer.events.HideDialogErrorEvent
import payments.transfer.events.InformerLinkClickEvent
import payments.transfer.events.InputAmountEvent
import payments.transfer.events.RestoreStateEvent
import payments.transfer.events.SaveStateEvent
import payments.transfer.events.TransferLaunch
import app.ui.levels.SheetButton
import app.ui.levels.SheetContent

class OwnTransferBackdropFragment : StyledBottomSheetFragment(), DialogCallbacks {
    companion object {
        @JvmField
        val defaultConfig = CurrencyHelper(2)
    }

    /**
     * The view model is built through this factory, so every viewModels lookup for this fragment
     * goes through the same SavedStateHandle-based builder.
     */
    private val viewModelFactory = GenericViewModelFactory(this, SmsEventHandler(this, 0) as (SavedStateHandle) -> FennoDexViewModel)
    internal val viewModel by viewModels<FennoDexViewModel> {
        viewModelFactory
    }
    /**
     * Null when no own-transfer flow is found. Analytics values read from it then become null, and
     * the launch intent is still sent.
     */
    internal val flow: TransfersOwnFlow? by FlowDelegate(TransfersOwnFlow::class.java)

    /** [flow], the own-transfer flow, under the name the banner link click reads its analytics from. */
    internal val ownFlow: TransfersOwnFlow?
        get() = flow
    /**
     * Holds the binding only between onCreateView and onDestroyView. Every access uses ?., so
     * callbacks that arrive after the view is gone do nothing.
     */
    internal var binding: LayoutDialogBackdropForInputAmountBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackdropDialog(this, requireContext(), 13)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ).also { view ->
            binding = LayoutDialogBackdropForInputAmountBinding.inflate(inflater, view as ViewGroup)
            // Resizes the dialog window for the soft keyboard. The keyboard callbacks below then
            // add room only for the action button.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            viewModel.run {
                // These collectors pass RESUMED, while the button and dismiss collectors in
                // onViewCreated pass CREATED. A null amount model is skipped, so the last bound
                // values stay on screen.
                collectWhenStarted(uiAmountStateFlow, state = Lifecycle.State.RESUMED) { uiInputAmountModel ->
                    if (uiInputAmountModel != null) {
                        handleButtonState(uiInputAmountModel)
                        bindAmountFields(uiInputAmountModel)
                    }
                }
                // Each effect opens a new info sheet through showInfoBottomSheet, and each confirm
                // effect switches the screen to the two-currency layout.
                collectWhenStarted(uiEffectFlow, state = Lifecycle.State.RESUMED, ::showInfoBottomSheet)
                collectWhenStarted(uiConfirmEffectFlow, state = Lifecycle.State.RESUMED, ::bindSumFields)
                collectWhenStarted(uiSourceState.asSharedFlow(), state = Lifecycle.State.RESUMED) {
                    bindInformer(it, binding?.sourceInformer)
                }
                collectWhenStarted(uiTargetState.asSharedFlow(), state = Lifecycle.State.RESUMED) {
                    bindInformer(it, binding?.targetInformer)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after super, so the binding no longer holds views of the destroyed
        // layout.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model is asked to save its state after the fragment has written its own Bundle.
        viewModel.onIntent(SaveStateEvent)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Fragment calls this after every view creation, including the first one with a null
        // Bundle, so RestoreStateEvent is sent even when nothing was saved.
        viewModel.onIntent(RestoreStateEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable(
                    "kz.garroro.mobile.TransfersOwnBackdrop.TRANSFER_LAUNCH_DATA",
                    LaunchTransferData::class.java
                )
            } else {
                arguments.getParcelable<LaunchTransferData>("kz.garroro.mobile.TransfersOwnBackdrop.TRANSFER_LAUNCH_DATA")
            }
        }?.let { transferLaunchData ->
            viewModel.onIntent(TransferLaunch(transferLaunchData, flow?.transferAnalyticsData, flow?.targetAnalyticData))
        }
        // Sends the confirm intent first and then hides any dialog error, in that order, on each
        // tap.
        binding?.cellActionBackdrop?.setOnClickListener {
            viewModel.onIntent(ConfirmClickEvent)
            viewModel.onIntent(HideDialogErrorEvent)
        }
        (activity?.findBaseActivity())?.addKeyboardListener(this)
        setResultListener("asyncError") { _, _ ->
            viewModel.onIntent(AmountCloseEvent)
        }
        // Every arrest alert result clears the entered code first. The primary choice then reports
        // the arrested event, the secondary choice closes the amount step, and any other value
        // only clears.
        setResultListener("arrestAlert") { _, bundle ->
            viewModel.onIntent(ClearCodeEvent)
            when (bundle.getString("event")) {
                Events.PRIMARY_EVENT -> {
                    viewModel.onIntent(ArrestedBPEvent)
                }

                Events.SECONDARY_EVENT -> {
                    viewModel.onIntent(AmountCloseEvent)
                }
            }
        }
        // Only the primary choice opens the support deep link; other results of this popup are
        // ignored.
        setResultListener("async_popup_error") { _, bundle ->
            when (bundle.getString("event")) {
                Events.PRIMARY_EVENT -> {
                    navigateFromDialog(KzDeepLink.create("https://support.example/claims"))
                }
            }
        }
        setResultListener("sms_error") { _, bundle ->
            when (bundle.getString("event")) {
                Events.PRIMARY_EVENT -> {
                    viewModel.onIntent(ClearCodeEvent)
                }
            }
        }
        viewModel.run {
            // A true value enables the action button and a false value disables it.
            collectWhenStarted(uiStateFlow, state = Lifecycle.State.CREATED) {
                binding?.cellActionBackdrop?.isEnabled = it
            }
            // The sheet is dismissed only on true; false values leave it open.
            collectWhenStarted(uiConfirmStateFlow, state = Lifecycle.State.CREATED) {
                if (it) dismiss()
            }
            collectWhenStarted(uiErrorFlow, state = Lifecycle.State.CREATED) {
            }
        }
        // When the sheet closes, the window dim is set to 0.66.
        setCloseListener {
            dialog?.window?.setDimAmount(0.66f)
        }
    }

    // Leaves room under the target island for the action button.
    // Chosen: applied when the keyboard opens and cleared when it closes by meaning only; no caller states it, and
    // declaration order is no evidence (the first commit's global-search listeners declare the two members in either order).
    override fun onKeyboardOpened() {
        // measure(0, 0) passes UNSPECIFIED for both sides, so the button reports its natural
        // height even if it has not been laid out yet.
        binding?.let { binding ->
            binding.cellActionBackdrop.measure(0, 0)
            val measuredHeight = binding.cellActionBackdrop.measuredHeight
            // For example, a 56 px button with a 16 px offset dimension gives 72 px of bottom
            // padding.
            val bottomInset = resources.getDimensionPixelSize(R.dimen.backdrop_button_offset) + measuredHeight
            binding.diTarget.updatePadding(bottom = bottomInset)
        }
    }

    override fun onKeyboardClosed() {
        // Resetting the padding to zero undoes the inset added when the keyboard opened.
        binding?.diTarget?.updatePadding(bottom = 0)
    }

    /**
     * Sets the action button text from the source amount. A validateLabel of "Send
     * {transferAmount}" gets the formatted amount in place of the placeholder, matched
     * case-sensitively. A null label falls back to the default transfer string.
     */
    fun handleButtonState(uiInputAmountModel: AmountUiModel) {
        val sourceAmount = uiInputAmountModel.sourceAmountCurrency
        val formattedAmount = sourceAmount.amount.asCurrencyFormatted(sourceAmount.currency, true)
        // The button text may carry a placeholder for the entered amount.
        val buttonText = uiInputAmountModel.validateLabel?.replace("{transferAmount}", formattedAmount, false)
            ?: getString(R.string.belvevo_transfer_button)
        binding?.cellActionBackdrop?.run {
            setText(buttonText)
            setAccessibilityText(buttonText)
        }
    }

    /**
     * Switches to the single-amount layout, which is the reverse of bindSumFields: the currency
     * pair is hidden, the plain field is shown and the receipt description is removed.
     */
    fun bindAmountFields(uiInputAmountModel: AmountUiModel?) {
        binding?.multiCurrencyAmount?.visibility = View.GONE
        binding?.run {
            multiCurrencyAmount.helperType = ActionType.NONE
            multiCurrencyAmount.isVisible = false
            amount.isVisible = true
            cellItemReceipt.hasDescription = false
            // With accessibility on, the field description is prefixed with the hint about
            // switching to receipt input.
            if (requireContext().isAccessibilityEnabled()) binding?.amount?.setContentDescriptionPrefix(
                getString(R.string.accessiblity_switch_to_receipt_input))
        }
        binding?.amount?.run {
            isVisible = true
            hasHint = false
            if (requireContext().isAccessibilityEnabled()) binding?.amount?.setContentDescriptionPrefix(
                getString(R.string.accessiblity_switch_to_receipt_input))
            setAccessibilityLabel(getString(R.string.accessiblity_sum_input))

            // Each edit of the field is sent as an InputAmountEvent. The callback is replaced on
            // every rebind, so only one handler is active.
            onValueChangedCallback = { newValue ->
                viewModel.onIntent(InputAmountEvent(newValue))
            }
            // The field is disabled only when the model marks it non-editable; a null model or
            // true leaves the current state unchanged.
            if (uiInputAmountModel?.isAmountFieldEditable == false) {
                state = InputState.DISABLED
            }
            uiInputAmountModel?.sourceAmountCurrency?.currency?.symbol?.let {
                binding?.amount?.suffix = it
            }
            binding?.amount?.value = uiInputAmountModel?.sourceAmountCurrency?.amount
        }
    }

    /**
     * Hides the banner when the model or its text is null. Otherwise it shows the model and sets a
     * link listener bound to this model, replacing any listener from an earlier emission.
     */
    fun bindInformer(informerUiModel: InformerUiModel?, informer: DsInformer?) {
        if (informer != null) {
            if (informerUiModel?.text == null) {
                informer.isVisible = false
            } else {
                informer.isVisible = true
                informer.data = informerUiModel
                informer.setOnLinkClickListener {
                    viewModel.onIntent(InformerLinkClickEvent(informerUiModel))
                }
            }
        }
    }

    /**
     * Switches to the two-currency layout. Both the left and right fields send their values as
     * InputAmountEvent, and the rate helper and exchange difference are shown.
     */
    fun bindSumFields(uiInputAmountModel: AmountUiModel) {

        binding?.amount?.run {
            isVisible = false
        }
        binding?.multiCurrencyAmount?.run {
            isVisible = true
            hasHint = false
            state = GroupState.DEFAULT
            leftNumericOnValueChangedCallback = { amount ->
                viewModel.onIntent(InputAmountEvent(amount))
            }
            rightNumericOnValueChangedCallback = { amount ->
                viewModel.onIntent(InputAmountEvent(amount))
            }
            val sourceAmount = uiInputAmountModel.sourceAmountCurrency
            leftValue = sourceAmount.amount
            sourceAmount.currency.symbol?.let {
                leftSuffix = it
            }
            val targetAmount = uiInputAmountModel.targetAmountCurrency
            rightValue = targetAmount?.amount
            targetAmount?.currency?.symbol?.let {
                rightSuffix = it
            }
            helperType = ActionType.HELPER
            // For a tenge source the helper names the target currency instead.
            val helperCurrency = if (sourceAmount.currency.code == "KZT") targetAmount?.currency else sourceAmount.currency
            // The rate is always formatted as KZT. For a KZT to USD transfer the helper shows the
            // USD symbol with that rate, and for a USD source it shows the USD symbol too.
            helper = (
                getString(
                    R.string.appchange_fee_title_not_null,
                    helperCurrency?.symbol,
                    uiInputAmountModel.rate.asCurrencyFormatted(Currency.KZT, true)
                )
            )
        }
        binding?.cellItemReceipt?.run {
            // The receipt cell shows a centred description only when the model has an exchange
            // difference; otherwise the description is hidden.
            if (uiInputAmountModel.differenceExchange != null) {
                hasDescription = true
                descriptionText = uiInputAmountModel.differenceExchange
                descriptionAlignment = BadgeState.CENTER
            } else {
                hasDescription = false
            }
        }
    }

    /**
     * Copies the view-model sheet model field by field into SheetContent. A null button list stays
     * null, and the last SheetContent argument is passed as null.
     */
    fun showInfoBottomSheet(bottomSheetUiModel: BottomSheetUiModel) {
        val buttons = bottomSheetUiModel.buttons?.map {
            SheetButton(it.title, it.action, it.link, it.style, it.textColor, it.backgroundColor, it.icon, it.width, it.height)
        }
        val bottomSheetData = SheetContent(
            bottomSheetUiModel.title,
            bottomSheetUiModel.subtitle,
            bottomSheetUiModel.text,
            bottomSheetUiModel.icon,
            bottomSheetUiModel.image,
            buttons,
            bottomSheetUiModel.params,
            bottomSheetUiModel.tag,
            null
        ).toBottomSheetModel()
        // The sheet is shown on childFragmentManager, so its lifetime follows this fragment. The
        // analytics screen comes from the flow and is null when there is no flow.
        createBottomSheet(
            BottomSheetSource(bottomSheetData),
            null,
            null,
            flow?.targetAnalyticData?.screen
        ).showSafely(childFragmentManager)
    }

}
