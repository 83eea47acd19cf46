/*
 * Shows a mini-app flow in a bottom-sheet dialog whose pages are child fragments, and lets callers
 * drive the toolbar header, close button, badge, banners and error state through the host
 * interfaces it implements. onCreateView inflates the layout, checks that each required view
 * exists and builds the ModalBinding. It then reapplies the remembered close-button state, wires
 * the click listeners and derives the title and back icon from the current child fragment. The
 * flow controller is given the child fragment manager, so it works on the same stack that
 * updateTitleFromChild and updateBackNavigation read. UI setters go through the nullable binding,
 * so calls made before onCreateView or after onDestroyView change nothing.
 */
package app.zenvania

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.ui.actions2.ActionClickListener
import app.badge.IconBadgeUiModel
import app.core.SessionStateBinding
import app.core2.ViewFinder
import app.coroutines.CoroutineLauncher
import app.flow.fragment.FragmentFlowControllerImpl
import app.flow.host.BackNavigationCallback
import app.flow.host.FlowControllerHost
import app.flow.host.TitleProvider
import app.barcode.ui.ClickDispatcher
import app.launch.BackStackListener
import app.listeners.IndexedClickListener
import app.ui.binding7.ModalBinding
import app.model4.EnablableItem
import app.model4.ModalMode
import app.pincode.dialog.BackPressDialog
import app.ui.host.HostWindowProvider
import app.ui.host.MiniAppCookieManager
import kz.garroro.core_ui.common.views.NetworkNotificationView
import kz.garroro.core_ui.common.views.TopNotificationView
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.controller.FlowController
import miniapp.core.RouteDefaults
import ui.notification2.TopPopupNotification

class ModalDialogFragment : DialogFragment(), ActivityCallbacks, FlowControllerHost, HostWindowProvider {

	/**
	 * Created once per fragment instance and returned by getOverlay, so unlike the binding it
	 * survives view recreation.
	 */
	private val backHandler = MiniAppCookieManager()
	/**
	 * Set in onCreateView and cleared in onDestroyView; it is null outside that window, which is
	 * why every UI method reaches views through safe calls.
	 */
	var binding: ModalBinding? = null
	/**
	 * Null only when there is no saved state and setCloseButtonVisible was never called;
	 * onCreateView then leaves the layout's default visibility alone.
	 */
	private var closeButtonVisible: Boolean? = null
	private var closeIcon: AppCompatImageView? = null
	private var contentContainer: LinearLayout? = null
	internal var modalListener: BackNavigationCallback? = null

	/**
	 * Built on first access rather than at construction, because requireActivity needs the
	 * fragment to be attached; the same controller is reused afterwards.
	 */
	private val flowControllerLazy: Lazy<FlowController> = lazy {
		findFlowController()
	}

	override fun allowsBackDismiss(): Boolean {
		return true
	}

	override fun dismissNetworkNotice() {
		binding?.networkView?.hide()
	}

	override fun getContentContainer(): ViewGroup? {
		return contentContainer
	}

	override val flowController: FlowController
		get() = flowControllerLazy.value

	override fun getModalMode(): EnablableItem {
		// Throws if the arguments are absent or the mode entry is missing or of another type.
		return requireArguments().get("ModalDialogFragment#MODE") as ModalMode
	}

	override val bannerView: View?
		get() = binding?.notificationView

	override fun getOverlay(): MiniAppCookieManager {
		return backHandler
	}

	/** The modal's own view, where the window colours put their insets listener. */
	override fun getRootView(): View? {
		return binding?.root
	}

	/**
	 * The modal keeps its own flow stack over its child fragments; the flows of the mini-apps given
	 * as its tabs (argument "ModalDialogFragment#tabMiniApps", none when missing) are kept open
	 * (ActionRunner's kind 2).
	 */
	private fun findFlowController(): FlowController {
		// Missing arguments and a missing key both give an empty array, so the controller always
		// receives a non-null list.
		val tabs = arguments?.getStringArray("ModalDialogFragment#tabMiniApps") ?: emptyArray<String>()
		return FragmentFlowControllerImpl(requireActivity() as FlowActivity, childFragmentManager, tabs)
	}

	override fun getTheme(): Int {
		return R.style.Bottom_Sheet_Theme
	}

	override fun getToolbar(): Toolbar? {
		return binding?.sessionState?.sessions
	}

	override fun getWindow(): Window? {
		return dialog?.window
	}

	override fun hideBackIcon() {
		binding?.sessionState?.sessions?.navigationIcon = null
	}

	override fun hideHeader() {
		// 8 is View.GONE, so the header gives up its space instead of only being invisible.
		binding?.sessionState?.primary?.visibility = 8
		binding?.sessionState?.sessions?.visibility = 8
	}

	override fun hideNavigationIcon() {
		binding?.sessionState?.sessions?.navigationIcon = null
	}

	override fun isCloseButtonVisible(): Boolean {
		// 0 is View.VISIBLE; with no binding v is null, so this reports false before the view
		// exists.
		val v = binding?.closeButton?.visibility
		return v == 0
	}

