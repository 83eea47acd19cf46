/*
 * Runs one JavaScript bridge request, choosing what to do by the integer mode fixed at
 * construction and acting through the actor cast to ActivityTaskScheduler. The constructors pass
 * the JsHost result delegate and the JSData request to JsHandler, then store mode and actor.
 * execute() picks one branch. Many branches post a task object built around this handler to the
 * actor. Others parse the payload, check camera, NFC or location state, manage per-mini-app web
 * storage, open URLs, share text or resolve deep links, and answer through the inherited
 * succeed/fail calls or jsResultDelegate.deliverResult with the request's callbackId.
 */
package app.jsbridge

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.Facing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.json.JSObject
import app.json.JsonUtils
import app.parsing.JsonParser
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.webview.jshandlers.JsHandler
import bridge.JsHost
import app.bridge2.JSData
import calendar.CalendarRequest
import app.dispatch6.DispatchLambda as CalendarTask
import app.facecheck3.CameraCallbackAdapter
import app.payment.request.PendingAction
import app.payment.request.JsBridgeWebPlatformActionType
import app.startup3.AppBootstrap
import app.logging.logger
import app.chat3.LoadingStyle
import app.chat.model2.AppUtils
import auth.AuthComponent
import app.managers.ManagerHolder
import cardscan.NfcHelper
import app.coroutines4.UnitHolder
import app.appsettings.updater.AppConfigManager
import kk.hasPermission
import app.qr.deeplink.LaunchUrlParcel
import handlers.DravoLixFlowHandler as LaunchRequest
import app.platform.source.LaunchRequestSource
import imagepicker.ImagePickerHost
import app.di.ServiceLocator
import app.di.scopes.ServiceScopes
import app.status.StatusPresenter
import app.ui.widgets.SwitchLambda as UiTask
import transfers.ui.ActionRunner
import app.bridge.actions.ActionTask
import app.bridge.common.CommonTask
import app.bridge.view.ViewScopeTask
import bluetooth.PermissionCheckCoroutine
import app.links.UrlTask
import feature.bluetooth.BluetoothScanParams
import web.miniapp.DravoLixFragment3
import app.blackscreen.SwitchedTask
import app.core.auth.DeferredValueProvider
import app.dispatch6.SwitchCallable
import app.callbacks.SwitchedSupplier
import app.webview.jshandlers.JsHandlerAction

class JsBridgeAction : JsHandler {
	
	/**
	 * Selects the branch in execute(): values 0 to 24 have their own branch, and any other value
	 * falls through to deep-link handling.
	 */
	val mode: Int
	/**
	 * Must be an ActivityTaskScheduler or null, because execute() casts it first. Most branches
	 * dereference it with !!, but modes 13 and 15 tolerate null.
	 */
	val actor: ActorContextElement?
	
	constructor(
		actor: ActorContextElement,
		mode: Int
	) : super(null, null) {
		// This constructor passes null delegate and data to JsHandler, so branches that read
		// jsData or jsResultDelegate find nothing here; mode 16, for example, then delivers no
		// result.
		this.mode = mode
		this.actor = actor
	}
	
	/**
	 * The three four-argument constructors differ only in parameter order. The last one requires a
	 * non-null actor.
	 */
	constructor(
		actor: ActorContextElement?,
		jsData: JSData?,
		jsResultDelegate: JsHost?,
		mode: Int
	) : super(jsResultDelegate, jsData) {
		this.mode = mode
		this.actor = actor
	}
	
	constructor(
		actor: ActorContextElement?,
		jsResultDelegate: JsHost?,
		jsData: JSData?,
		mode: Int
	) : super(jsResultDelegate, jsData) {
		this.mode = mode
		this.actor = actor
	}
	
	constructor(
		jsResultDelegate: JsHost?,
		jsData: JSData?,
		actor: ActorContextElement,
		mode: Int
	) : super(jsResultDelegate, jsData) {
		this.mode = mode
		this.actor = actor
	}
	
