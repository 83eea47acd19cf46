/*
 * Hosts one container screen, either a bottom tab or an entry an OuterNavContainerFragment pushed,
 * whose child fragments live on childFragmentManager's back stack under main_content. The MODE
 * argument, read by getScope, decides how back presses, the toolbar's navigation icon and
 * resetFragment behave: a bottom-sheet mode keeps its first entry as the root, and MiniAppMode
 * hides the toolbar. Every view-facing method goes through the nullable ModalBinding, so these
 * calls do nothing outside the window from onCreateView to onDestroyView. The overlay's visibility
 * survives recreation through closeButtonState, and the flow controller's state is saved and
 * restored alongside it.
 */
package app.zenvania

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.badge.IconBadgeUiModel
import app.barcode.ui.ClickDispatcher
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.flow.fragment.FragmentFlowControllerImpl
import app.flow.host.BackNavigationCallback
import app.flow.host.FlowControllerHost
import app.flow.host.FlowHost
import app.flow.host.TitleProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.launch.BackStackListener
import app.launch.ContainerType
import app.launch.OuterNavContainerFragment
import app.masking.setAccessibilityDescription
import app.model4.EnablableItem
import app.model4.MiniAppMode
import app.model4.toBottomSheet
import app.ui.binding7.ModalBinding
import extensions.getNonEmptyFragments
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.controller.FlowController
import ui.notification2.TopPopupNotification

