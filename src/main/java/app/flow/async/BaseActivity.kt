package app.flow.async

import accessibility.setAccessibilityPaneTitles
import app.alipay.ActivityActionLambda
import app.dispatch3.ActivityTaskScheduler
import actors.Actor
import app.dispatch3.ActorProvider
import app.dispatch3.ActorState
import app.kid.AlertDialogBuilder
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.lifecycleScope
import buttonitems.MessageButton
import app.message2.ButtonsMessage
import callbacks.ActivityResultCallback
import app.callback4.PermissionsCallback
import dialoghost.HostPopup as q_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import di.CoreVM
import dialogbinding.CoreDialogBinding
import app.layout2.LabeledAction as ButtonAction
import dialoghost.DialogHost
import app.dialogs.DialogOwner
import dialogmodels.ButtonsDialogModel
import app.layout2.DialogController
import app.layout2.DismissHandler
import app.layout2.LabeledAction
import app.layout2.OrientationAdjuster
import actions.model.Action
import actions.model.AsyncError
import app.security.FlagState
import hooks.HostCallbacks
import app.ui.host.HostWindowProvider
import app.ui.host.MiniAppCookieManager
import html.fromHtml
import app.model4.EnablableItem
import app.model4.OuterMode
import app.json.JSObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import app.callback.ErrorLogger
import logs.wrapClassOf
import navhost.BottomNavHost
import app.launch.NavContainerFragment
import app.launch.OuterNavContainerFragment
import session.SessionStore
import app.services2.NotificationRelay
import overlays.OverlayHost
import payloads.FlowPayload
import app.flow.base.BaseFlow
import app.flow.host.FlowControllerHost
import platform.AbstractRequest
import platform.FragmentTarget
import platform.PlatformRequestEntry
import platform.PlatformRequestRegistry
import platform.ResultDispatcher
import miniapp.core.ScanMarker
import miniapp.core.MiniAppRoute
import com.google.android.gms.common.GoogleApiAvailability
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

abstract class BaseActivity : AppCompatActivity(), ViewTreeObserver.OnGlobalLayoutListener, FragmentOnAttachListener, ScanMarker, HostWindowProvider, ActorProvider, ResultDispatcher, FlowActivity, OverlayHost, DialogHost, HostCallbacks {

	val layoutId: Int = 2131558455

	/**
	 * The scheduler is created on first use. Many methods below cast `actor` to
	 * ActivityTaskScheduler, which holds only because this lazy builds that type.
	 */
	val actorLazy: Lazy<Actor> = lazy<Actor> { ActivityTaskScheduler(this) }

	val logger: ErrorLogger = wrapClassOf(this)

	val keyboardListeners = ArrayList<SoftKeyboardShowListener>(4)

	lateinit var rootView: View
	var keyboardHeight = 0

	var isLocked = false

	lateinit var gestureDetector: GestureDetector

	var currentDialog: DialogOwner? = null

	var isMobileServices: Boolean = false

	val platformRequests: PlatformRequestRegistry = PlatformRequestRegistry()

	val navigator = MiniAppCookieManager()

	val popupState = FlagState(0)

	var activityResultCallback: ActivityResultCallback? = null

	var permissionsCallback: PermissionsCallback? = null

	var resultDialogTarget: FragmentTarget? = null

	var pendingIntent: Intent? = null

	/**
	 * [pendingIntent] under the name the NFC card scan backdrop consumes it by: a tag read reaches
	 * the foreground activity as a new intent (NfcHelper.attach), which onNewIntent keeps here.
	 */
	var pendingNfcIntent: Intent?
		get() = pendingIntent
		set(value) {
			pendingIntent = value
		}

	final override val overlay: MiniAppCookieManager
		get() = navigator

	final override val actor: Actor
		get() = actorLazy.value

	final override val router: BottomNavHost?
		get() = supportFragmentManager.findFragmentByTag("kz.garroro.mobile.core_common.core.NavContainerFr#TAG") as? BottomNavHost

	fun currentNavContainer(): NavContainerFragment? {
		val host = router
		return host as? NavContainerFragment
	}

	/**
	 * Whether a user is signed in (the older host's userController.authorized): the user
	 * module's session is active.
	 */
	fun isAuthorized(): Boolean = SessionStore.isLoggedIn()

	/**
	 * The running flow with this tag in any container of the bottom navigation (the tabs, the
	 * outer container's screen, the modal), as the older host's flowController.findFlowByTag;
	 * null when none holds it.
	 */
	fun findFlow(tag: String): BaseFlow? {
		val container = currentNavContainer() ?: return null
		for (fragment in container.childFragmentManager.fragments) {
			val host = (fragment as? OuterNavContainerFragment)?.findContainerFragment() ?: fragment
			val controller = (host as? FlowControllerHost)?.flowController ?: continue
			val flow: BaseFlow? = controller.findFlowByTag(tag)
			if (flow != null) return flow
		}
		return null
	}

