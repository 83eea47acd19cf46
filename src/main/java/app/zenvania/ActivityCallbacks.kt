package app.zenvania

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.barcode.ui.ClickDispatcher
import app.flow.host.BackNavigationCallback
import app.model4.EnablableItem
import ui.notification2.TopPopupNotification

/**
 * A fragment that hosts the screens of a flow under a header (toolbar, title, subtitle, close
 * button), a tab/content container and the network and top notification banners:
 * ContainerFragment (a tab or an outer screen) and ModalDialogFragment (a modal sheet). Screens
 * reach it through findParentHostFragment().
 *
 * The two implementations name the same members differently (ContainerFragment's name first,
 * ModalDialogFragment's second); each pair forwards to the other by default, so each
 * implementation overrides one name of every pair and callers may use either. The remaining
 * members are the names screens call, each forwarding to the member it stands for.
 */
interface ActivityCallbacks {

    // ---- one name per implementation; each forwards to the other ----

    /** Shows or hides the subtitle line under the title (the city/region line). */
    fun setTitleVisible(visible: Boolean) {
        setSubtitleVisible(visible)
    }
    fun setSubtitleVisible(isVisible: Boolean) {
        setTitleVisible(isVisible)
    }

    fun setTitle(title: String)

    /**
     * The title from a nullable source (the payments region picker passes the region's optional
     * externalId). Both hosts only put the title into a TextView, where null and "" show the same
     * empty line; a member extension, so the hosts' setTitle(String) overrides stay as they are.
     */
    fun ActivityCallbacks.setTitle(title: String?) {
        setTitle(title.orEmpty())
    }

    fun setCityName(cityName: String)

    fun getToolbar(): Toolbar?

    fun showBackButton() {
        showBackIcon()
    }
    fun showBackIcon() {
        showBackButton()
    }

    /** True when a back press pops a screen of this host rather than closing it. */
    fun canNavigateBack(): Boolean = allowsBackDismiss()
    fun allowsBackDismiss(): Boolean = canNavigateBack()

    /** The mode the host was opened in (its MODE argument). */
    fun getScope(): EnablableItem? = getModalMode()
    fun getModalMode(): EnablableItem? = getScope()

    /** Called back when the close button (overlay) is pressed. */
    fun setListener(listener: BackNavigationCallback) {
        setModalListener(listener)
    }
    fun setModalListener(listener: BackNavigationCallback) {
        setListener(listener)
    }

    /** The header's container, where a screen puts its tab strip or progress bar. */
    fun getContainerView(): ViewGroup? = getContentContainer()
    fun getContentContainer(): ViewGroup? = getContainerView()

    /** Reads the title again from the current child screen (a TitleProvider). */
    fun updateTitle() {
        refreshTitle()
    }
    fun refreshTitle() {
        updateTitle()
    }

    /** Once resumed, offsets the network banner below the toolbar (or by the margin without one). */
    fun updateNetworkPadding() {
        launchPresenter()
    }
    fun launchPresenter() {
        updateNetworkPadding()
    }

    fun isOverlayVisible(): Boolean = isCloseButtonVisible()
    fun isCloseButtonVisible(): Boolean = isOverlayVisible()

    /** Shows or hides the close button over the content. */
    fun setOverlayVisible(visible: Boolean) {
        setCloseButtonVisible(visible)
    }
    fun setCloseButtonVisible(isVisible: Boolean) {
        setOverlayVisible(isVisible)
    }

    fun showTopNotification(notification: TopPopupNotification) {
        showNotification(notification)
    }
    fun showNotification(notification: TopPopupNotification) {
        showTopNotification(notification)
    }

    /** Shows the content area again (bottom actions visible, the error state hidden). */
    fun showPlaceholder() {
        showBottomActions()
    }
    fun showBottomActions() {
        showPlaceholder()
    }

    fun showToolbar() {
        showHeader()
    }
    fun showHeader() {
        showToolbar()
    }

    fun hideToolbar() {
        hideHeader()
    }
    fun hideHeader() {
        hideToolbar()
    }

    fun showCloseButton() {
        showCloseIcon()
    }
    fun showCloseIcon() {
        showCloseButton()
    }

    fun clearNavigationIcon() {
        hideBackIcon()
    }
    fun hideBackIcon() {
        clearNavigationIcon()
    }

    fun hideNavigationIcon()

    /** The click listener of the subtitle line; a null listener is kept by ContainerFragment only. */
    fun setTitleClickListener(clickDispatcher: ClickDispatcher?) {
        if (clickDispatcher != null) setSecondaryClickListener(clickDispatcher)
    }
    fun setSecondaryClickListener(listener: ClickDispatcher) {
        setTitleClickListener(listener)
    }

    /** The subtitle line's click listener as a plain view listener (the region picker's); null takes it away. */
    fun setClickListener(listener: View.OnClickListener?)

    /** The bottom actions view under the content (the one showPlaceholder/showBottomActions shows again). */
    fun getBottomView(): View?

    /** Shows the inbox badge with [position] (its count) in the header; a click runs [clickAction]. */
    fun showBadge(position: Int, clickAction: () -> Unit) {
        showIconBadge(position, clickAction)
    }
    fun showIconBadge(count: Int, clickAction: () -> Unit) {
        showBadge(count, clickAction)
    }