class ContainerFragment : Fragment(), FlowControllerHost, ActivityCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView; every method below reads it with ?. so
     * calls outside that window are ignored.
     */
    var binding: ModalBinding? = null
    private var overlayView: AppCompatImageView? = null
    private var containerView: LinearLayout? = null
    /**
     * Last overlay visibility passed to setOverlayVisible, null until first set; saved in
     * onSaveInstanceState, read back in onCreate and reapplied in onCreateView.
     */
    private var closeButtonState: Boolean? = null
    internal var listener: BackNavigationCallback? = null
    /**
     * Kotlin's lazy caches the first result, null included, so a first read before the fragment
     * has a context leaves flowController null for this instance.
     */
    private val flowControllerLazy = lazy { findFlowController() }

    /**
     * The tab keeps its own flow stack over its child fragments; the flows of the mini-apps of all
     * tabs (argument tabMiniapps, none when missing) are kept open. Without an attached context
     * there is no activity yet, so no controller (ActionRunner's kind 1).
     */
    private fun findFlowController(): FlowController? {
        if (context == null) return null
        val tabs = arguments?.getStringArray("kz.garroro.mobile.core_common.core.ContainerFragment#tabMiniapps")
            ?: emptyArray<String>()
        // The cast throws ClassCastException when the host activity is not a FlowActivity.
        return FragmentFlowControllerImpl(requireActivity() as FlowActivity, childFragmentManager, tabs)
    }

    override val flowController: FlowController?
        get() = flowControllerLazy.value

    override fun setTitleVisible(visible: Boolean) {
        binding?.content?.metadataMap?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: String) {
        binding?.content?.valueFlow?.text = title
        binding?.content?.sessions?.contentInsetStartWithNavigation
    }

    /**
     * Null while not added, and also when nothing currently occupies main_content.
     */
    fun getCurrentChildFragment(): Fragment? =
        if (isAdded) childFragmentManager.findFragmentById(R.id.main_content) else null

    /** The NavController of the navigation host this container sits in (an outer container's OuterNavContainerFragment). */
    fun getNavController(): NavController = NavHostFragment.findNavController(this)

    /** [ContainerType.OUTER] for a container an OuterNavContainerFragment pushed, else a bottom tab's. */
    fun getContainerType(): ContainerType =
        if (parentFragment is OuterNavContainerFragment) ContainerType.OUTER else ContainerType.TAB

    /** The container's mode (its MODE argument), as [getScope]. */
    fun getMode(): EnablableItem? = getScope()

    /**
     * Takes the arguments a reselected tab is handed again: they are added to this container's
     * own arguments, so the flows it starts read the newest ones.
     */
    fun onNewArguments(newArguments: Bundle?) {
        if (newArguments == null) return
        val current = arguments
        // Merging keeps earlier keys such as MODE that the new bundle lacks and overwrites those
        // it repeats.
        if (current != null) {
            current.putAll(newArguments)
        } else if (!isStateSaved) {
            arguments = Bundle(newArguments)
        }
    }

    /**
     * Brings the container back to its root screen: a tab's child stack is emptied, a bottom
     * sheet keeps its first entry (the sheet's root). Skipped once state is saved, because the
     * manager would throw then.
     */
    fun resetFragment() {
        if (!isAdded || childFragmentManager.isStateSaved) return
        val entries = childFragmentManager.backStackEntryCount
        if (entries < 1) return
        // With 3 entries in a bottom sheet, popping from entry 1 inclusive removes entries 1 and 2
        // and keeps entry 0; with 1 entry nothing is popped.
        if (getScope()?.toBottomSheet() == true) {
            if (entries > 1) {
                childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(1).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } else {
            childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        updateTitle()
        updateBackButton()
    }

    override fun getToolbar(): Toolbar? = binding?.content?.sessions

    override fun showBackButton() {
        getToolbar()?.setNavigationIcon(2131231177)
    }

    /**
     * Non-sheet scope: true when either the child stack or the parent manager's stack has an entry
     * (0 and 0 gives false). Sheet scope: true only from 2 child entries up, because entry one is
     * the root. A null scope skips the first branch and uses the parent manager's count.
     */
    override fun canNavigateBack(): Boolean {
        if (getScope()?.toBottomSheet() == false) {
            return childFragmentManager.backStackEntryCount >= 1 ||
                parentFragmentManager.backStackEntryCount >= 1
        }
        val canNavigateBack = if (getScope()?.toBottomSheet() == true) {
            childFragmentManager.backStackEntryCount > 1
        } else {
            parentFragmentManager.backStackEntryCount >= 1
        }
        return canNavigateBack
    }

    override fun getScope(): EnablableItem? =
        arguments?.getParcelable("kz.garroro.mobile.core_common.core.ContainerFragment#MODE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance on the child manager, so it stays in place across
        // view recreation.
        childFragmentManager.addOnBackStackChangedListener(BackStackListener(this, 2))
        if (savedInstanceState != null) {
            // getBoolean yields false when the key is absent, so a restored instance always gets a
            // non-null state, and an unset state comes back as overlay hidden.
            closeButtonState = savedInstanceState.getBoolean("kz.garroro.mobile.core_common.core.ContainerFragment#CLOSE_B_STATE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2131558629, container, false).let { currentView ->
            val binding = ModalBinding.bind(currentView)
            this.binding = binding
            // binding is assigned on the line before, so this call, which reaches the overlay
            // through binding, applies the restored visibility.
            closeButtonState?.let(this::setOverlayVisible)
            overlayView = binding.content.targetProvider
            containerView = binding.content.scope
            binding.content.sessions.setNavigationOnClickListener(FragmentClickListener(this, 0))
            binding.content.sessions.setNavigationContentDescription(getString(2131951781))
            binding.overlay.setOnClickListener(FragmentClickListener(this, 1))
            bindChildTitle()
            showToolbar()
            updateBackButton()
            // Pairs with saveState in onSaveInstanceState; a first creation has nothing to
            // restore.
            if (savedInstanceState != null) {
                flowController?.restoreState(savedInstanceState)
            }
            currentView
        }

    }

    override fun onDestroyView() {
        // Cancels and clears any job held by each banner view before the binding is released.
        binding?.networkNotification?.let {
            it.job?.cancel()
            it.job = null
        }
        binding?.topNotification?.let {
            it.job?.cancel()
            it.job = null
        }
        // The callback is dropped with the view, so it must be set again through setListener after
        // recreation.
        listener = null
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        closeButtonState?.let { outState.putBoolean("kz.garroro.mobile.core_common.core.ContainerFragment#CLOSE_B_STATE", it) }
        // When the controller is null, no flow state is written.
        flowController?.saveState(outState)
    }

    /**
     * A back press the bottom navigation container forwards to this container (it does not pop
     * the container itself): handled as the container's own back.
     */
    fun onBackPressed() {
        handleBackPressed()
    }

    /**
     * Returns true when the press is consumed here and false to leave it to the caller. A bottom
     * sheet at its root finishes the flow through BaseActivity, still reporting true when the
     * activity is not one; then the current child may override; then a stack of 0 or 1 entries is
     * left to the caller.
     */
    fun handleBackPressed(): Boolean {
        if (getScope()?.toBottomSheet() == true && childFragmentManager.backStackEntryCount <= 1) {
            (activity as? BaseActivity)?.finishFlow()
            return true
        }
        val currentFragment = getCurrentChildFragment() as? FlowHost
        if (currentFragment?.onBackPressedOverride() == true) return true
        if (childFragmentManager.backStackEntryCount <= 1) return false

        // The last non-empty child fragment's flow is notified first, and an entry is removed
        // afterwards.
        val currentFlow = childFragmentManager.getNonEmptyFragments()
            ?.lastOrNull()
            ?.let { it as? FlowHost }
            ?.flow
        currentFlow?.onBackPressed()

        // Ensure we handle the case when the fragment being popped is not a part
        // of our flow. In such a case `flow#onBackPressed` can not be triggered
        // so we need to pop the fragment anyway. We check to see if the flow was
        // involved in the navigation via the navigation host.

        val navigationHost = currentFlow?.flowManager

        // When there is no current flow, no flow manager, or the transaction call yields null, the
        // child manager pops its top entry instead.
        navigationHost?.executeTransaction {
            popLastFromBackStack()
        } ?: childFragmentManager.popBackStack()

        return true
    }

    override fun setListener(listener: BackNavigationCallback) {
        this.listener = listener
    }

    override fun getContainerView(): ViewGroup? = containerView

    override fun updateTitle() {
        bindChildTitle()
    }

    fun bindChildTitle() {
        val currentFragment = getCurrentChildFragment()
        if (currentFragment is TitleProvider) {
            // A null title falls back to a string resource; with no context the text becomes null.
            binding?.content?.valueFlow?.text = currentFragment.title ?: context?.getString(2131951693)
            binding?.content?.valueFlow?.setAccessibilityDescription(getString(2131953071))
        }
    }

    override fun updateNetworkPadding() {
        // lifecycleScope cancels the coroutine when the fragment is destroyed; the call resolves
        // to the private extension at the end of this class.
        binding?.also { lifecycleScope.launch { it.awaitNetworkPadding(this@ContainerFragment) } }
    }

    val navigationFlow: BaseFlow?
        get() = (getCurrentChildFragment() as? FlowHost)?.flow ?: flowController?.currentFlow

    override fun isOverlayVisible(): Boolean = binding?.overlay?.visibility == View.VISIBLE

    override val bannerView: View?
        get() = binding?.topNotification

    override fun setOverlayVisible(visible: Boolean) {
        // Stored even without a view, so a call made before onCreateView takes effect when the
        // view is created.
        closeButtonState = visible
        binding?.overlay?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showTopNotification(notification: TopPopupNotification) {
        binding?.let {
            it.topNotification.show(ContextCompat.getColor(it.root.context, 2131100016), ContextCompat.getColor(it.root.context, notification.background), notification.message)
        }
    }

    override fun showPlaceholder() {
        binding?.content?.extra?.isVisible = true
        binding?.content?.state?.apply {
            // Swaps the retry action set by showRetryButton for an empty one while the retry view
            // is hidden.
            setOnClickListener {}
            isVisible = false
        }
    }

    override fun setCityName(cityName: String) {
        binding?.content?.metadataMap?.text = cityName
    }

    override fun showToolbar() {
        binding?.content?.root?.visibility = View.VISIBLE
        binding?.content?.sessions?.visibility = View.VISIBLE
    }

    override fun hideToolbar() {
        binding?.content?.root?.visibility = View.GONE
        binding?.content?.sessions?.visibility = View.GONE
    }

    override fun showCloseButton() {
        binding?.content?.sessions?.setNavigationIcon(2131231292)
    }

    override fun clearNavigationIcon() {
        binding?.content?.sessions?.navigationIcon = null
    }

    override fun hideNavigationIcon() {
        binding?.content?.sessions?.navigationIcon = null
    }

    fun updateBackButton() {
        // MiniAppMode hides the toolbar. Otherwise, with 0 or 1 child entries, a non-sheet scope
        // shows the back icon, while a sheet or null scope clears it, because null is not equal to
        // false. From 2 entries up the back icon shows.
        if (getScope() is MiniAppMode) {
            hideToolbar()
        } else {
            if (childFragmentManager.backStackEntryCount <= 1) {
                if (getScope()?.toBottomSheet() == false) showBackButton() else clearNavigationIcon()
            } else {
                showBackButton()
            }
        }
    }

    override fun setTitleClickListener(clickDispatcher: ClickDispatcher?) {
        binding?.content?.metadataMap?.setOnClickListener(clickDispatcher)
    }

    override fun setClickListener(listener: View.OnClickListener?) {
        binding?.content?.metadataMap?.setOnClickListener(listener)
    }

    override fun getBottomView(): View? = binding?.content?.extra

    override fun showBadge(position: Int, clickAction: (() -> Unit)) {
        binding?.content?.job?.also {
            with(it) {
                visibility = View.VISIBLE
                // The position argument becomes the badge count.
                setData(IconBadgeUiModel(
                    iconDrawable = 2131231261,
                    iconTint = 2131099746,
                    badgeColor = 2131099668,
                    badgeCount = position,
                ))
                setOnClickListener { clickAction() }
            }
        }
    }

    override fun showRetryButton(clickAction: () -> Unit) {
        // Hides the bottom view and the overlay image, removes every child of the container
        // layout, then shows the retry view wired to clickAction; showPlaceholder turns the bottom
        // and retry views back.
        with(binding?.content) {
            this?.extra?.isVisible = false
            overlayView?.isVisible = false
            containerView?.removeAllViews()
            this?.state?.let {
                it.setOnClickListener { clickAction() }
                with(it) { isVisible = true }
            }
        }
    }

    override fun hideNetworkNotification() {
        binding?.networkNotification?.hide()
    }

    // Waits until the fragment is resumed, then offsets the network banner below the toolbar.
    private suspend fun ModalBinding.awaitNetworkPadding(fragment: Fragment) {
        // withStateAtLeast runs the block once the lifecycle is at least RESUMED, immediately if
        // it already is, and throws LifecycleDestroyedException if the lifecycle is destroyed
        // first.
        fragment.withStateAtLeast(Lifecycle.State.RESUMED) {
            if (content.root.visibility == View.VISIBLE) {
                networkNotification.setPadding(
                    networkNotification.paddingLeft,
                    0,
                    networkNotification.paddingRight,
                    networkNotification.paddingBottom,
                )
            } else {
                // runCatching swallows a failing lookup, for example fragment.resources throwing
                // when the fragment is detached, and leaves the top padding unchanged.
                fragment.runCatching {
                    val notificationMargin = fragment.resources.getDimensionPixelOffset(2131165289)
                    networkNotification.setPadding(
                        networkNotification.paddingLeft,
                        notificationMargin,
                        networkNotification.paddingRight,
                        networkNotification.paddingBottom,
                    )
                }
            }
            // The banner is shown in both cases, given the toolbar root's current height.
            networkNotification.show(content.root.height.toFloat())
        }
    }
}
