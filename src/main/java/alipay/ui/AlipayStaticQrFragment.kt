/*
 * Shows the static Alipay QR payment screen as a child of AlipayFragment. User clicks and
 * lifecycle steps go as intents to its own AlipayStaticQrViewModel, and that model's account
 * states are rendered here. Regions, exchange rate state, the loading flag and present events come
 * from the parent's PaymentViewModel, and this screen's result events are passed back to it. The
 * screen goes to full brightness on resume and back to the level captured in onCreateView on
 * pause, with that level kept in the view model's saved state. Views are bound in onCreateView
 * before onViewCreated wires the flows to them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import alipay.model.AlipayAccount
import alipay.model.AlipayLocationAccess as LocationData
import alipay.model.Region
import app.alipay2.AlipayStaticQrViewModel
import app.alipay2.PaymentViewModel
import app.alipay4.AlipayStaticQrDependencies
import androidx.core.os.BundleCompat as ParcelableCompat
import flowext.collectWhenStarted as collectFlow
import app.core2.AlipayStaticQrBinding
import app.core2.ViewFinder
import app.flow.base.FlowDelegate
import app.ui.dialog.ViewUtils
import app.ui.dialogs.LoadingDialog
import app.ui.events.ActionClicked
import app.ui.events.Created
import app.ui.events.DetailsClicked
import app.ui.events.DismissWithSuccess
import app.ui.events.OpayPrompt
import app.ui.events.Paused
import app.ui.events.Resumed
import app.ui.events.RetryLoad
import app.ui.events.SelectAccount
import app.ui.result.dialogListener as attachResultCallback // chosen by shape (Fragment.(key, listener)); the project's such helpers all listen on the receiver's childFragmentManager
import app.wallet.state.PresentType
import java.util.UUID
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.presentation.viewmodels.GenericViewModelFactory
import kz.garroro.mobile.presentation.views.AlipayAccountView
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget

class AlipayStaticQrFragment : Fragment() {

    /**
     * Built on first access because it needs an attached context; the view model factory's lambda
     * is the first to read it, when viewModel is touched in onCreate.
     */
    val dependencies: AlipayStaticQrDependencies by lazy {
        AlipayStaticQrDependencies(requireContext())
    }
    /**
     * The lambda runs only when viewModel is first requested, so it can read dependencies and
     * locationData, which need a context and arguments, even though the factory itself is created
     * with the fragment.
     */
    val viewModelFactory = GenericViewModelFactory(this) { handle: SavedStateHandle ->
        AlipayStaticQrViewModel(handle, dependencies, locationData)
    }
    /**
     * Null until onCreateView builds it; every use goes through safe calls.
     */
    var binding: AlipayStaticQrBinding? = null
    val viewModel by viewModels<AlipayStaticQrViewModel> { viewModelFactory }
    /**
     * Shares the parent's view model; reading it throws if this fragment has no parent or the
     * parent is not an AlipayFragment.
     */
    internal val screenViewModel: PaymentViewModel by lazy {
        (requireParentFragment() as AlipayFragment).viewModel
    }

    var loadingDialog: LoadingDialog? = null

    /**
     * Resolved through FlowDelegate; when it is null, onCreate treats Alipay accounts as disabled.
     */
    val flow: AlipayFlow? by FlowDelegate(AlipayFlow::class.java)

    val locationData: LocationData?
        get() {
            val arguments = arguments ?: return null
            // From API 33 the type-checked getParcelable is used, before it the untyped form; the
            // result is null when there are no arguments or the key is absent.
            return if (Build.VERSION.SDK_INT >= 33) {
                ParcelableCompat.getParcelable(
                    arguments,
                    "kz.garroro.mobile.alipay.staticQr.locationData",
                    LocationData::class.java
                )
            } else {
                arguments.getParcelable("kz.garroro.mobile.alipay.staticQr.locationData")
            }
        }

    /**
     * Reads the current value once and does not follow later region changes.
     */
    val region: Region
        get() = screenViewModel.exchangeRateState.value.selectedRegion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in saved state before the Created intent is sent, so the flag is already in place
        // when that intent is handled.
        val alipayEnabled = flow?.isAlipayAccountsEnabled ?: false

        viewModel.savedState.set("alipayAccountsEnabled", alipayEnabled)
        viewModel.handleIntent(Created)

        // Only on first creation: after recreation savedInstanceState is non-null and the Opay
        // prompt is not sent again here.
        if (savedInstanceState == null) {
            if (viewModel.config?.showOpay == true) {
                viewModel.handleIntent(OpayPrompt)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(2131558437, container, false)

        // Fails with the resource name of the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup either yields the view or stops inflation through missingView; the three
        // lookups whose results are not kept only check that those views exist.
        val accountView = ViewFinder.findChildViewById<AlipayAccountView>(rootView, 2131361861)
            ?: missingView(2131361861)
        val iconImage = ViewFinder.findChildViewById<ImageView>(rootView, 2131362016)
            ?: missingView(2131362016)
        val firstText = ViewFinder.findChildViewById<TextView>(rootView, 2131362026)
            ?: missingView(2131362026)
        val secondText = ViewFinder.findChildViewById<TextView>(rootView, 2131362028)
            ?: missingView(2131362028)
        val firstLayout = ViewFinder.findChildViewById<LinearLayout>(rootView, 2131362029)
            ?: missingView(2131362029)
        val divider = ViewFinder.findChildViewById<DsDivider>(rootView, 2131362434)
            ?: missingView(2131362434)
        val secondImage = ViewFinder.findChildViewById<ImageView>(rootView, 2131362604)
            ?: missingView(2131362604)
        ViewFinder.findChildViewById<TextView>(rootView, 2131362692)
            ?: missingView(2131362692)
        val thirdText = ViewFinder.findChildViewById<TextView>(rootView, 2131362844)
            ?: missingView(2131362844)
        ViewFinder.findChildViewById<ImageView>(rootView, 2131363097)
            ?: missingView(2131363097)
        val progressBar = ViewFinder.findChildViewById<ProgressBar>(rootView, 2131363501)
            ?: missingView(2131363501)
        val fourthText = ViewFinder.findChildViewById<TextView>(rootView, 2131363506)
            ?: missingView(2131363506)
        val secondLayout = ViewFinder.findChildViewById<LinearLayout>(rootView, 2131363507)
            ?: missingView(2131363507)
        ViewFinder.findChildViewById<ConstraintLayout>(rootView, 2131363513)
            ?: missingView(2131363513)
        val thirdImage = ViewFinder.findChildViewById<ImageView>(rootView, 2131363518)
            ?: missingView(2131363518)
        val exchangeRateWidget = ViewFinder.findChildViewById<AlipayExchangeRateWidget>(rootView, 2131364214)
            ?: missingView(2131364214)

        // The cast throws if the layout root is not a ScrollView.
        binding = AlipayStaticQrBinding(
            rootView as ScrollView, accountView, iconImage, firstText, secondText, firstLayout,
            divider, secondImage, thirdText, progressBar, fourthText, secondLayout, thirdImage,
            exchangeRateWidget, 5
        )

        // Captured before onResume forces full brightness, so onPause can put this level back;
        // null is stored when no activity window is attached.
        val brightness = activity?.window?.attributes?.screenBrightness
        viewModel.savedState.set("brightness", brightness)

        binding?.detailsLayout?.setOnClickListener {
            viewModel.handleIntent(DetailsClicked)
        }
        binding?.actionText?.setOnClickListener {
            viewModel.handleIntent(ActionClicked)
        }
        // Selecting in the account view sends OpayPrompt, while a plain click on the same view
        // sends SelectAccount.
        binding?.accountView?.setSelectListener {
            viewModel.handleIntent(OpayPrompt)
        }
        binding?.accountView?.setRetryListener {
            viewModel.handleIntent(RetryLoad)
        }
        binding?.accountView?.setOnClickListener {
            viewModel.handleIntent(SelectAccount)
        }

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any loading dialog still showing when the view goes away.
        loadingDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        viewModel.handleIntent(Paused)
        // Restores the level saved in onCreateView; nothing changes when no value was stored.
        viewModel.savedState.get<Float>("brightness")?.let { b ->
            setScreenBrightness(b)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleIntent(Resumed)
        // 1f is the highest window brightness override and stays in force until onPause restores
        // the saved level.
        setScreenBrightness(1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val regions = screenViewModel.regions

        // The dropdown is offered only with two or more regions: three regions make the widget
        // clickable, while null, empty or a single region hide the dropdown and attach no click
        // handler.
        if (!regions.isNullOrEmpty() && regions.size != 1) {
            binding?.let { current ->
                ViewUtils.setOnClick(current.exchangeRateWidget) {
                    screenViewModel.onRegionsClicked(regions)
                }
            }
            binding?.exchangeRateWidget?.setDropdownVisibility(true)
        } else {
            binding?.exchangeRateWidget?.setDropdownVisibility(false)
        }

        // Collected for the whole view lifetime rather than only while started, and cancelled with
        // the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resumedStates.collect { state ->
                showAccount(state.account, state.balanceHidden, state.isLoadingAmount)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Result events produced here are handed on to the parent's view model.
            viewModel.resultEvents.collect { event ->
                screenViewModel.onStaticQrEvent(event)
            }
        }

        collectFlow(screenViewModel.state, Lifecycle.State.STARTED) { state ->
            binding?.exchangeRateWidget?.setState(state)
        }
        // distinctUntilChanged makes the icons react only when the loading flag flips; INVISIBLE
        // keeps their space in the layout.
        collectFlow(screenViewModel.state.map { it.isLoading }.distinctUntilChanged()) { isLoading ->
            setIconsVisibility(if (isLoading) View.INVISIBLE else View.VISIBLE)
        }
        collectFlow(screenViewModel.presentEvents, Lifecycle.State.STARTED) { presentType ->
            showPresentDialog(presentType)
        }
        // Any dialog event, whatever its value, closes the loading dialog.
        collectFlow(screenViewModel.dialogEvents, Lifecycle.State.STARTED) {
            loadingDialog?.dismiss()
        }

        // Falls back to a fixed key when the view model gives none; the listener is registered on
        // the parent's child fragment manager, and nothing is registered when there is no parent.
        val resultEntryKey = viewModel.resultEntryKey ?: "successTransferAlipay"
        parentFragment?.attachResultCallback(resultEntryKey) {
            viewModel.handleIntent(DismissWithSuccess)
        }
    }

    fun setScreenBrightness(brightnessValue: Float) {
        // Does nothing without an attached activity; the changed attributes are assigned back so
        // that the window applies them.
        val layout = activity?.window?.attributes ?: return
        layout.screenBrightness = brightnessValue
        activity?.window?.attributes = layout
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, not a boolean.
     */
    fun setIconsVisibility(isVisible: Int) {
        binding?.iconView?.visibility = isVisible
        binding?.titleView?.visibility = isVisible
        binding?.subtitleView?.visibility = isVisible
        binding?.closeIcon?.visibility = isVisible
    }

    fun showPresentDialog(presentType: PresentType) {
        val presentDialog = BrightnessDialogFragment()
        // The present type is passed as its enum name.
        presentDialog.arguments = bundleOf("kz.garroro.mobile.AlipayStaticQrDetailsDialog#presentMode" to
                presentType.name)
        // A fresh random tag for each dialog keeps repeated present events apart and also names
        // the back stack entry, so popping that entry removes the dialog.
        val createdFragmentTag = UUID.randomUUID().toString()

        childFragmentManager.beginTransaction()
            .addToBackStack(createdFragmentTag)
            .add(presentDialog, createdFragmentTag)
            .commit()
    }

    /**
     * Runs on each resumed state; the divider and account view are made visible every time, and
     * the account list comes from the view model config and may be null.
     */
    fun showAccount(
        account: AlipayAccount?,
        isFixedSum: Boolean,
        isLoadingAmount: Boolean
    ) {
        binding?.divider?.visibility = View.VISIBLE
        binding?.accountView?.visibility = View.VISIBLE

        binding?.accountView?.setAccount(account)
        binding?.accountView?.setLoadingAmount(isLoadingAmount)
        binding?.accountView?.setAccountList(viewModel.config?.accounts)
        // isFixedSum carries the state's balanceHidden flag from the caller.
        binding?.accountView?.setBalanceHidden(isFixedSum)
    }

    companion object
}