	override fun execute() {
		// An actor of any other type throws ClassCastException here, before any branch runs.
		val actor = actor as ActivityTaskScheduler?
		when (mode) {
			
			0 -> {
				try {
					val request = runSafely<NamePair?> {
						SwitchedSupplier(this, 10)() as NamePair?
					}
					// The request read above is handed to signedHeaders even when it is null.
					actor!!.launchTask { signedHeaders(request) }
				} catch (e: Exception) {
					logger().error(e)
					fail()
				}
			}
			
			// Modes 1 to 4 post the same UiTask type and differ only in the integer passed to it.
			1 -> actor!!.postTask(UiTask(this, 3))
			
			2 -> actor!!.postTask(UiTask(this, 15))
			
			3 -> actor!!.postTask(UiTask(this, 16))
			
			4 -> actor!!.postTask(UiTask(this, 17))
			
			5 -> {
				// Opens the "url" taken from the JSON payload
				val payload = jsData?.payload
				// If the payload, the parsed JSON or its "url" is missing, nothing is posted and
				// the page gets no answer.
				if (payload != null) {
					val json = JsonParser.parseObject(payload)
					if (json != null) {
						val url = JsonUtils.wrapJson(json).getStringOpt("url")
						if (url != null) {
							actor!!.postTask(UrlTask(1, this, url))
						}
					}
				}
			}
			
			6 -> actor!!.postTask(ActionRunner(this, 13))
			
			7 -> actor!!.postTask(ActionRunner(this, 14))
			
			8 -> {
				val context = actor!!.getContextOrNull()
				if (context != null) {
					// The result goes back as the string "true" or "false", not as a JSON boolean.
					val hasPermission: Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					succeedWithParams(Pair("hasPermission", hasPermission.toString()))
				}
			}
			
			9 -> {
				val context = actor!!.fragment?.context
				// The security flag is read before the context check, so this cast runs even when
				// there is no context.
				val isAuthScanSecurityEnabled = (ManagerHolder.getEntranceManager().service as CameraCallbackAdapter).isAuthCardScanEnabled()
				
				// NFC alone makes the result true. Without NFC, a back camera is required and the
				// flag then decides. For example, no NFC, a back camera and the flag false give
				// "false". A null context gives false.
				val isAuthScanSupported = context?.let {
					if (NfcHelper.isNfcAvailable(it)) {
						return@let true
					} else {
						val cameraData = try {
							CameraUtils.hasCameraFacing(it, Facing.BACK)
						} catch (e: Exception) {
							// The failure is treated as "no back camera". Reporting to Crashlytics
							// is attempted, and any error while reporting is swallowed.
							val wrappedException = Exception("Unable to check Camera Facing", e)
							try {
								AppBootstrap()
								AppBootstrap.getCrashlytics().recordException(wrappedException)
							} catch (_: Exception) {
							}
							false
						}
						return@let if (cameraData) isAuthScanSecurityEnabled else cameraData
					}
				} ?: false
				
				succeedWithParams(Pair("isSupported", isAuthScanSupported.toString()))
			}
			
			10 -> {
				val context = actor!!.getContextOrNull()
				if (context != null) {
					succeedWithParams(Pair("isSupported", NfcHelper.isNfcAvailable(context).toString()))
				}
			}
			
			11 -> {
				// Without a fragment the request returns with no answer to the page.
				val fragment = actor!!.fragment ?: return
				
				// The task runs in the fragment view's lifecycle scope, so it is cancelled when
				// that view is destroyed.
				fragment.viewLifecycleOwner.lifecycleScope.launch(block = ViewScopeTask(fragment, this, null))
			}
			
			12 -> {
				val permission = runSafely<LaunchUrlParcel?> {
					DeferredValueProvider(this, 15)() as LaunchUrlParcel?
				} ?: return
				
				val receiver = actor!!.fragment ?: return
				
				// requestData and callback are set before the request reaches the fragment. The
				// fragment then answers through onSuccess, onFailure, onCancel, onEmptyResult or
				// onError.
				LaunchRequest(actor, 1).also { it ->
					it.requestData = permission
					it.callback = this
					receiver.runPlatformRequest(it)
				}
			}
			
			13 -> {
				// Web storage: store, remove or read a value
				val photo = runSafely<PendingAction?> {
					DeferredValueProvider(this, 16)() as PendingAction?
				} ?: return
				
				// Unlike most branches, a null actor is tolerated here and simply leaves
				// miniAppName null.
				val fragment = actor?.fragment
				val miniAppName = ((fragment as? ImagePickerHost) as DravoLixFragment3?)?.miniAppName
				// When webStorage settings are absent, the limits default to 128 characters for
				// keys and 1024 for values.
				val config = UnitHolder.getUnit().appSettings.getJson("platformSettings")?.optJSONObject("webStorage")
				val keyLengthLimit = config?.optLong("keyLengthLimit") ?: 128L
				val valueLengthLimit = config?.optLong("valueLengthLimit") ?: (1024L)
				val expireDateInterval = config?.optLong("expireDateInterval") ?: (2592000000L) //30 days
				
				val unit = UnitHolder.getUnit()
				val service = unit.webPreferencesGateway
				
				val key = photo.key
				
				when (photo.type) {
					JsBridgeWebPlatformActionType.STORE_DATA -> {
						try {
							val value: String? = photo.value
							if (key == null || value == null) {
								failWithParams(Pair("error", "UNEXPECTED"))
							} else {
								// The key is checked before the value, and lengths count UTF-16
								// chars. A 129-char key with the default limit yields
								// KEY_LENGTH_EXCEEDED even if the value is also too long.
								if (key.length > keyLengthLimit) {
									failWithParams(Pair("error", "KEY_LENGTH_EXCEEDED"))
								} else if (value.length > valueLengthLimit) {
									failWithParams(Pair("error", "VALUE_LENGTH_EXCEEDED"))
								} else {
									// The value is stored under the mini-app name together with
									// the expiry interval.
									service.writeCachedValue(key, value, miniAppName, expireDateInterval)
									succeed()
								}
							}
						} catch (e: Exception) {
							// Any exception is recorded to Crashlytics when possible and reported
							// to the page as UNEXPECTED.
							try {
								AppBootstrap()
								AppBootstrap.getCrashlytics().recordException(e)
							} catch (_: Exception) {
							}
							failWithParams(Pair("error", "UNEXPECTED"))
						}
					}
					JsBridgeWebPlatformActionType.REMOVE_DATA -> {
						try {
							if (key == null) {
								failWithParams(Pair("error", "UNEXPECTED"))
							} else {
								// Removal goes straight to the primary SharedPreferences rather
								// than through the gateway's cached read and write. The old value
								// is read first only to decide between NOT_FOUND and success; the
								// remove is applied in both cases.
								val preferences = service.primary as SharedPreferences
								val oldValue = preferences.getString(key, null)
								preferences.edit()?.remove(key)?.apply()
								if (oldValue == null) {
									failWithParams(Pair("error", "NOT_FOUND"))
								} else {
									succeed()
								}
							}
						} catch (e: Exception) {
							try {
								AppBootstrap()
								AppBootstrap.getCrashlytics().recordException(e)
							} catch (_: Exception) {
							}
							failWithParams(Pair("error", "UNEXPECTED"))
						}
					}
					JsBridgeWebPlatformActionType.GET_DATA -> {
						try {
							if (key == null) {
								failWithParams(Pair("error", "UNEXPECTED"))
							} else {
								// The expiry interval is passed to the read, and a null result is
								// reported as NOT_FOUND.
								val data = service.readCachedValue(expireDateInterval, key)
								if (data == null) {
									failWithParams(Pair("error", "NOT_FOUND"))
								} else {
									// Casting null to String? selects the String-argument
									// constructor of JSObject.
									val result = JSObject(null as String?)
									result.putString("value", data)
									succeedWithResult(result)
								}
							}
						} catch (e: Exception) {
							try {
								AppBootstrap()
								AppBootstrap.getCrashlytics().recordException(e)
							} catch (_: Exception) {
							}
							failWithParams(Pair("error", "UNEXPECTED"))
						}
					}
				}
			}
			
			14 -> {
				val accessModeValue = jsData?.payload
				val accessType = JSObject(accessModeValue).getString("accessType")
				val requestType = LoadingStyle.parse(accessType)
				val activity = actor!!.findAppCompatHost()
				val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
				
				// Without an activity or a location service the answer is false, echoing the
				// requested type.
				if (activity == null || locationManager == null) {
					sendLocationResult(granted = false, outVariant = requestType)
				} else {
					// COARSE needs the coarse permission and an enabled network provider; FINE
					// needs the fine permission and GPS. Either way accessType is sent as null.
					// The else branch handles any accessType the parser does not map: it tries
					// fine first, then coarse, and names whichever passed. For example, only the
					// coarse permission with the network provider on gives result true with
					// accessType COARSE.
					when (requestType) {
						LoadingStyle.COARSE -> {
							sendLocationResult(
								granted = activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER),
								outVariant = null
							)
						}
						LoadingStyle.FINE -> {
							sendLocationResult(
								granted = activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER),
								outVariant = null
							)
						}
						else -> {
							if (activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								sendLocationResult(granted = true, outVariant = LoadingStyle.FINE)
							} else if (activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
								sendLocationResult(granted = true, outVariant = LoadingStyle.COARSE)
							} else {
								sendLocationResult(granted = false, outVariant = null)
							}
						}
					}
				}
			}
			