    /** Replaces the content with the error state, whose click runs [clickAction]. */
    fun showRetryButton(clickAction: () -> Unit) {
        showErrorState(clickAction)
    }
    fun showErrorState(clickAction: () -> Unit) {
        showRetryButton(clickAction)
    }

    fun hideNetworkNotification() {
        dismissNetworkNotice()
    }
    fun dismissNetworkNotice() {
        hideNetworkNotification()
    }

    // ---- the names screens call ----

    fun invalidateTitle() {
        updateTitle()
    }

    /** A screen with its own navigation bar takes the header away while it is shown... */
    fun applyCategoryDs() {
        hideToolbar()
    }
    fun onChildViewCreated() {
        hideToolbar()
    }
    fun onChildContentReady() {
        hideToolbar()
    }
    fun onFragmentCreated() {
        hideToolbar()
    }
    fun onChildCreated() {
        hideToolbar()
    }
    fun onScreenShown() {
        hideToolbar()
    }

    /** ...and gives it back when it goes. */
    fun heroic() {
        showToolbar()
    }
    fun onChildViewDestroyed() {
        showToolbar()
    }
    fun onFragmentDestroyed() {
        showToolbar()
    }
    fun onChildDestroyed() {
        showToolbar()
    }

    /** A screen coming to the front re-offsets the network banner against the header it leaves. */
    fun onChildResumed() {
        updateNetworkPadding()
    }
    /** Tabs just added to [tabContainer] change the header it leaves (TransferTabsFragment). */
    fun onTabsAttached() {
        updateNetworkPadding()
    }
    fun onChildScreenResumed() {
        updateNetworkPadding()
    }
    fun onChildScreenStarted() {
        updateNetworkPadding()
    }
    fun onHostResumed() {
        updateNetworkPadding()
    }
    fun onResumeHost() {
        updateNetworkPadding()
    }
    fun onHostReady() {
        updateNetworkPadding()
    }
    fun onDialogResumed() {
        updateNetworkPadding()
    }
    fun refreshBanner() {
        updateNetworkPadding()
    }
    fun restoreHeavyUI() {
        updateNetworkPadding()
    }
    fun updateBanner() {
        updateNetworkPadding()
    }

    fun hideBanner() {
        hideNetworkNotification()
    }

    /**
     * The payments history filter screen puts the close icon in the header while it lives and the
     * back icon back when it goes (the older filter screen's showCloseNavigation/hideCloseNavigation).
     */
    fun enableAutoScroll() {
        showCloseIcon()
    }
    fun disableAutoScroll() {
        showBackIcon()
    }

    /** A screen that draws its own navigation bar takes the header away (false) and gives it back (true). */
    fun setNavigationVisible(visible: Boolean) {
        if (visible) showToolbar() else hideToolbar()
    }

    /** The top notification banner of the host (the network banner is [hideBanner]'s). */
    val bannerView: View?
    val banner: View?
        get() = bannerView

    /**
     * A full-screen camera screen draws its own top bar: the host's header, its navigation icon
     * and the network banner go while it is shown (the close button comes with setVisible).
     */
    fun showCameraScan() {
        hideToolbar()
    }
    fun reset() {
        showCameraScan()
    }
    fun applyScanStyle() {
        hideNavigationIcon()
    }
    fun clearQueue() {
        applyScanStyle()
    }
    fun attachScanScreen() {
        hideNetworkNotification()
    }

    /** The close button, shown over a full-screen camera screen while it lives. */
    fun setBannerVisible(visible: Boolean) {
        setOverlayVisible(visible)
    }
    fun setVisible(visible: Boolean) {
        setOverlayVisible(visible)
    }

    /** The close button's callback, given as a block. */
    fun setResultListener(onClose: () -> Any?) {
        setListener(BackNavigationBlock(onClose))
    }
    fun addResultListener(onClose: () -> Any?) {
        setListener(BackNavigationBlock(onClose))
    }

    /** The subtitle line carries the selected region: shown with its name while a picker is open. */
    fun setLoading(visible: Boolean) {
        setTitleVisible(visible)
    }
    fun setRegionTitle(regionName: String) {
        setCityName(regionName)
    }

    fun tabContainer(): ViewGroup? = getContainerView()
    val tabContainer: ViewGroup?
        get() = getContainerView()
    fun getTabsContainer(): ViewGroup? = getContainerView()
    fun progressContainer(): ViewGroup? = getContainerView()

    /** Shows the inbox badge (main page): [position] is its count, [action] runs on a click. */
    fun runAction(position: Int, action: () -> Any?) {
        showBadge(position) { action() }
    }
    fun register(position: Int, action: () -> Any?) {
        showBadge(position) { action() }
    }
}

/**
 * [ActivityCallbacks.attachScanScreen] under the camera screen's other name. Not a member: a
 * ModalDialogFragment's own dismiss() closes the modal.
 */
fun ActivityCallbacks.dismiss() {
    attachScanScreen()
}

/** A close-button callback that runs a block, for the callers that pass one. */
class BackNavigationBlock(private val block: () -> Any?) : BackNavigationCallback {
    override fun onBackPressed() {
        block()
    }
}
