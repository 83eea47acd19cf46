/*
 * Runs an image pick for a JS caller and reports the outcome as status JSON through an ActorEffect
 * callback. showImagePicker opens a picker dialog from the saved settings, and the listener set up
 * in registerResultListener receives the chosen URIs. When picking cannot proceed, IdleState goes
 * to the activity's result receiver under requestKey. onResult maps each XhrResult type to a
 * status for the callback. Settings, the action-bar flag and the JS data survive recreation
 * through saveState and restoreState, which also rebuilds the callback and registers the listener
 * again.
 */
package chooseimage

import app.request.AbstractRequest
import app.activity.asResultReceiver
import app.dispatch3.ActivityTaskScheduler
import app.geolocation.ActorEffect
import app.media.SaveImagesCoroutine
import app.picker.CodedLabel
import app.picker.HandlePermissionRequest
import app.picker.IdleState
import app.picker.LoadingState
import app.picker.PhotoPickSettings
import app.picker.XhrResult
import app.transfers.confirm.HistoryHelper
import app.json.JSObject
import cookies.TokenProvider
import app.imagepicker.ImagePickerHost
import bridge.JsHost
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Презентер выбора изображений, передающий результат в JS-колбэк.
 */
class ChooseImagePresenter(actor: ActivityTaskScheduler?) :
    AbstractRequest<XhrResult>(
        actor
    ) {
    /**
     * Picker settings, set here only by restoreState; while null, showImagePicker reports
     * IdleState instead of opening a dialog.
     */
    private var chooseImageParams: PhotoPickSettings? = null
    /**
     * Link back to the JS caller; while null, onResult drops every result.
     */
    private var callback: ActorEffect? = null
    private var isShowingActionBar = false
    private var webBridge: TokenProvider? = null
    /**
     * The actor must be assigned before registerResultListener, which returns early without an
     * actor or its AppCompat host.
     */
    override fun restoreState(actor: ActivityTaskScheduler, state: Bundle) {
        this.actor = actor
        chooseImageParams = state.getParcelable(STATE_CHOOSE_IMAGE_PARAMS)
        isShowingActionBar = state.getBoolean(STATE_IS_SHOWING_ACTION_BAR)
        registerResultListener()
        this.actor = actor
        val fragment = actor.fragment
        // Safe casts pass null for a fragment that is not a JsHost or TokenProvider.
        callback = ActorEffect(
            actor,
            fragment as? JsHost,
            state.getParcelable(STATE_JS_DATA),
            false,
            fragment as? TokenProvider
        )
    }

    /**
     * Writes null JS data when no callback exists, under the same keys restoreState reads.
     */
    override fun saveState(state: Bundle) {
        state.putParcelable(STATE_CHOOSE_IMAGE_PARAMS, chooseImageParams)
        state.putBoolean(STATE_IS_SHOWING_ACTION_BAR, isShowingActionBar)
        state.putParcelable(
            STATE_JS_DATA, callback?.jsData
        )
    }

    override fun onResult(result: XhrResult) {
        // Mapping: HandlePermissionRequest gives SUCCESS, CodedLabel gives FAILED, IdleState gives
        // CANCELED, LoadingState gives PERMISSION_DENIED.
        when (result) {
            is HandlePermissionRequest -> {
                val json = JSObject(null)
                json.putNonBlankString("status", "SUCCESS")
                json.putInt(result.requestCode, "xhrStatus")
                json.putJSObject(JSObject(result.callButton), "body")
                callback?.succeedWithResult(json)
            }
            is CodedLabel -> {
                val json = JSObject(null)
                json.putNonBlankString("status", "FAILED")
                json.putInt(result.code, "xhrStatus")
                // For example, a CodedLabel with code 404 and a null label yields status FAILED
                // and xhrStatus 404, with no body.
                result.label?.let { json.putJSObject(JSObject(it), "body") }
                callback?.failWithResult(json)
            }
            is IdleState -> {
                callback?.cancelWithParams("status" to "CANCELED")
            }
            is LoadingState -> {
                callback?.failWithParams("status" to "PERMISSION_DENIED")
            }
        }
    }

    /**
     * Without an actor or AppCompat host nothing happens. Without settings, or without the
     * analytics child fragment manager, IdleState is delivered instead of a dialog.
     */
    override fun showImagePicker() {
        val host = actor ?: return
        val activity = host.findAppCompatHost() ?: return
        val settings = chooseImageParams
        val idleState = IdleState.INSTANCE
        if (settings == null) {
            val item = activity.asResultReceiver()
            item?.deliverResult(idleState, requestKey)
            return
        }
        val fragmentManager = actor?.analytics?.childFragmentManager
        if (fragmentManager != null) {
            // The count is settings.flags only when allowMultiple is true, so flags 5 with
            // allowMultiple false gives 1. Types come from caption, or from the host's extraTypes
            // when caption is null.
            val imagePickerDialog = HistoryHelper.createImagePickerDialog(
                if (settings.allowMultiple) settings.flags else 1,
                chooseImageParams?.caption?.toTypedArray() ?: (actor?.analytics as? ImagePickerHost)?.params?.extraTypes
                    ?.toTypedArray<String?>(),
                chooseImageParams?.minSelection,
                chooseImageParams?.maxSelection,
                false, null, 100
            )
            imagePickerDialog.show(
                fragmentManager,
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#transactionTag"
            )
            return
        }
        val act = actor?.findAppCompatHost()
        act?.asResultReceiver()?.deliverResult(idleState, requestKey)
    }

    /**
     * Silently dropped when the actor, host or result receiver is missing.
     */
    fun sendResult(result: XhrResult) {
        val host = actor ?: return
        val activity = host.findAppCompatHost() ?: return
        activity.asResultReceiver()?.deliverResult(result, requestKey)
    }

    /**
     * The activity is the LifecycleOwner, so the listener only fires while the activity is started
     * and is removed when it is destroyed.
     */
    fun registerResultListener() {
        val host = actor ?: return
        val activity = host.findAppCompatHost() ?: return
        actor?.analytics?.childFragmentManager?.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#requestImagePick", activity
        ) { key, bundle ->
            val images = bundle.getStringArrayList(key)
            // A bundle with no list under the result key is reported as IdleState.
            if (images == null) {
                sendResult(IdleState.INSTANCE)
            } else {
                // Runs in the activity's lifecycleScope, so processing is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    notifyImagesPicked(images)
                }
            }
        }
    }

    suspend fun notifyImagesPicked(uris: ArrayList<String>) {
       // SaveImagesCoroutine is the suspend block, run on Dispatchers.IO; the caller resumes once
       // it finishes.
       withContext(Dispatchers.IO, SaveImagesCoroutine(uris, null))
    }

    /**
     * Bundle keys shared by saveState and restoreState; both must use the same key for each value.
     */
    companion object {
        private const val STATE_CHOOSE_IMAGE_PARAMS =
            "kz.garroro.mobile.modules.common.chooseimage#ChooseImageParams"
        private const val STATE_IS_SHOWING_ACTION_BAR =
            "kz.garroro.mobile.modules.common.chooseimage#IsShowingActionBar"
        private const val STATE_JS_DATA =
            "kz.garroro.mobile.common_webview.jshandlers.ChooseImageCallback#JsData"
    }
}