			15 -> {
				// A null actor posts nothing and sends no answer.
				if (actor != null) {
					actor.postTask(ActionTask(this, 8))
				}
			}
			
			16 -> {
				// A parse error or an unrecognised accessType falls back to COARSE.
				val type = try {
					val accessModeValue = jsData?.payload
					val accessType = JSObject(accessModeValue).getString("accessType")
					LoadingStyle.parse(accessType) ?: LoadingStyle.COARSE
				} catch (e: Exception) {
					LoadingStyle.COARSE
				}
				
				val activity = actor!!.findAppCompatHost()
				val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
				val granted = when (type) {
					LoadingStyle.COARSE -> activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
					LoadingStyle.FINE -> activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				}
				
				// The answer is a bare "true"/"false" string, unlike mode 14's JSON object.
				jsResultDelegate?.deliverResult(null, granted.toString(), jsData?.callbackId)
			}
			
			17 -> {
				// Missing scan parameters end the request without an answer.
				val bleScanParams = runSafely<BluetoothScanParams?> {
					SwitchedTask(this, 7)() as BluetoothScanParams?
				} ?: return
				
				val fragment = actor!!.fragment
				if (fragment == null) {
					failWithParams(Pair("FAILED", "Failed to get fragment lifecycle scope"))
					return
				}
				
				// The check runs on the main dispatcher in the fragment's own lifecycle scope, not
				// in its view's scope.
				fragment.lifecycleScope.launch(Dispatchers.Main, block = { PermissionCheckCoroutine(this@JsBridgeAction, bleScanParams).run() })
			}
			