	override fun launchPresenter() {
		binding?.let { binding ->
			CoroutineLauncher.launch(
				lifecycleScope = lifecycleScope,
				block = AccountState(this, binding),
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// With saved state that lacks the key, the value becomes false rather than null, and
		// onCreateView then hides the button.
		closeButtonVisible = savedInstanceState?.getBoolean(
			"ModalDialogFragment#CLOSE_B_STATE",
			false,
		)
		// Registered in onCreate on the child manager, so it stays in place across view recreation
		// for the whole fragment lifetime.
		childFragmentManager.addOnBackStackChangedListener(
			BackStackListener(this, 3),
		)
	}

	/**
	 * A back press the bottom navigation container forwards to the modal: handled as a back press
	 * on the modal's own dialog (BackPressDialog: the child flow first, then its back stack).
	 */
	@Suppress("DEPRECATION")
	fun onBackPressed() {
		dialog?.onBackPressed()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The dialog exists before onCreateView; getWindow and onBackPressed reach it through
		// dialog, which stays null until this runs.
		return BackPressDialog(this, requireContext())
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// The result of super is ignored; attachToRoot is false because the dialog attaches the
		// returned root itself.
		super.onCreateView(inflater, container, savedInstanceState)
		val mInflater = inflater.inflate(
			R.layout.activity_modal_dialog,
			container,
			false,
		)
		// Each required view fails fast with its resource name when missing; frameContainer and
		// cardContainer are only checked, not kept.
		val closeIcon = ViewFinder.find(mInflater, R.id.closeButton) as
			AppCompatImageView? ?: throw NullPointerException(
			"Missing required view with ID: " + mInflater.resources.getResourceName(
				R.id.closeButton,
			),
		)
		ViewFinder.find(mInflater, R.id.frameContainer) as FragmentContainerView? ?:
		throw NullPointerException(
			"Missing required view with ID: " + mInflater.resources.getResourceName(
				R.id.frameContainer,
			),
		)
		ViewFinder.find(mInflater, R.id.cardContainer) as CardView? ?:
			throw NullPointerException(
				"Missing required view with ID: " + mInflater.resources.getResourceName(
					R.id.cardContainer,
				),
			)
		val sessionStateView = ViewFinder.find<View>(mInflater, R.id.sessionStateView)
		val sessionState: SessionStateBinding = if (sessionStateView != null) SessionStateBinding.bind(sessionStateView) else
			throw NullPointerException(
				"Missing required view with ID: " + mInflater.resources.getResourceName(
					R.id.sessionStateView,
				),
			)

		val networkView = ViewFinder.find(mInflater, R.id.networkView) as
			NetworkNotificationView? ?: throw NullPointerException(
			"Missing required view with ID: " + mInflater.resources.getResourceName(
				R.id.networkView,
			),
		)

		val notificationView = ViewFinder.find(mInflater, R.id.notificationView) as TopNotificationView?
			?: throw NullPointerException(
				"Missing required view with ID: " + mInflater.resources.getResourceName(
					R.id.notificationView,
				),
			)
				// The inflated root must be a ConstraintLayout, or this cast throws.
				this.binding = ModalBinding(
					mInflater as ConstraintLayout,
					closeIcon,
					sessionState,
					networkView,
					notificationView,
					1,
				)
				// Applied only now because a setCloseButtonVisible call made earlier just stored
				// the value while binding was null.
				val isCloseVisible = closeButtonVisible
				if (isCloseVisible != null) {
					setCloseButtonVisible(isCloseVisible)
				}
				// showErrorState uses these two references directly instead of going through the
				// binding.
				this.closeIcon = this.binding?.sessionState?.targetProvider
				this.contentContainer = this.binding?.sessionState?.scope
				// The toolbar navigation button and the close button use the same listener class,
				// told apart only by its second argument.
				this.binding?.sessionState?.sessions?.setNavigationOnClickListener(
					AttributeChangeListener(this@ModalDialogFragment, 1),
				)
				this.binding?.sessionState?.sessions?.setNavigationContentDescription(
					getString(2131951781),
				)
				this.binding?.closeButton?.setOnClickListener(
					AttributeChangeListener(this@ModalDialogFragment, 0),
				)
				// Title, header and back icon are refreshed in this order so that a recreated view
				// matches the child fragments restored underneath it.
				updateTitleFromChild()
				showHeader()
				updateBackNavigation()
				return this.binding?.root
	}

	override fun onDestroyView() {
		// The banner views hold coroutine jobs; cancelling and nulling them keeps pending hide or
		// show work from touching views that are being torn down.
		binding?.let { binding ->
			val networkView = binding.networkView
			networkView.job?.cancel(null)
			networkView.job = null
		}
		binding?.let { binding ->
			val notificationView = binding.notificationView
			notificationView.job?.cancel(null)
			notificationView.job = null
		}
		// Cleared together with the view, so a caller has to call setModalListener again once the
		// view is recreated.
		modalListener = null
		binding = null
		super.onDestroyView()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Written only once a value exists, which keeps the null case in onCreate meaning that no
		// state was chosen.
		closeButtonVisible?.let { closeButtonVisible ->
			outState.putBoolean("ModalDialogFragment#CLOSE_B_STATE", closeButtonVisible)
		}
	}

	override fun refreshTitle() {
		updateTitleFromChild()
	}

	override fun setCityName(cityName: String) {
		binding?.sessionState?.metadataMap?.text = cityName
	}

	override fun setCloseButtonVisible(isVisible: Boolean) {
		closeButtonVisible = isVisible
		// The value is stored even when binding is null, so onCreateView can apply it later.
		binding?.closeButton?.visibility = if (isVisible) {
			0
		} else {
			8
		}
	}

	override fun setModalListener(listener: BackNavigationCallback) {
		modalListener = listener
	}

	override fun setSecondaryClickListener(listener: ClickDispatcher) {
		binding?.sessionState?.metadataMap?.setOnClickListener(listener)
	}

	override fun setClickListener(listener: View.OnClickListener?) {
		// Uses the same metadataMap view as setSecondaryClickListener; whichever call comes last
		// replaces the other's listener.
		binding?.sessionState?.metadataMap?.setOnClickListener(listener)
	}

	override fun getBottomView(): View? = binding?.sessionState?.extra

	override fun setSubtitleVisible(isVisible: Boolean) {
		binding?.sessionState?.metadataMap?.visibility = if (isVisible) {
			0
		} else {
			8
		}
	}

	override fun setTitle(title: String) {
		binding?.sessionState?.valueFlow?.text = title
		binding?.sessionState?.sessions?.contentInsetStartWithNavigation
	}

	override fun showBackIcon() {
		binding?.sessionState?.sessions?.setNavigationIcon(
			androidx.appcompat.R.drawable.abc_ic_ab_back_material,
		)
	}

	override fun showBottomActions() {
		// The opposite of showErrorState: the bottom area is shown and the error container is
		// hidden.
		binding?.sessionState?.extra?.visibility = 0
		binding?.sessionState?.state?.let { binding ->
			binding.setOnClickListener(IndexedClickListener(4))
			binding.visibility = 8
		}
	}

	override fun showCloseIcon() {
		binding?.sessionState?.sessions?.setNavigationIcon(
			R.drawable.ic_close,
		)
	}

	override fun showErrorState(clickAction: () -> Unit) {
		binding?.sessionState?.extra?.visibility = 8
		// Error mode hides the bottom area and the close icon, removes every content view, and
		// shows the state container with the retry action as its click handler.
		closeIcon?.visibility = 8
		contentContainer?.removeAllViews()
		binding?.let { binding ->
			binding.sessionState.state?.let { stateContainer ->
				stateContainer.setOnClickListener(ActionClickListener(25, clickAction))
				stateContainer.visibility = 0
			}
		}
	}

	override fun showHeader() {
		binding?.sessionState?.primary?.visibility = 0
		binding?.sessionState?.sessions?.visibility = 0
	}

	override fun showIconBadge(
		count: Int,
		clickAction: () -> Unit,
	) {
		binding?.let { binding ->
			binding.sessionState.job.apply {
				// Shows the inbox icon with the given count; the click runs clickAction through
				// ActionClickListener.
				visibility = 0
				setData(
					IconBadgeUiModel(
						iconDrawable = R.drawable.ic_mypage_inbox,
						iconTint = R.color.primary,
						badgeColor = R.color.neutral_10,
						badgeCount = count,
					),
				)
				setOnClickListener(ActionClickListener(24, clickAction))
			}
		}
	}

	override fun showNotification(notification: TopPopupNotification) {
		binding?.let { binding ->
			binding.notificationView.show(
				textColor = ContextCompat.getColor(
					binding.root.context,
					R.color.info_10,
				),
				backgroundColor = ContextCompat.getColor(
					binding.root.context,
					notification.background,
				),
				message = notification.message,
			)
		}
	}

	fun updateBackNavigation() {
		// For example, two child entries give a back arrow; with one or none, modes without a
		// sheet keep the arrow and sheet modes hide it.
		if (childFragmentManager.backStackEntryCount > 1) {
			showBackIcon()
		} else {
			val mode = requireArguments().get("ModalDialogFragment#MODE") as ModalMode
			if (!RouteDefaults.hasSheet(mode)) {
				showBackIcon()
			} else {
				hideBackIcon()
			}
		}
	}

	fun updateTitleFromChild() {
		// childFragmentManager throws once the fragment is detached, so a detached fragment is
		// treated as having no current child.
		val currentFragment = if (isAdded) {
			childFragmentManager.findFragmentById(
				R.id.frameContainer,
			)
		} else {
			null
		}
		(currentFragment as? TitleProvider)?.let { titleProvider ->
			binding?.let { binding ->
				binding.sessionState.valueFlow.text = titleProvider.title ?: getString(
					2131951693,
				)
				binding.sessionState.sessions.contentInsetStartWithNavigation
			}
		}
	}
}
