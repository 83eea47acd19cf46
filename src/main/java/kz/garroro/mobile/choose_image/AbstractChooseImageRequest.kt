/*
 * Runs an image-choosing flow for an actor and reports exactly one ChooseImageResult per path
 * through the FlowActivityHost, keyed by getPlatformKey(). run() opens a picker dialog in the
 * actor fragment's child fragment manager, and a fragment-result listener receives the picker's
 * outcome. Cancel and neutral outcomes are forwarded as they are. A batch of URIs is converted in
 * the background, and a single URI goes to a crop screen when its MIME type is an image. The
 * listener is registered in the constructor and again after state restore, so the picker's answer
 * always has somewhere to go.
 */
package kz.garroro.mobile.choose_image

import android.net.Uri
import android.os.Bundle
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import c70.CookieHelper
import f40.PickerHost
import jz.ImagePickerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr0.LoadingController
import l30.MimeTypes
import le.findHostOrNull
import q00.CancelledState
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import q00.ErrorState
import q00.FailedState
import app.picker.CaptureSource as ImageSource
import q00.NeutralState
import r00.GalleryPickerResult
import r00.MultipleImagesResult
import r00.PickerCancelled
import r00.PickerNeutral
import r00.SingleImageResult
import app.choose.crop.CropImageFragment
import v30.Actor
import v30.ActorHost
import v30.FlowActivityHost
import xr.NavigationAction
import z30.ActorRequest

public abstract class AbstractChooseImageRequest : ActorRequest {

    /**
     * A null value makes run() end the flow with CancelledState without showing a picker. This
     * value and isShowingActionBar are written to the saved-state bundle.
     */
    var chooseImageParams: ChooseImageParams?
    var isShowingActionBar: Boolean

    /**
     * Not written to the saved-state bundle, unlike the two fields above.
     */
    var cookieHelper: CookieHelper?

    constructor(
        actor: Actor?,
        chooseImageParams: ChooseImageParams?,
        isShowingActionBar: Boolean,
        cookieHelper: CookieHelper?,
    ) : super(actor) {
        this.chooseImageParams = chooseImageParams
        this.isShowingActionBar = isShowingActionBar
        this.cookieHelper = cookieHelper
        // Registering here puts the listener in place before run() shows the picker.
        setResultListeners()
    }