			18 -> {
				val permission = runSafely<LaunchRequestSource?> {
					SwitchedTask(this, 22)() as LaunchRequestSource?
				} ?: return
				
				// The fragment is preferred, with the dialog as fallback. If neither exists, the
				// request is dropped.
				val fragmentReceiver = actor!!.fragment
				if (fragmentReceiver != null) {
					fragmentReceiver.runPlatformRequest(LaunchRequest(actor, permission, this))
				} else {
					actor.dialog?.runPlatformRequest(LaunchRequest(actor, permission, this))
				}
			}
			
			19 -> {
				val date = runSafely<JSObject?> {
					SwitchCallable(this, 0)() as JSObject?
				} ?: return
				
				try {
					date.run {
						// The JSON key "selectedStartDate" fills selectedBeginDate. The two
						// boolean flags default to false when absent.
						val params = CalendarRequest(
							selectedMode = getString("selectMode"),
							calendarBeginDate = getString("calendarBeginDate"),
							calendarEndDate = getString("calendarEndDate"),
							selectedBeginDate = getString("selectedStartDate"),
							selectedEndDate = getString("selectedEndDate"),
							selectedRangeLimit = getString("selectedRangeLimit"),
							isFutureDateAvailable = getBooleanOpt("isFutureDateAvailable") ?: false,
							isNavigateToCurrentDate = getBooleanOpt("isNavigateToCurrentDate") ?: false,
						)
						
						// The label is needed because inside run the receiver is the JSObject.
						actor!!.postTask(CalendarTask(0, this@JsBridgeAction, params))
					}
				} catch (_: Throwable) {
				
				}
			}
			
			20 -> actor!!.postTask(CommonTask(this, 28))
			
			21 -> {
				val name = runSafely<String?> {
					JsHandlerAction(this, 0)() as String?
				}
				
				// A null or empty name fails at once.
				if (name.isNullOrEmpty()) {
					fail()
					return
				}
				
				val fragment = actor!!.fragment
				val miniAppName = ((fragment as? ImagePickerHost) as DravoLixFragment3?)?.miniAppName
				
				if (miniAppName == null) {
					fail()
					return
				}
				
				// The first feature of this mini-app whose name matches is used, and its payload
				// is returned under "payload".
				val feature = UnitHolder.getUnit().appSettings
					.getFeatures(miniAppName)
					.find {instance ->
						instance.name == name
					}
				
				if (feature == null) {
					failWithParams(Pair("error", "Feature $name not found"))
					return
				}
				
				val result = JSObject(null as String?)
				result.put("payload", feature.payload)
				succeedWithResult(result)
			}
			
			22 -> {
				val params = runSafely<String?> {
					it?.takeValueFromParcelable()
				} ?: return
				
				// The task host is preferred, and the fragment's context is the fallback. If
				// neither exists, nothing is opened and no answer is sent.
				if (actor!!.findTaskHost() != null) {
					actor.findTaskHost()?.let {activity ->
						openUrl(activity, params)
					}
				} else {
					actor.fragment?.context?.let {context ->
						openUrl(context, params)
					}
				}
			}
			