	/**
	 * The navigation of the screens now shown (the other version's router): its
	 * [ScreenNavigator.backStackSize] is what the older host read as the fragment back stack.
	 */
	fun navigator(): ScreenNavigator = ScreenNavigator()

	inner class ScreenNavigator {
		/**
		 * The screen count of the shown container (the active tab, the outer container's screen or
		 * the modal), else of the activity's own fragments.
		 */
		fun backStackSize(): Int =
			((currentNavContainer()?.findActiveTab() as? Fragment)?.childFragmentManager ?: supportFragmentManager)
				.backStackEntryCount
	}

	/**
	 * Finishes the flow now shown (the result dialogs' and payment dialogs' way out when no flow
	 * of theirs is found): the active tab's or modal's flow controller pops it.
	 */
	fun finishFlow() {
		(currentNavContainer()?.findActiveTab() as? FlowControllerHost)?.flowController?.popBackStack()
	}

	/** [finishFlow] under the name the card scan screens close by when they have no flow of their own. */
	fun closeScreen() {
		finishFlow()
	}

	/**
	 * A dialog's own window takes precedence over the activity window. FLAG_SECURE is added
	 * whenever screenshots are not allowed for the given sheet.
	 */
	fun applySecureFlag(activeSheetId: String? = null, dialogWindow: Window? = null) {
		if (popupState.isScreenshotAllowed(activeSheetId)) {
			(dialogWindow ?: window)?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
		} else {
			(dialogWindow ?: window)?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
		}
	}

	/**
	 * The mini app whose screenshot policy the activity window follows now (a screen on resume
	 * applies its flow's, as BaseFragment does; a dialog closing hands back the shown flow's).
	 */
	fun setMiniAppName(miniAppName: String?) {
		applySecureFlag(miniAppName)
	}

	/**
	 * A dialog's [dialogWindow] follows its mini app's screenshot policy (OPayBackdropFragment on
	 * resume, as BaseDialog.onResume does for its own window).
	 */
	fun setMiniAppWindow(miniAppName: String?, dialogWindow: Window?) {
		applySecureFlag(miniAppName, dialogWindow)
	}

	/**
	 * Only one content command runs at a time. A call that arrives while another is running is
	 * dropped with a warning, not queued.
	 */
	final override fun onSetContent(command: suspend CoroutineScope.() -> Unit) {
		if (isLocked) {
			logger.logWarning("skipping command: activity is locked")
			return
		}

		// The lock is set before the task is launched, so a second call made before the first task
		// starts is also dropped.
		isLocked = true

		currentDialog?.dismissIfShowing()
		val builder = DialogController(actor)
		currentDialog = builder

		(actor as ActivityTaskScheduler).launchTask {
			try {
				command()
			} finally {
				// This runs on normal completion, on an exception and on cancellation, so the lock
				// is always released and the progress dialog always closed.
				isLocked = false
				builder.dismiss()
				currentDialog = null
			}
		}
	}