    @Suppress("DEPRECATION")
    private fun setResultListeners() {
        // The task host is the listener's lifecycle owner, so the listener is removed when the
        // host is destroyed. Without a task host no listener is registered.
        val activity = (actor as ActorHost?)?.findTaskHost() ?: return
        (actor as ActorHost?)?.fragment?.childFragmentManager?.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#requestImagePick",
            activity,
        ) { _, bundle ->
            val result =
                bundle.get("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#resultImagePick") as GalleryPickerResult
            // The request and result keys must match those used by the picker fragment. For
            // multiple images the camera flag decides whether the files are deleted afterwards;
            // for a single image it is passed on to the crop screen.
            when (result) {
                PickerCancelled -> {
                    val flowActivityHost = activity.findHostOrNull()
                    if (flowActivityHost != null) {
                        (flowActivityHost as FlowActivityHost).sendResult(CancelledState, getPlatformKey())
                    }
                }

                PickerNeutral -> {
                    val flowActivityHost = activity.findHostOrNull()
                    if (flowActivityHost != null) {
                        (flowActivityHost as FlowActivityHost).sendResult(NeutralState, getPlatformKey())
                    }
                }

                is MultipleImagesResult -> {
                    processMultipleImages(
                        imageUris = result.uris,
                        isFromCamera = result.source == ImageSource.CAMERA,
                    )
                }

                is SingleImageResult -> {
                    processSingleImage(
                        imageUri = result.uri,
                        isFromCamera = result.source == ImageSource.CAMERA,
                    )
                }
            }
        }
    }

    /**
     * The crop screen reports the class name of a state under the result key; Error and Failed
     * also carry "code" (0 if absent) and "body" extras. A missing or unknown name matches no
     * branch, and nothing is sent.
     */
    private fun setCropImageListener(fragment: Fragment) {
        fragment.parentFragmentManager.setFragmentResultListener(
            "CropImageFragment_REQUEST_KEY",
            fragment,
        ) { _, bundle ->
            when (bundle.getString("CropImageFragment_RESULT_KEY")) {
                CancelledState::class.java.name -> onResult(CancelledState)

                NeutralState::class.java.name -> onResult(result = NeutralState)
                ErrorState::class.java.name -> bundle.run {
                    val result = ErrorState(getInt("code"), getString("body"))
                    onResult(result)
                }

                FailedState::class.java.name -> bundle.run {
                    val result = FailedState(getInt("code"), getString("body"))
                    onResult(result)
                }
            }
        }
    }

    /**
     * Every result path ends here. If the task host or flow host is gone, the result is silently
     * dropped.
     */
    private fun onResult(result: ChooseImageResult) {
        val activity = (actor as ActorHost?)?.findTaskHost() ?: return
        val flowActivityHost = activity.findHostOrNull() ?: return
        (flowActivityHost as FlowActivityHost).sendResult(result, getPlatformKey())
    }

    /**
     * When the actor has no fragment, the flow still ends, with CancelledState.
     */
    private fun startChooseImage(chooseImageParams: ChooseImageParams) {
        (actor as ActorHost?)?.fragment
            ?.childFragmentManager
            ?.let { showImagePicker(fragmentManager = it, chooseImageParams) }
            ?: onResult(result = CancelledState)
    }

    private fun showCropImageFragment(
        imageUri: Uri? = null,
        isFromCamera: Boolean,
        cookies: String?,
    ) {
        // checkNotNull is inline, so the return in its lambda leaves this function before any
        // exception is thrown. Null params therefore produce CancelledState, not an
        // IllegalStateException.
        val chooseImageParams = checkNotNull(chooseImageParams) {
            val result = CancelledState
            onResult(result)
            return
        }
        val fullScreenModeConfig = (actor as ActorHost?)?.fragment?.getFullScreenModeConfig()
        val cropImageFragment = CropImageFragment.newInstance(
            params = chooseImageParams,
            imageUri = imageUri,
            isShowingActionBar = isShowingActionBar,
            isFromCamera = isFromCamera,
            cookies = cookies,
            fullScreenModeConfig = fullScreenModeConfig,
        )
        // The crop screen is shown through the flow manager when there is one.
        val flowManager = (actor as ActorHost?)?.fragment?.flow?.flowManager
        if (flowManager != null) {
            flowManager.navigate(NavigationAction(cropImageFragment))
        } else {
            // Without a flow manager the fragment is added to the parent's container directly
            runCatching {
                // This is -1 only when the fragment has no arguments; getInt returns 0 if the
                // arguments lack "GRAPH_ID". A failing transaction is reported as FailedState.
                val targetId = (actor as ActorHost?)?.fragment
                    ?.arguments
                    ?.getInt("GRAPH_ID")
                    ?: -1
                (actor as ActorHost?)?.fragment?.parentFragmentManager
                    ?.beginTransaction()
                    ?.addToBackStack("PayWebViewTarget_PAY_WEB_VIEW_TAG")
                    ?.add(targetId, cropImageFragment)
                    ?.commit()
            }
                .onFailure {
                    val result = FailedState()
                    onResult(result)
                }
        }
        // This runs on every call. Registering again for the same request key replaces the earlier
        // listener rather than adding a second one.
        val fragment = (actor as ActorHost?)?.fragment
        if (fragment != null) {
            setCropImageListener(fragment)
        }
    }

    private fun showImagePicker(
        fragmentManager: FragmentManager,
        data: ChooseImageParams,
    ) {
        // Mime types from the params take precedence, then the PickerHost config; if neither
        // exists, null is passed. The count comes from the data argument, which run() supplies as
        // the same params object.
        val mimeTypes = chooseImageParams?.allowedMimeTypes?.toTypedArray()
            ?: ((actor as ActorHost?)?.fragment as? PickerHost)?.config?.mimeTypes?.toTypedArray()
        // Single selection forces a count of 1. For example, isMultiple false with maxCount 5
        // still gives 1.
        val maxCount = if (data.isMultiple) data.maxCount else 1
        ImagePickerFragment.newInstance(
            maxCount = maxCount,
            mimeTypes = mimeTypes,
        )
            .show(
                fragmentManager,
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#transactionTag",
            )
    }

    /**
     * With no task host, nothing happens and no result is sent.
     */
    override fun run() {
        (actor as ActorHost?)?.findTaskHost() ?: return
        val params = chooseImageParams
        val nonNullParams = params ?: run {
            onResult(CancelledState)
            return
        }
        startChooseImage(nonNullParams)
    }

    @Suppress("DEPRECATION")
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // The actor is replaced before the listener is registered again, because
        // setResultListeners reads the new actor's fragment and host.
        this.actor = actor
        chooseImageParams = state.getParcelable(ARG_CHOOSE_IMAGE_PARAMS)
        isShowingActionBar = state.getBoolean(ARG_IS_SHOWING_ACTION_BAR)
        setResultListeners()
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARG_CHOOSE_IMAGE_PARAMS, chooseImageParams)
        state.putBoolean(ARG_IS_SHOWING_ACTION_BAR, isShowingActionBar)
    }

    /**
     * A null list does nothing, and each file's delete result is ignored. toFile accepts only
     * file-scheme URIs and throws IllegalArgumentException for any other scheme.
     */
    suspend fun deleteImageFiles(imageUris: List<Uri>?) {
        withContext(Dispatchers.IO) {
            imageUris?.forEach { imageUri ->
                imageUri.toFile().delete()
            }
        }
    }

    /**
     * Cookies are read on the calling thread before the coroutine starts. The work runs in the
     * task host's lifecycleScope on IO, so it is cancelled if the host is destroyed, while the
     * loader is shown and hidden on Main.
     */
    private fun processMultipleImages(imageUris: List<Uri>, isFromCamera: Boolean) {
        val params = chooseImageParams ?: return
        val host = (actor as ActorHost?)?.findTaskHost() ?: return
        val loadingController = LoadingController(host)
        val cookies = cookieHelper?.cookies()
        host.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loadingController.show() }
            // Any exception from toForms becomes a FailedState with default fields, so the loader
            // is still hidden and a result is still sent.
            val result: ChooseImageResult = try {
                toForms(
                    cookie = cookies,
                    chooseImageParams = params,
                    hostActivity = host,
                    imageUris = imageUris,
                )
            } catch (e: Exception) {
                FailedState()
            }
            // Photos taken with the camera are temporary files
            if (isFromCamera) {
                deleteImageFiles(imageUris)
            }
            // onResult touches fragments and hosts, so it is called on Main together with hiding
            // the loader.
            withContext(Dispatchers.Main) {
                loadingController.hide()
                onResult(result)
            }
        }
    }

    /**
     * Returns without sending a result if the actor has no fragment or the MIME type can't be
     * found.
     */
    private fun processSingleImage(imageUri: Uri, isFromCamera: Boolean) {
        val fragment: Fragment = (actor as ActorHost?)?.fragment ?: return
        val mimeType = MimeTypes.getMimeType(fragment.requireContext(), imageUri) ?: return
        // Only "image/" types are cropped. Anything else, for example "application/pdf", is
        // converted directly by toForm, and its file is not deleted even when it came from the
        // camera.
        if (mimeType.startsWith("image/")) {
            showCropImageFragment(
                imageUri = imageUri,
                isFromCamera = isFromCamera,
                cookies = cookieHelper?.cookies(),
            )
        } else {
            val params = chooseImageParams ?: return
            val host = (actor as ActorHost?)?.findTaskHost() ?: return
            val loadingController = LoadingController(host)
            val cookies = cookieHelper?.cookies()
            host.lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) { loadingController.show() }
                val result: ChooseImageResult = try {
                    toForm(
                        cookie = cookies,
                        chooseImageParams = params,
                        hostActivity = host,
                        imageUri = imageUri,
                    )
                } catch (e: Exception) {
                    // A failed conversion is reported the same way as in processMultipleImages.
                    FailedState()
                }
                withContext(Dispatchers.Main) {
                    loadingController.hide()
                    onResult(result)
                }
            }
        }
    }

    companion object {

        /**
         * Bundle keys for the two persisted fields; saving and restoring must use the same keys.
         */
        private const val ARG_CHOOSE_IMAGE_PARAMS =
            "kz.garroro.mobile.modules.common.chooseimage#ChooseImageParams"

        private const val ARG_IS_SHOWING_ACTION_BAR =
            "kz.garroro.mobile.modules.common.chooseimage#IsShowingActionBar"
    }
}