			23 -> {
				val params = runSafely<String?> {
					it?.takeValueFromParcelable()
				} ?: return
				
				// Without an AppCompat host nothing is shared and no answer is sent.
				actor!!.findAppCompatHost()?.let {
					try {
						val sharingIntent = Intent().apply {
							action = Intent.ACTION_SEND
							type = "text/plain"
							putExtra(Intent.EXTRA_TEXT, params)
						}
						
						// Success is reported as soon as the chooser starts, not after the user
						// picks a target.
						it.startActivity(Intent.createChooser(sharingIntent, "Title"))
						succeed()
					} catch (e: Exception) {
						fail()
						logger().error(e)
					}
				}
			}
			
			24 -> {
				val params = runSafely<String?> {
					it?.takeValueFromParcelable()
				} ?: return
				
				actor!!.findAppCompatHost()?.let {
					try {
						val sharingIntent = Intent().apply {
							action = Intent.ACTION_SEND
							type = "text/plain"
							putExtra(Intent.EXTRA_TEXT, params)
						}
						
						// Same as mode 23, but the chooser is started for a result with request
						// code 155. Success is still reported immediately.
						it.startActivityForResult(
							Intent.createChooser(sharingIntent, "Title"),
							SHARE_TEXT_INTENT_REQUEST_CODE
						)
						succeed()
					} catch (e: Exception) {
						fail()
						logger().error(e)
					}
				}
			}
			
			else -> {
				// Resolves "targetUrl" as a deep link and opens it
				val payload = jsData?.payload
				// The URL must parse as a deep link, and an AppCompat host must exist; otherwise
				// the request fails.
				val value = JSObject(payload).getString("targetUrl")
				val intentLink = value?.let { AppUtils.parseDeepLink(it) }
				val activity = actor!!.findAppCompatHost()
				
				if (intentLink != null && activity != null) {
					val repo = ServiceLocator.get(ServiceScopes.root, StatusPresenter::class.hashCode()) as StatusPresenter
					val event = AuthComponent.get().navigationManager.resolve(intentLink)
					
					// Success is reported even when the navigation manager resolves no event.
					if (event != null) {
						event.open(activity)
					}
					succeed()
				} else {
					fail()
				}
			}
		}
	}
	
	// The result calls under the names the flow handlers call them by.
	fun onSuccess(jsObject: JSObject) = succeedWithResult(jsObject)

	fun onFailure(jsObject: JSObject) = failWithResult(jsObject)

	fun onCancel(jsObject: JSObject) = cancelWithResult(jsObject)

	fun onEmptyResult() = cancel()

	fun onError() = fail()
	
	/**
	 * Sends {"result": granted, "accessType": value} as a string. A null variant leaves accessType
	 * null, and with no delegate nothing is sent.
	 */
	fun sendLocationResult(granted: Boolean, outVariant: LoadingStyle?) {
		jsResultDelegate?.let {
			val value = JSObject(null as String?).apply {
				putBoolean("result", granted)
				putString("accessType", outVariant?.value)
			}.toString()
			
			it.deliverResult(null, value, jsData?.callbackId)
		}
	}
	
	/**
	 * Opens the string as a URI with ACTION_VIEW. A failure to start the activity is reported
	 * under "Error" with the exception message and logged.
	 */
	fun openUrl(context: Context, params: String) {
		try {
			val sharingIntent = Intent().apply {
				action = Intent.ACTION_VIEW
				data = Uri.parse(params)
			}
			
			context.startActivity(sharingIntent)
			succeed()
		} catch (e: Exception) {
			failWithParams(Pair("Error", e.message))
			context.logger().error(e)
		}
	}
	
	companion object {
		
		/**
		 * Request code used by mode 24's share chooser.
		 */
		private const val SHARE_TEXT_INTENT_REQUEST_CODE = 155
		
		@JvmStatic
		fun buildMessage(platform: String?, error: String?, params: LinkedHashMap<String, *>): String {
			val unicalParams = StringBuilder()
			
			platform?.let {
				unicalParams.append("url:").append(it.lowercase())
				unicalParams.append("\n")
			}
			
			val items: String? = try {
				params.entries.map {
					"${it.key.lowercase()}:${it.value}"
				}.joinToString(separator = "\n")
			} catch (_: Exception) {
				null
			}
			
			unicalParams.append(items)
			error?.let {
				unicalParams.append("\n").append(it)
			}
			
			return unicalParams.toString()
		}
	}
	
}