	/** A flow's content command (FlowActivity.setContent) runs as [onSetContent] runs it. */
	final override fun setContent(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	final override fun runWithActor(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	final override fun runAsync(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	/**
	 * The content command ([onSetContent], the first commit host's one member that runs a suspend
	 * block) under the names the screens and dialogs hand theirs to it by: the receipt loaders
	 * (launchLoader), the receipt share and subscription actions (process), the repeat-transfer
	 * request (execute).
	 */
	fun launchLoader(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	fun process(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	fun execute(command: suspend CoroutineScope.() -> Unit) = onSetContent(command)

	/**
	 * Any dialog still showing is dismissed first, so at most one popup is tracked in
	 * currentDialog.
	 */
	fun showPopup(popupPresenter: q_2) {
		var shownPopup: q_2? = popupPresenter
		currentDialog?.let {
			if (!it.isDismissed) {
				it.dismiss()
			}
		}
		// The screenshot setting is read once, before the dialog is built, and applied to the new
		// window only.
		val screenshotsAllowed = popupState.enabled
		// The value 11 selects the buttons-message layout. Any other value requires `i` to be an
		// AlertDialogBuilder, or the cast throws.
		when (popupPresenter.kind) {
			11 -> {
				val dialogModel = popupPresenter.model as ButtonsDialogModel
				val buttonsMessage = dialogModel.content as ButtonsMessage
				val dialogBinding = CoreDialogBinding.inflate(LayoutInflater.from(this))
				// If the HTML result is not Spannable, the message becomes null and the view is
				// left empty.
				val message = buttonsMessage.title?.let { fromHtml(it) } as? Spannable
				dialogBinding.messageView.movementMethod = LinkMovementMethod.getInstance()
				dialogBinding.messageView.text = message?.let { popupPresenter.linkify(it, it.length, this) }
				val subtitle = buttonsMessage.subtitle?.let { fromHtml(it) } as? Spannable
				dialogBinding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
				dialogBinding.subtitleView.text = subtitle?.let { popupPresenter.linkify(it, it.length, this) }
				dialogBinding.subtitleView.visibility = View.VISIBLE

				(buttonsMessage.buttons as Iterable<MessageButton>).forEach {
					dialogBinding.buttonContainer.addView(
						Button(this).apply {
							layoutParams = ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP,
									40f,
									context.resources.displayMetrics
								).toInt()
							)
							setBackgroundResource(2131100591)
							text = it.title
							setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
							ellipsize = TextUtils.TruncateAt.END
							setTextColor(
								ContextCompat.getColor(
									context,
									2131100012
								)
							)
							isAllCaps = true
							setOnClickListener(MessageButtonClickListener(popupPresenter, dialogModel, it))
						}
					)
				}
				// This is posted so it runs on a later UI pass, after the buttons added above are
				// in the container.
				dialogBinding.buttonContainer.post(ButtonRowOrientation(dialogBinding.buttonContainer))
				val alertDialog = AlertDialog.Builder(this)
					.setView(dialogBinding.root)
					.setCancelable(false)
					.setOnDismissListener(DismissHandler(popupPresenter, dialogModel, 1))
					.create()
				if (!screenshotsAllowed) {
					alertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
				}
				alertDialog.show()
				// Only a weak reference is kept, so the presenter does not hold the dialog or its
				// activity alive.
				popupPresenter.dialogRef = WeakReference<Dialog>(alertDialog)
			}
			else -> {
				val builder = popupPresenter.model as AlertDialogBuilder
				// An error already marked handled shows nothing, and currentDialog ends up null.
				val skippedError = builder.error as AsyncError?
				if (skippedError != null && skippedError.isCanceled()) {
					shownPopup = null
				} else {
					val dialogBinding = CoreDialogBinding.inflate(LayoutInflater.from(this))
					val error = builder.error as AsyncError?
					val subtitleResourceId = builder.messageRes
					val subtitleText = builder.message
					val messageResourceId = builder.titleRes
					val messageText = builder.title

					val message =
						messageText
							.takeIf { (it.isNullOrEmpty().not()) }
							?: messageResourceId?.let { getString(it) }
							?: error?.title?.takeIf(String::isNotEmpty)
							?: subtitleText
								.takeIf { (it.isNullOrEmpty().not()) }
							?: subtitleResourceId?.let { getString(it) }
							?: error?.description?.takeIf(String::isNotEmpty)
							?: getString(2131952066)
					// The message is the first non-empty value among: message text, message
					// resource, error message, subtitle text, subtitle resource, error
					// description, then a default string. For example, if only subtitle "S" is
					// set, the message is "S".
					val messageSpannable = fromHtml(message) as Spannable
					dialogBinding.messageView.movementMethod = LinkMovementMethod.getInstance()
					dialogBinding.messageView.text = popupPresenter.linkify(messageSpannable, messageSpannable.length, this)

					// subtitle
					val subtitle =
						if (messageText != null || messageResourceId != null || error?.title != null) {
							subtitleText
								.takeIf { (it.isNullOrEmpty().not()) }
								?: subtitleResourceId?.let { getString(it) }
								?: error?.description?.takeIf(String::isNotEmpty)
						} else {
							null
						}
					subtitle?.let {
						dialogBinding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
						val subtitleSpannable = fromHtml(it) as Spannable
						dialogBinding.subtitleView.text = popupPresenter.linkify(subtitleSpannable, subtitleSpannable.length, this)
						dialogBinding.subtitleView.visibility = View.VISIBLE
					}

					// Buttons come from error.actions. If that is null, they are parsed from the
					// "actions" list in the JSON held in extras["details"]. A missing list adds no
					// buttons.
					val errorActions =
						if (error == null) {
							emptyList()
						} else {
							(error.actions ?: (error.parameters["details"] as String?)
								?.let(::JSObject)
								?.getList("actions") { Action.mapper(it) as Action })
								?.map { ButtonAction(it.label, ActionLinkOpener(it, this)) }
								?: emptyList<ButtonAction>()
						}
					// When neither the builder nor the error supplies a button, one default button
					// is added, so the dialog is never left without a way out.
					val dialogButtons =
						(builder.buttons + errorActions)
							.ifEmpty {
								listOf(
									ButtonAction(
										getString(2131952636),
										{ currentDialog = null }
									)
								)
							}
					// a button without an action lets the dialog be cancelled
					val hasDefaultButton = dialogButtons.any { it.action == null }
					// Identical label and action pairs are drawn once. Entries with a null label
					// are not drawn, but a null action among them still makes the dialog
					// cancellable.
					dialogButtons
						.map { it.label to it.action }
						.toSet()
						.forEach { (label, onClick) ->
							if (label != null) {
								dialogBinding.buttonContainer.addView(
									Button(this).apply {
										layoutParams = ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											TypedValue.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												40f,
												this@BaseActivity.resources.displayMetrics
											).toInt()
										)
										setBackgroundResource(2131100591)
										text = label
										setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
										ellipsize = TextUtils.TruncateAt.END
										setTextColor(
											ContextCompat.getColor(
												this@BaseActivity,
												2131100012
											)
										)
										isAllCaps = true
										setOnClickListener(
											PopupButtonClickListener(popupPresenter, onClick)
										)
									}
								)
							}
						}
					dialogBinding.buttonContainer.post(OrientationAdjuster(dialogBinding.buttonContainer, 1))

					val alertDialog = AlertDialog.Builder(this)
						.setView(dialogBinding.root)
						.setCancelable(hasDefaultButton)
						.setOnDismissListener(DismissHandler(popupPresenter, builder, 2))
						.create()

					if (!screenshotsAllowed) {
						alertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
					}
					alertDialog.show()
					popupPresenter.dialogRef = WeakReference<Dialog>(alertDialog)
				}
			}
		}
		currentDialog = shownPopup
	}

	/**
	 * This follows the same rules as showPopup's builder branch, but it inflates with the
	 * scheduler's host context. With no host context, nothing is shown and currentDialog becomes
	 * null.
	 */
	final override fun onShowPopup(popupPresenter: q_2) {
		var shownPopup: q_2? = popupPresenter
		currentDialog?.let {
			if (!it.isDismissed) {
				it.dismiss()
			}
		}
		val screenshotsAllowed = popupState.enabled
		val builder = popupPresenter.model as AlertDialogBuilder
		val skippedError = builder.error as AsyncError?
		if (skippedError != null && skippedError.isCanceled()) {
			shownPopup = null
		} else {
			val scheduler = actor as ActivityTaskScheduler
			val hostContext = scheduler.getContextOrNull()
			if (hostContext != null) {
				val dialogBinding = CoreDialogBinding.inflate(LayoutInflater.from(hostContext))
				val error = builder.error as AsyncError?
				val subtitleResourceId = builder.messageRes
				val subtitleText = builder.message
				val messageResourceId = builder.titleRes
				val messageText = builder.title

				val message =
					messageText
						.takeIf { (it.isNullOrEmpty().not()) }
						?: messageResourceId?.let { hostContext.getString(it) }
						?: error?.title?.takeIf(String::isNotEmpty)
						?: subtitleText
							.takeIf { (it.isNullOrEmpty().not()) }
						?: subtitleResourceId?.let { hostContext.getString(it) }
						?: error?.description?.takeIf(String::isNotEmpty)
						?: hostContext.getString(2131952066)
				val messageSpannable = fromHtml(message) as Spannable
				dialogBinding.messageView.movementMethod = LinkMovementMethod.getInstance()
				dialogBinding.messageView.text = popupPresenter.linkify(messageSpannable, messageSpannable.length, scheduler)

				// subtitle
				val subtitle =
					if (messageText != null || messageResourceId != null || error?.title != null) {
						subtitleText
							.takeIf { (it.isNullOrEmpty().not()) }
							?: subtitleResourceId?.let { hostContext.getString(it) }
							?: error?.description?.takeIf(String::isNotEmpty)
					} else {
						null
					}
				subtitle?.let {
					dialogBinding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
					val subtitleSpannable = fromHtml(it) as Spannable
					dialogBinding.subtitleView.text = popupPresenter.linkify(subtitleSpannable, subtitleSpannable.length, scheduler)
					dialogBinding.subtitleView.visibility = View.VISIBLE
				}

				val errorActions =
					if (error == null) {
						emptyList()
					} else {
						(error.actions ?: (error.parameters["details"] as String?)
							?.let(::JSObject)
							?.getList("actions") { Action.mapper(it) as Action })
							?.map { LabeledAction(it.label, ActionLinkDispatcher(builder.linkHandler, it, scheduler)) }
							?: emptyList<LabeledAction>()
					}
				val dialogButtons =
					(builder.buttons + errorActions)
						.ifEmpty {
							listOf(
								LabeledAction(
									scheduler.getContextOrNull()?.getString(2131952636),
									{ scheduler.findTaskHost()?.currentDialog = null }
								)
							)
						}
				// a button without an action lets the dialog be cancelled
				val hasDefaultButton = dialogButtons.any { it.action == null }
				dialogButtons
					.map { it.label to it.action }
					.toSet()
					.forEach { (label, onClick) ->
						if (label != null) {
							dialogBinding.buttonContainer.addView(
								Button(hostContext).apply {
									layoutParams = ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										TypedValue.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											40f,
											hostContext.resources.displayMetrics
										).toInt()
									)
									setBackgroundResource(2131100591)
									text = label
									setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
									ellipsize = TextUtils.TruncateAt.END
									setTextColor(
										ContextCompat.getColor(
											hostContext,
											2131100012
										)
									)
									isAllCaps = true
									setOnClickListener(
										PopupButtonClickListener(popupPresenter, onClick)
									)
								}
							)
						}
					}
				dialogBinding.buttonContainer.post(OrientationAdjuster(dialogBinding.buttonContainer, 0))

				val alertDialog = AlertDialog.Builder(hostContext)
					.setView(dialogBinding.root)
					.setCancelable(hasDefaultButton)
					.setOnDismissListener(DismissHandler(popupPresenter, builder, 0))
					.create()

				if (!screenshotsAllowed) {
					alertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
				}
				alertDialog.show()
				popupPresenter.dialogRef = WeakReference<Dialog>(alertDialog)
			} else {
				shownPopup = null
			}
		}
		currentDialog = shownPopup
	}

	/**
	 * The result code is recorded as a user property on every call, which means every resume. The
	 * services error dialog appears only for user-resolvable codes, and only while
	 * isMobileServices is false. That flag survives recreation through the saved state.
	 */
	fun checkMobileServices(): Boolean {
		val googleApi = GoogleApiAvailability.getInstance()
		val resultCode = googleApi.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
		CoreVM.getComponent().analyticsTrackerProvider?.invoke()?.setUserProperty("is_mobile_services", resultCode.toString())
		when (resultCode) {
			ConnectionResult.SUCCESS -> return true
			else -> {
				if (googleApi.isUserResolvableError(resultCode)) {
					if (!isMobileServices) {
						val dialog = googleApi.getErrorDialog(this, resultCode, 15, null)
						dialog?.let {
							dialog.setOnCancelListener(DialogCancelListener(this, 0))
							dialog.show()
						}
					}
				}
			}
		}
		return false
	}

	final override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		setAccessibilityPaneTitles(this, this, false, Pair(2131362794, 2131362790))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The state is set to CREATED before anything is restored, so restored requests and
		// callbacks see a created actor.
		super.onCreate(savedInstanceState)
		(actor as ActivityTaskScheduler).state = ActorState.CREATED

		applySecureFlag()

		if (savedInstanceState != null) {
			val registry = platformRequests
			val stateActor = actor
			// Requests are rebuilt by class name through a no-argument constructor and keyed by
			// their tag. Any failure, including a null tag, discards every restored request and
			// leaves an empty map.
			registry.entries = try {
				savedInstanceState
					.getStringArrayList("kz.garroro.mobile.core.BaseActivity#PlatformRequest")
					?.let { classNames ->
						val restored = ConcurrentHashMap<String, PlatformRequestEntry>()
						for (className in classNames) {
							val target = savedInstanceState.getParcelable<FragmentTarget>(
								"kz.garroro.mobile.core.BaseActivity#ParentPlatformFragmentTag$className"
							)
							val fragment = target?.let { PlatformRequestEntry.findFragment(it, stateActor) }
							val request = Class.forName(className).newInstance() as AbstractRequest
							// a request restored inside a fragment gets that fragment's actor
							request.restoreState((fragment as? ActorProvider)?.actor ?: stateActor, savedInstanceState)
							restored[request.tag!!] = PlatformRequestEntry(request, target)
						}
						restored
					}
					?: ConcurrentHashMap()
			} catch (e: Exception) {
				wrapClassOf(PlatformRequestEntry).logWarning("Error retrieving callback from savedInstanceState with exception: ${e.message}")
				ConcurrentHashMap()
			}

			// Callbacks are restored in a separate try, so a failure here keeps the restored
			// requests. A failure on the activity-result callback skips the permissions callback
			// and resultDialogTarget.
			try {
				savedInstanceState
					.getString("kz.garroro.mobile.BaseActivity#ActivityResultCallback")
					?.let { className ->
						val callback = Class.forName(className).newInstance() as ActivityResultCallback
						activityResultCallback = callback
						callback.onRestoreInstanceState(actor, savedInstanceState)
					}
				savedInstanceState
					.getString("kz.garroro.mobile.BaseActivity#PermissionsCallback")
					?.let { className ->
						val callback = Class.forName(className).newInstance() as PermissionsCallback
						permissionsCallback = callback
						callback.onRestoreInstanceState(actor, savedInstanceState)
					}
				resultDialogTarget = savedInstanceState.getParcelable("kz.garroro.mobile.BaseActivity#ResultDialogTarget")
			} catch (e: Exception) {
				logger.logWarning("Error retrieving callback from state with exception: ${e.message}")
			}
			isMobileServices = savedInstanceState.getBoolean("kz.garroro.mobile.BaseActivity#IsMobileServises")
		}
		setContentView(layoutId)
		rootView = window.decorView
		// This global layout listener drives the keyboard detection in onGlobalLayout.
		rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
		gestureDetector = GestureDetector(this, DoubleTapConsumer())
		supportFragmentManager.addFragmentOnAttachListener(this)
	}

	/**
	 * The dialog is dismissed and subscriptions cleared before super.onDestroy, so no queued work
	 * runs against a destroyed activity.
	 */
	override fun onDestroy() {
		currentDialog?.dismissIfShowing()
		val scheduler = actor as ActivityTaskScheduler
		scheduler.subscriptions.clear()
		scheduler.state = ActorState.DESTROYED
		super.onDestroy()
	}

	abstract fun onFlowCommand(flowClass: String, belowScreen: FlowPayload)

	fun startPermissionRequests(
		requestCode: Int,
		permissions: Array<String>
	) {
		val registry = platformRequests
		val entries = registry.entries
		// Nothing is started when no request is registered. A running job is cancelled first, so
		// only one batch runs at a time.
		if (entries != null && entries.isNotEmpty()) {
			registry.job?.cancel()
			registry.job = lifecycleScope.launch { registry.runActions(this@BaseActivity, requestCode, permissions) }
		}
	}

	/**
	 * [startPermissionRequests] under the name the card scan, image capture and contact pick requests
	 * ask by: the same code-11 camera step in AbstractCardScanRequest/AbstractBarcodeScanRequest calls
	 * startPermissionRequests.
	 */
	fun askPermissions(requestCode: Int, permissions: Array<String>) = startPermissionRequests(requestCode, permissions)

	final override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		val grantedResults = HashMap<String, Int>()
		permissions.forEachIndexed { index, permission ->
			grantedResults[permission] = grantResults[index]
		}
		val pendingPermissions = platformRequests.pendingPermissions
		// Each pending code goes to the request with that code. When exactly one request is
		// registered, it gets every code.
		for ((pendingCode, requestedPermissions) in pendingPermissions) {
			val entries = platformRequests.entries ?: continue
			// a single registered request receives every result
			entries
				.filter { (_, entry) ->
					platformRequests.entries?.size == 1 || entry?.request?.permissionRequestCode == pendingCode
				}
				.values
				.forEach { entry ->
					// permissions missing from the result count as denied
					val results = requestedPermissions.map { permission ->
						grantedResults.getOrPut(permission) { -1 }
					}
					if (entry != null) {
						val resultsArray = results.toIntArray()
						entry.request?.let { request ->
							requestedPermissions.forEachIndexed { index, permission ->
								if (resultsArray[index] == -1 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
									CoreVM.getComponent().permissionStorage.save(permission, false)
								}
							}
							request.onRequestPermissionsResult(pendingCode, requestedPermissions, resultsArray)
						}
					}
				}
		}
		// This is cleared only after every pending code has been delivered, so each is delivered
		// at most once.
		pendingPermissions.clear()

		// The permissions callback gets the raw arrays regardless of the registered requests.
		permissionsCallback?.onRequestPermissionsResult(
			this,
			requestCode,
			permissions,
			grantResults,
			ActivityActionLambda(this, 1)
		)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		pendingIntent = intent
	}

	final override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar home item is treated as back and reported as handled.
		val isBackAction = item.itemId == android.R.id.home
		if (isBackAction) onBackPressed()
		return isBackAction || super.onOptionsItemSelected(item)
	}

	fun goBack() {
		// Back is ignored while the scheduler is not active.
		if (!(actor as ActivityTaskScheduler).isActive())
			return

		// In this case the activity must also be a SingleActivity, or the cast throws.
		if (supportFragmentManager.findFragmentById(2131362315) is NavContainerFragment) {
			(this as SingleActivity).currentFlow()?.flowManager?.executeTransaction { popLastFromBackStack() }
		} else {
			supportFragmentManager.popBackStack()
		}
	}

	final override fun onGlobalLayout() {
		val r = Rect()
		rootView.getWindowVisibleDisplayFrame(r)
		val screenHeight = rootView.height

		// r.bottom is the position above soft keypad or device button.
		// if keypad is shown, the r.bottom is smaller than that before.
		val keypadHeight = screenHeight - r.bottom

		// Listeners are notified only when the height changes, not on every layout pass.
		if (keyboardHeight != keypadHeight) {
			keyboardHeight = keypadHeight

			when {
				// keyboard is closed
				keyboardHeight <= screenHeight * 0.15 -> {
					// The list is iterated directly, so a listener must not add or remove
					// listeners from inside this callback.
					for (i in keyboardListeners){
						i.onKeyboardClosed()
					}
				}
				// keyboard is opened
				else -> {
					for (i in keyboardListeners){
						i.onKeyboardOpened()
					}
				}
			}
		}
	}

	fun addKeyboardListener(listener: SoftKeyboardShowListener) {
		keyboardListeners.add(listener)
	}

	fun removeKeyboardListener(listener: SoftKeyboardShowListener): Boolean {
		return keyboardListeners.remove(listener)
	}

	/** [addKeyboardListener] under the name the newer payment page (PaymentPageFragment) adds its keyboard listener by. */
	fun addActivityListener(listener: SoftKeyboardShowListener) = addKeyboardListener(listener)

	/** [removeKeyboardListener] under the name PaymentPageFragment drops it by in onDestroyView. */
	fun removeActivityListener(listener: SoftKeyboardShowListener) = removeKeyboardListener(listener)

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		setAccessibilityPaneTitles(this, this, false, Pair(2131362794, 2131362790))
	}

	override fun onResume() {
		super.onResume()
		(actor as ActivityTaskScheduler).resume()

		checkMobileServices()
	}

	final override fun onStart() {
		super.onStart()
		(actor as ActivityTaskScheduler).state = ActorState.STARTED
	}

	override fun onStop() {
		(actor as ActivityTaskScheduler).state = ActorState.STOPPED
		super.onStop()
	}

	final override fun onPause() {
		NotificationRelay.client = null
		(actor as ActivityTaskScheduler).state = ActorState.PAUSED
		super.onPause()
	}

	/**
	 * Opens the flow in the bottom navigation container once it is there (AwaitFragmentCoroutine)
	 * and runs the block on the new flow; navigateToFlow calls it once the activity is started.
	 * The flow's tag is the title given, else the flow class's name.
	 */
	suspend fun <T : BaseFlow> fragmentProvider(
		flowClass: Class<T>,
		containerMode: EnablableItem,
		singleFlow: Boolean,
		title: String?,
		onFlowCreated: T.() -> Any?
	) {
		@Suppress("UNCHECKED_CAST")
		AwaitFragmentCoroutine(this, flowClass, containerMode, singleFlow, title ?: flowClass.name) { (it as T).onFlowCreated() }.run()
	}

	final override fun <T : BaseFlow> navigateToFlow(
		flowClass: Class<T>,
		target: EnablableItem,
		showNavBar: Boolean,
		miniAppName: String?,
		flowFunction: T.() -> Any?
	) {
		// The flow is opened only once the activity is started, so the fragment transaction never
		// runs after the state has been saved.
		lifecycleScope.launchWhenStarted {
			fragmentProvider(flowClass, target, showNavBar, miniAppName, flowFunction)
		}
	}

	/**
	 * [navigateToFlow] for the routes and auth callbacks: [builder] gets the new flow. Without a
	 * mode the flow opens in the outer container, as [navigateToFlow] does for a mode with no
	 * modal and no bottom tab.
	 */
	fun <T : BaseFlow> startFlow(
		flowClass: Class<T>,
		mode: EnablableItem?,
		clearTasks: Boolean,
		miniAppName: String?,
		builder: (T) -> Any?
	) {
		navigateToFlow(flowClass, mode ?: OuterMode(), clearTasks, miniAppName) { builder(this) }
	}

	/**
	 * [startFlow] in the form the QR routes call it (QrScanTarget, QrBillTarget): their builder takes
	 * a web page's bridge call (params, bridge, mini-app name, route, replace flag) and its body is
	 * empty. A route has no web page to hand it, so the flow opens as [startFlow] opens it and the
	 * builder is not called.
	 */
	fun <T : BaseFlow> startFlow(
		flowClass: Class<T>,
		mode: EnablableItem?,
		clearTasks: Boolean,
		miniAppName: String?,
		builder: (JSObject, app.chat.io.WebViewBridgeManager, String, MiniAppRoute?, Boolean) -> Unit
	) {
		startFlow(flowClass, mode, clearTasks, miniAppName) { }
	}

	/** [startFlow] without a mini-app name: the flow's tag is its class name. */
	fun <T : BaseFlow> startFlow(
		flowClass: Class<T>,
		mode: EnablableItem?,
		clearTasks: Boolean,
		builder: (T) -> Any?
	) {
		startFlow(flowClass, mode, clearTasks, null, builder)
	}

	/**
	 * [startFlow] under the name the other versions' auth callbacks and launch jobs open a flow by
	 * (feature_payments' PaymentMainFlow callback does with openFlow what this version's does with
	 * createFlow): [callback] gets the new flow.
	 */
	fun <T : BaseFlow> openFlow(
		flowClass: Class<T>,
		callerMode: EnablableItem?,
		launchFinish: Boolean,
		miniAppName: String?,
		callback: (T) -> Any?
	) {
		startFlow(flowClass, callerMode, launchFinish, miniAppName, callback)
	}

	fun <T : BaseFlow> openFlow(
		flowClass: Class<T>,
		callerMode: EnablableItem?,
		launchFinish: Boolean,
		callback: (T) -> Any?
	) {
		startFlow(flowClass, callerMode, launchFinish, null, callback)
	}

	/** [navigateToFlow] under the name the auth callbacks reach it by through the actor's task host. */
	fun <T : BaseFlow> createFlow(
		flowClass: Class<T>,
		mode: EnablableItem,
		clearTasks: Boolean,
		miniAppName: String?,
		flowFunction: T.() -> Unit
	) {
		navigateToFlow(flowClass, mode, clearTasks, miniAppName, flowFunction)
	}

	/**
	 * [createFlow] for a builder object that takes the new flow and returns a value, as the
	 * payment dialogs' three-step dispatchers do (showBarcodeDialog's PaymentFlowResultHandler);
	 * the same start as [startFlow].
	 */
	@JvmName("createFlowWithBuilder")
	fun <T : BaseFlow> createFlow(
		flowClass: Class<T>,
		mode: EnablableItem,
		clearTasks: Boolean,
		miniAppName: String?,
		builder: (T) -> Any?
	) {
		startFlow(flowClass, mode, clearTasks, miniAppName, builder)
	}

	override fun registerPlatformRequest(
		request: AbstractRequest,
		parentFragmentTag: FragmentTarget?
	) {
		val registry = platformRequests
		if (registry.entries == null) {
			registry.entries = ConcurrentHashMap()
		}
		// a request registered again under the same tag replaces the previous one
		registry.entries?.get(request.tag)?.request?.cancel()
		val entry = PlatformRequestEntry(request, parentFragmentTag)
		registry.entries?.let { entries ->
			val tag = request.tag ?: return
			entries[tag] = entry
		}
		request.start()
	}

	/**
	 * The result is posted to the request's own actor. The entry is removed whether or not
	 * anything was delivered.
	 */
	override fun deliverPlatformResult(resultType: Any, actionTag: String?) {
		val registry = platformRequests
		registry.entries?.get(actionTag)?.request?.let { request ->
			request.actor?.let { requestActor ->
				(requestActor as ActivityTaskScheduler).postTask(RequestResultDelivery(request, resultType))
			}
		}
		registry.entries?.remove(actionTag)
	}

	/** Starts the block in the actor's scope (main thread, this activity's actor in its context). */
	fun launch(block: suspend CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
		(actor as ActivityTaskScheduler).launchTask(block)

	/** [launch] under the names the screens and dialogs start their work on the activity by. */
	fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): kotlinx.coroutines.Job = launch(block)

	fun launchTask(block: suspend CoroutineScope.() -> Unit): kotlinx.coroutines.Job = launch(block)

	fun runTask(block: suspend CoroutineScope.() -> Unit): kotlinx.coroutines.Job = launch(block)

	/** The actor the activity's work runs in, under the name the auth targets hand it to their callbacks by. */
	val executionActor: Actor
		get() = actor

	/** True while the activity's actor is created, started or resumed (as [goBack] checks). */
	fun isActive(): Boolean = actor.isActive()

	/** Whether the device can read cards over NFC (it has an NFC adapter), as the card scanner checks. */
	fun isNfcSupported(): Boolean = NfcCardScanner.isSupported(this)

	/**
	 * Applies the activity's own screenshot policy to its window again (a dialog that allowed
	 * screenshots on its window undoes that when its view goes).
	 */
	fun resetScreenFlags() {
		applySecureFlag()
	}

	/** This activity while it is neither finishing nor destroyed, else null (work is dropped then). */
	fun takeIfAlive(): BaseActivity? = takeIf { !isFinishing && !isDestroyed }

	/** [deliverPlatformResult] under the name the platform requests call it by. */
	fun dispatchAction(resultType: Any, actionTag: String?) = deliverPlatformResult(resultType, actionTag)

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// a single registered request receives every result
		platformRequests.entries
			?.filter { (_, entry) ->
				platformRequests.entries?.size == 1 || entry?.request?.activityRequestCode == requestCode
			}
			?.values
			?.forEach { it?.request?.onActivityResult(requestCode, resultCode, data) }

		// The activity-result callback is one-shot: it is cleared after its first result.
		activityResultCallback?.onComplete(resultCode, data)
		activityResultCallback = null
	}

	/**
	 * Every saved request class must be reconstructible through a no-argument constructor, because
	 * onCreate rebuilds it by name.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean("kz.garroro.mobile.BaseActivity#IsMobileServises", isMobileServices)
		platformRequests.entries?.let { entries ->
			val requestClassNames = ArrayList<String>()
			for ((_, entry) in entries) {
				entry?.request?.let { request ->
					request.saveState(outState)
					val name = request.javaClass.name
					requestClassNames.add(name)
					outState.putStringArrayList("kz.garroro.mobile.core.BaseActivity#PlatformRequest", requestClassNames)
					entry.target?.let {
						outState.putParcelable("kz.garroro.mobile.core.BaseActivity#ParentPlatformFragmentTag$name", it)
					}
				}
			}
		}
		activityResultCallback?.let {
			it.onSaveInstanceState(outState)
			outState.putString("kz.garroro.mobile.BaseActivity#ActivityResultCallback", it.javaClass.name)
		}
		permissionsCallback?.let {
			it.onSaveInstanceState(outState)
			outState.putString("kz.garroro.mobile.BaseActivity#PermissionsCallback", it.javaClass.name)
		}
		resultDialogTarget?.let { outState.putParcelable("kz.garroro.mobile.BaseActivity#ResultDialogTarget", it) }
	}

	/**
	 * This asks for confirmation instead of closing at once. Only the second button carries an
	 * action.
	 */
	final override fun close() {
		val dialogBuilder = AlertDialogBuilder(2131951692)
		dialogBuilder.addButton(getString(2131951866), null)
		dialogBuilder.addButton(getString(2131951905), ActivityActionLambda<Unit>(this, 2))
		dialogBuilder.show(this)
	}

	final override fun contentContainer(): View? {
		return findViewById(2131362265)
	}

	final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		// Events consumed by the gesture detector are not passed on to the views. A null event
		// counts as consumed.
		return event?.let {
			if (!gestureDetector.onTouchEvent(event)) super.dispatchTouchEvent(event)
			else gestureDetector.onTouchEvent(event)
		} ?: true
	}

	companion object {
		@JvmStatic
		fun DialogOwner.dismissIfShowing() {
			if (isDismissed.not()) dismiss()
		}
	}
}
