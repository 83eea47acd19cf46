/*
 * The checkout bottom sheet for a payment: it turns view events into intents for
 * OPayCheckoutViewModel and renders the state and one-off effects the view model sends back. Text
 * input, the pay button, cancels, alert results, SMS codes, child-sheet results and results posted
 * to the hosting flow activity are each wrapped in an intent and passed to handleIntent. The view
 * model's flows drive the account-actions list, the pay button's enabled and progress states and
 * whether the sheet can be dismissed. Effects are split into result effects, which play a success
 * animation before finishing, and screen effects, which handle navigation, alerts, snackbars, SMS
 * dialog states and child sheets. The OPayFlow saves and restores its state with the fragment and
 * carries out finishing, cancelling and navigation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.accountactions

import ui.accounts.AccountsAdapter
import actions.model.Action
import app.alert.AlertAction
import app.alert.AlertBuilder
import app.alert.AlertButton
import alert.withDefaultAction
import app.ui.dialog.ViewUtils
import screen.showAlertDialog
import analytics9.TargetAnalyticData
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import animation.areAnimationsEnabled
import app.sheet.findBaseActivity
import app.feature.factory.StyledBottomSheetFragment
import cancel.CancelType
import clickext.bindClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.OpayBackdropRedesignBinding
import dssnackbar.SnackbarButtonType
import ui.action.Cancel
import effects.CloseSmsDialog
import ui.action.Complete
import ui.action.Finish
import ui.action.HandleAlertAction
import ui.action.NavigateToTarget
import ui.action.NavigateToTyp
import effects.PopAll
import effects.ResultEffect
import effects.ScreenEffect
import ui.action.SetFragmentResult
import ui.action.ShowAccountActionsBackdrop
import ui.action.ShowAlert
import ui.action.ShowLocalAlert
import ui.action.ShowOfferInfoBackdrop
import ui.action.ShowSmsDialog
import ui.action.ShowSmsError
import ui.action.ShowSnackbar
import effects.UiEffect
import base.error.BaseErrorAction
import app.flow.base.FlowDelegate
import flowext.collectWhenStarted
import helpers.appKoin
import helpers.crashReporter
import helpers.sendFragmentResult
import helpers.setFragmentResultListener
import insets.WindowInsetsHolder
import intents.AccountActionResult
import intents.AlertClosed
import intents.AlertResult
import intents.LocalAlertResult
import intents.MiniAppFinished
import intents.OnButtonClick
import app.event3.OnCancel
import intents.OnInputChanged
import intents.ProceedAction
import intents.SmsReceived
import kotlinx.coroutines.launch
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import app.flow.ext.asFlowActivity
import navigation.outerMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.model4.OuterMode as DefaultOuterMode
import phone.maskPhone
import session.SessionComponent
import app.parcel2.SmsRedesignDialogProcessData
import sms.SmsDialogError
import sms.SmsDialogSuccess
import app.parcel2.LengthType
import kz.garroro.mobile.core.RemoteConfig.SmsVerification
import smsdialog.sendSmsDialogState
import smsdialog.showSmsDialog
import smsresult.setSmsFragmentResultListener
import sms.redesign.SmsRedesignDialogUiModel as SmsDialogTexts
import ui.action.SnackbarData
import snackbarfactory.makeSnackbar
import statusicon.setAnimationListener
import extensions.hide
import extensions.show
import app.accounts.ui.OPayCheckoutViewModel

class OPayBackdropFragment : StyledBottomSheetFragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    internal var binding: OpayBackdropRedesignBinding? = null

    val viewModel: OPayCheckoutViewModel by viewModel()
    /**
     * May be null, and every use goes through a safe call, so flow-bound effects do nothing when
     * there is no flow.
     */
    val flow: OPayFlow? by FlowDelegate(OPayFlow::class.java)

    /**
     * Must be called only while the view exists; outside that window the error is sent to the
     * crash reporter and then rethrown.
     */
    fun getBinding(): OpayBackdropRedesignBinding {
        val binding = this.binding
        if (binding == null) {
            val error = RuntimeException("OpayBackdropRedesignBinding is null")
            crashReporter().report(error)
            throw error
        }
        return binding
    }

    /**
     * Created in onViewCreated and nulled in onDestroyView together with the binding; the uiState
     * collector uses a safe call on accountActionsAdapter.
     */
    internal var accountActionsAdapter: AccountsAdapter? = null
    internal var infoAdapter: AccountsAdapter? = null

    /**
     * With isDismissible false, back presses and outside taps do nothing, the sheet cannot be
     * dragged and emptyView becomes visible; true reverses all three. Draggability changes only
     * when the dialog is a BottomSheetDialog.
     */
    fun setDismissible(isDismissible: Boolean) {
        isCancelable = isDismissible
        val dialog = this.dialog as? BottomSheetDialog
        (dialog?.behavior)?.isDraggable = isDismissible
        getBinding().emptyView.isVisible = isDismissible.not()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // With ADJUST_RESIZE, the window shrinks when the soft keyboard opens instead of being
            // covered by it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    /**
     * Lookups through this component, such as the SessionComponent read in the SMS branch, resolve
     * against appKoin().
     */
    override fun getKoin(): Koin = appKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated into the root built by the base sheet, so its views sit inside
        // the styled container rather than replacing it.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        binding = OpayBackdropRedesignBinding.inflate(inflater, root)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flow restores state only on recreation, when a saved bundle exists; a first launch
        // leaves it untouched.
        savedInstanceState?.let { flow?.restoreState(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flow?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        accountActionsAdapter = null
        infoAdapter = null
    }

    /**
     * Back presses and outside taps arrive here as OUTSIDE_CLICK, while the close listener set in
     * onViewCreated sends OnCancel with its default type, so the view model can tell the two
     * apart.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.run { handleIntent(OnCancel(CancelType.OUTSIDE_CLICK)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both activity-level listeners are tied to viewLifecycleOwner, so they stop delivering
        // once the view is destroyed and are registered again with each new view.
        activity?.asFlowActivity()?.setFragmentResultListener(
            requestKey = "DravoLixFragment3#oPayOnFinishRequest",
            lifecycleOwner = viewLifecycleOwner
        ) { result ->
            viewModel.run { handleIntent(MiniAppFinished(result)) }
        }

        activity?.asFlowActivity()?.setFragmentResultListener(
            requestKey = REQUEST_KEY_ACCOUNT_ACTION,
            lifecycleOwner = viewLifecycleOwner
        ) { result ->
            viewModel.run { handleIntent(AccountActionResult(result)) }
        }

        setSmsFragmentResultListener { viewModel.run { handleIntent(SmsReceived(it)) } }

        setCloseListener {
            viewModel.run { handleIntent(OnCancel()) }
        }

        with(getBinding()) {
            inputArea.onTextChangedListener = { text ->
                viewModel.run { handleIntent(OnInputChanged(text)) }
            }

            button.bindClick {
                viewModel.run { handleIntent(OnButtonClick) }
            }
        }

        // Server alerts and local alerts use separate request keys, so their results reach the
        // view model as different intents.
        ViewUtils.setAlertResultListener(this, REQUEST_KEY_ALERT) { result ->
            viewModel.run { handleIntent(AlertResult(result)) }
        }

        ViewUtils.setAlertResultListener(this, REQUEST_KEY_LOCAL_ALERT) { result ->
            viewModel.run { handleIntent(LocalAlertResult(result)) }
        }

        // Only accountActionsAdapter is fed in this class, by the uiState collector, which fills
        // titleView.
        accountActionsAdapter = AccountsAdapter(this, 0)
        getBinding().titleView.adapter = accountActionsAdapter

        infoAdapter = AccountsAdapter(this, 1)
        getBinding().errorView.adapter = infoAdapter

        // A result effect saved before the process was recreated is replayed once
        viewModel.savedStateHandle.remove<ResultEffect>(KEY_RESTORABLE_EFFECT)?.let(::handleEffect)

        // These collectors run while the view lifecycle is at least STARTED, except loading, which
        // runs only while RESUMED.
        collectWhenStarted(viewModel.uiState) {
            accountActionsAdapter?.submitList(it.accountActions)
        }
        collectWhenStarted(viewModel.buttonEnabled) {
            getBinding().payButtonBar.isEnabled = it
        }
        collectWhenStarted(
            flow = viewModel.loading,
            minActiveState = Lifecycle.State.RESUMED
        ) {
            getBinding().payButtonBar.progress = it
        }

        collectWhenStarted(viewModel.screenState) {
            setDismissible(it.isDismissible)
        }
        // Effects that arrive while the view is below STARTED wait until collection resumes.
        collectWhenStarted(viewModel.effects) { handleEffect(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the mini-app window is applied again with the dialog's current
        // window after returning from other screens.
        activity?.findBaseActivity()?.setMiniAppWindow(
            flow?.miniAppName,
            dialog?.window
        )
    }

    override fun onStart() {
        super.onStart()
        // With skipCollapsed, a downward drag hides the sheet instead of stopping at a collapsed
        // height.
        val dialog = this.dialog as? BottomSheetDialog
        (dialog?.behavior)?.skipCollapsed = true
    }

    /**
     * Used both by the effects collector and by the effect replayed from the saved state handle.
     */
    fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ResultEffect -> handleResultEffect(effect = effect)
            is ScreenEffect -> handleScreenEffect(effect = effect)
        }
    }

    private fun handleResultEffect(effect: ResultEffect) {
        when (effect) {
            is Complete -> {
                // The pay button bar is swapped for the success icon. With animations on,
                // ProceedAction and finish wait until the icon animation ends; with animations
                // off, they run at once. In both cases ProceedAction reaches the view model before
                // the flow finishes.
                getBinding().payButtonBar.hide()
                getBinding().statusIconContainer.show()
                if (context?.areAnimationsEnabled() == true) {
                    val completeEffect = effect
                    getBinding().statusIconSuccess.setAnimationListener(
                        onAnimationEnd = {
                            viewModel.run { handleIntent(ProceedAction) }
                            flow?.finish(completeEffect.result)
                        }
                    )
                } else {
                    viewModel.run { handleIntent(ProceedAction) }
                    flow?.finish(effect.result)
                }
            }
            is NavigateToTyp -> {
                // Follows the same animation-then-proceed order as Complete, but opens the
                // thank-you page with its data and analytics params instead of finishing.
                getBinding().payButtonBar.hide()
                getBinding().statusIconContainer.show()
                if (context?.areAnimationsEnabled() == true) {
                    val navigateToTypEffect = effect
                    getBinding().statusIconSuccess.setAnimationListener(
                        onAnimationEnd = {
                            viewModel.run { handleIntent(ProceedAction) }
                            flow?.showThankYouPage(
                                navigateToTypEffect.typData,
                                navigateToTypEffect.analyticsParams
                            )
                        }
                    )
                } else {
                    viewModel.run { handleIntent(ProceedAction) }
                    flow?.showThankYouPage(
                        effect.typData,
                        effect.analyticsParams
                    )
                }
            }
        }
    }

    private fun handleScreenEffect(effect: ScreenEffect) {
        when (effect) {
            is Cancel -> lifecycleScope.launch {
                flow?.cancel(effect.type)
            }
            PopAll -> flow?.popAll()
            is Finish -> flow?.finish(effect.result)
            is HandleAlertAction -> {
                flow?.handleErrorAction(effect.error, effect.url)
            }
            is NavigateToTarget -> {
                // A null target is ignored. The outer mode is taken from the fragment first, then
                // from the flow activity, and otherwise a default one is built.
                effect.target?.let { target ->
                    val mode = outerMode()
                        ?: activity?.asFlowActivity()?.outerMode()
                        ?: DefaultOuterMode()
                    activity?.let { activity ->
                        target.open(
                            activity,
                            false,
                            mode,
                            TargetAnalyticData(
                                startedFrom = flow?.targetAnalyticData?.startedFrom,
                                navigationItemId = flow?.moduleName
                            ),
                            null
                        )
                    }
                }
            }
            // Tells the open SMS dialog that verification succeeded.
            CloseSmsDialog -> sendSmsDialogState(SmsDialogSuccess)
            is SetFragmentResult -> {
                // A missing bundle is sent as an empty one, so listeners never receive null args.
                activity?.asFlowActivity()?.sendFragmentResult(
                    key = effect.key,
                    args = effect.bundle ?: bundleOf()
                )
            }
            is ShowAccountActionsBackdrop -> {
                // The tag check keeps a repeated effect, or a child restored by the fragment
                // manager, from stacking a second account-actions sheet.
                if (childFragmentManager.findFragmentByTag(TAG_ACCOUNT_ACTIONS) == null) {
                    val fragment = AccountActionsFragment().apply {
                        arguments = bundleOf(BUNDLE_KEY_ACCOUNT_ACTIONS to effect.actions)
                    }
                    childFragmentManager.commit { add(fragment, TAG_ACCOUNT_ACTIONS) }
                }
            }
            is ShowAlert -> {
                // The description is set only when present. When the error carries actions, they
                // become buttons; otherwise a single default button sends AlertClosed. The result
                // returns through REQUEST_KEY_ALERT to the listener registered in onViewCreated.
                val error = effect.error
                AlertBuilder()
                    .apply {
                        setTitle { error.title }

                        error.description?.let { description ->
                            setDescription { description }
                        }

                        if (error.actions.isEmpty().not()) {
                            addButtons { error.actions.convert() }
                        } else withDefaultAction {
                            viewModel.run { handleIntent(AlertClosed) }
                        }
                    }
                    .build(REQUEST_KEY_ALERT)
                    .showAlertDialog(childFragmentManager)
            }
            is ShowLocalAlert -> {
                // Same shape as ShowAlert, but the title comes from a string resource, there is no
                // description and results use REQUEST_KEY_LOCAL_ALERT.
                val title = getString(effect.titleId)
                AlertBuilder()
                    .apply {
                        setTitle { title }

                        if (effect.actions.isEmpty().not()) {
                            addButtons { effect.actions.convert() }
                        } else withDefaultAction {
                            viewModel.run { handleIntent(AlertClosed) }
                        }
                    }
                    .build(REQUEST_KEY_LOCAL_ALERT)
                    .showAlertDialog(childFragmentManager)
            }
            is ShowOfferInfoBackdrop -> {
                // The picker's result is routed through the same AccountActionResult intent that
                // the activity-level account-action listener uses.
                if (childFragmentManager.findFragmentByTag(TAG_OFFER_INFO) == null) {
                    val dialog = PickerDialog()
                    dialog.arguments = bundleOf(BUNDLE_KEY_OFFER_DATA to effect.offer)
                    dialog.onResult = { result ->
                        viewModel.run { handleIntent(AccountActionResult(result)) }
                    }
                    childFragmentManager.commit { add(dialog, TAG_OFFER_INFO) }
                }
            }
            is ShowSmsDialog -> {
                // If the session has no user or phone, description stays null and the dialog gets
                // no description text; otherwise the masked phone is formatted into a string
                // resource.
                val phone = getKoin().get<SessionComponent>().storage.session().user?.phone
                val description = phone?.let {
                    requireContext().getString(2131952962, maskPhone(it, getString(2131952386)))
                }
                showSmsDialog(
                    SmsDialogTexts(null, null, description, null),
                    SmsRedesignDialogProcessData(
                        readerType = effect.smsType?.let { SmsVerification.forString(it) } ?: SmsVerification.RETRIEVER_API,
                        lengthType = LengthType.fromValue(effect.smsLengthType),
                        analyticsData = mapOf("process" to "payments")
                    )
                )
                setSmsFragmentResultListener { viewModel.run { handleIntent(SmsReceived(it)) } }
            }
            is ShowSmsError -> {
                val error = effect.error
                // An error without actions still gets one button with a resource label and no url;
                // otherwise each action keeps its label and url. The error type is passed by its
                // enum name.
                val actions = if (error.actions.isEmpty()) {
                    listOf(Action(label = getString(2131952636)))
                } else {
                    error.actions.map { action ->
                        Action(label = action.label, url = action.url)
                    }
                }

                sendSmsDialogState(
                    SmsDialogError(
                        error.title,
                        error.description,
                        error.code,
                        error.type.name,
                        actions
                    )
                )
            }
            is ShowSnackbar -> showSnackbar(effect.data)
        }
    }

    /**
     * The snackbar attaches to the window's root view, and the top margin uses the first
     * system-bar inset value, or 0 when none is stored. For example, an actionText of " " is
     * blank, so no button is added.
     */
    private fun showSnackbar(snackbarData: SnackbarData) {
        val rootView = getBinding().root.rootView
        val snackbar = makeSnackbar(rootView, snackbarData.message)
        snackbar.icon = snackbarData.icon
        snackbar.verticalMargin = (WindowInsetsHolder.systemBars?.first ?: 0) to 0
        snackbarData.actionText?.takeIf { !it.isBlank() }?.let {
            snackbar.setButton(it, SnackbarButtonType.DEFAULT)
        }
        snackbar.show()
    }

    /**
     * Each error action becomes a button whose text and action label are both the action's label
     * and whose url is carried over unchanged; an empty list gives no buttons.
     */
    fun List<BaseErrorAction>.convert(): List<AlertButton> =
        map {
            with(it) {
                AlertButton(
                    text = label,
                    action = AlertAction(
                        label = label,
                        url = url
                    )
                )
            }
        }

    companion object {
        /** The checkout sheet for the payment at url; its view model loads the payment from it. */
        fun newInstance(url: String) = OPayBackdropFragment().apply {
            arguments = bundleOf(OPayCheckoutViewModel.KEY_URL to url)
        }

        /**
         * The request keys must match the keys used when the alerts and results are sent, the tags
         * serve the duplicate checks before adding child sheets, and KEY_RESTORABLE_EFFECT is read
         * and removed in onViewCreated.
         */
        private const val REQUEST_KEY_ALERT = "kz.garroro.mobile.opay#request_key_alert"
        private const val REQUEST_KEY_LOCAL_ALERT = "kz.garroro.mobile.opay#request_key_local_alert"
        private const val REQUEST_KEY_ACCOUNT_ACTION = "kz.garroro.mobile.opay#request_key_account_action"
        private const val TAG_ACCOUNT_ACTIONS = "kz.garroro.mobile.opay#tag_backdrop_account_actions"
        private const val TAG_OFFER_INFO = "kz.garroro.mobile.opay#tag_backdrop_offer_info"
        private const val BUNDLE_KEY_ACCOUNT_ACTIONS = "kz.garroro.mobile.opay#bundle_key_account_actions"
        private const val BUNDLE_KEY_OFFER_DATA = "kz.garroro.mobile.opay#bundle_key_offer_data"
        private const val KEY_RESTORABLE_EFFECT = "kz.garroro.mobile.opay#saved_state_restorable_effect"
    }
}
