/*
 * Lets the user pick images through a chooser built from contentSelectionIntent, with a camera
 * capture offered beside it when capture is enabled. run() checks the camera or image-read
 * permission: granted opens the chooser with request code 25, a rationale status asks the system
 * with 24 or 27, and a denied status shows an alert with 25 or 22. onActivityResult and
 * onRequestPermissionsResult turn the outcome into a CaptureUrisRequest or CaptureActionRequest
 * posted to the host's actor. cameraPhotoPath is set when the capture file is created and is saved
 * and restored with the constructor fields, so a recreated request can still find the photo.
 */
package kz.garroro.mobile.core_common.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import c1.SettingsClickListener
import di.AppComponents
import app.frame.config.CameraPermissionType as PermissionResource
import d70.PermissionResult
import d70.PermissionResultImpl
import f8.PermissionUtils
import fk.AppHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kz.garroro.mobile.R
import v30.Actor
import v30.ActorHost
import v30.FlowActivityHost
import app.kid.AlertDialogBuilder
import app.calendar.LocaleHolder
import y30.PermissionAskRationale
import y30.PermissionDenied
import y30.PermissionGranted
import z30.ActorRequest
import z60.CaptureActionRequest
import z60.CaptureUrisRequest

/**
 * The constructor values go into the saved-state Bundle; the actor is not saved and comes back
 * through onRestoreInstanceState.
 */
abstract class AbstractImageCaptureRequest(
    actor: Actor? = null,
    var contentSelectionIntent: Intent? = null,
    var title: String? = null,
    var isCaptureEnabled: Boolean = false,
    var useTmpPath: String? = null
) : ActorRequest(actor) {

    /**
     * Holds whether the last request went through the system prompt or the custom alert, so a
     * later denial is reported with the same kind; null until a non-granted status is seen.
     */
    @JvmField
    var permissionResource: PermissionResource? = null

    /**
     * Set by createImageFile as a file: URI string and used as the result when the camera returns
     * no data.
     */
    private var cameraPhotoPath: String? = null


    /**
     * Returns null when no activity handles ACTION_IMAGE_CAPTURE or the file can't be made, and
     * the chooser then has no camera entry; output goes to a FileProvider content URI.
     */
    private fun getImageCaptureIntent(activity: FlowActivityHost): Intent? {
        val pictureActionIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (pictureActionIntent.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            val photoFile = createImageFile()
            // Continue only if the File was successfully created
            photoFile?.let {
                pictureActionIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        activity,
                        activity.getString(R.string.fileprovider_authority),
                        photoFile
                    )
                )
                return pictureActionIntent
            }
        }
        return null
    }

    /**
     * Tried in order: clipData, which holds multi-select results and can give an empty array, then
     * dataString parsed as a URI, then data; null when none is present.
     */
    private fun getUriArray(intent: Intent): Array<Uri>? {
        if (intent.clipData != null) {
            val clipData = intent.clipData
            return Array(clipData!!.itemCount) { index ->
                clipData.getItemAt(index).uri
            }
        }
        if (intent.dataString != null) {
            val dataString = intent.dataString
            return arrayOf(Uri.parse(dataString))
        }
        if (intent.data != null) {
            intent.data?.let {
                return arrayOf(it)
            }
        }
        return null
    }

    /**
     * Names are JPEG_ plus a yyyyMMdd_HHmmss timestamp in the current locale, an underscore, a
     * random part from createTempFile and .jpg. A set useTmpPath wins over the host's image
     * directory; any exception gives null.
     */
    private fun createImageFile(): File? {
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            LocaleHolder.currentLocale()
        ).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        try {
            useTmpPath?.let {
                val storageDir: File? = File(it)
                if (!storageDir!!.exists())
                    storageDir.mkdirs()
                val imageFile: File = File.createTempFile(imageFileName, ".jpg", storageDir)
                cameraPhotoPath = "file:${imageFile.absolutePath}"
                return imageFile
            }
            val activity: FlowActivityHost? = (actor as ActorHost?)?.findTaskHost()
            val storageDir: File? = activity?.run {
                AppHolder.getImageDirectory(activity)
            }
            // With no host or directory, storageDir stays null and createTempFile uses the default
            // temporary directory.
            if (!(storageDir != null && storageDir.exists()))
                storageDir?.mkdirs()
            val imageFile: File = File.createTempFile(imageFileName, ".jpg", storageDir)
            cameraPhotoPath = "file:${imageFile.absolutePath}"
            return imageFile
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Code 25 is the one onActivityResult checks; the camera intent, if built, is offered through
     * EXTRA_INITIAL_INTENTS next to the chooser's targets.
     */
    private fun startIntent(activity: FlowActivityHost, captureEnabled: Boolean) {
        val chooserIntent =
            Intent.createChooser(contentSelectionIntent, title)
        if (captureEnabled) {
            getImageCaptureIntent(activity)?.let {
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf(it)
                )
            }
        }
        activity.startActivityForResult(chooserIntent, 25)
    }

    /**
     * Also true for a null intent, since each safe call then gives null.
     */
    private fun isEmpty(intent: Intent?) =
        intent?.clipData == null && intent?.dataString == null && intent?.data == null

    // Only the last entry of the results decides
    private fun isGranted(grantResults: IntArray): Boolean {
        // An empty array gives false; e.g. [GRANTED, DENIED] gives false and [DENIED, GRANTED]
        // gives true.
        var granted = false
        for (result in grantResults) {
            granted = PackageManager.PERMISSION_GRANTED == result
        }
        return granted
    }

    /**
     * From API 33 (TIRAMISU) image access is READ_MEDIA_IMAGES; earlier releases use
     * READ_EXTERNAL_STORAGE.
     */
    private fun getImagePermission() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * Cancel has no listener; the Settings button gets requestCode, and the values passed, 25 for
     * camera and 22 for gallery, are the ones onActivityResult branches on.
     */
    private fun showCustomPermissionAlert(
        activity: FlowActivityHost,
        title: Int,
        message: Int,
        requestCode: Int,
    ) {
        val alertBuilder = AlertDialogBuilder(
            titleRes = title,
            messageRes = message,
        )
        alertBuilder.addButton(activity.getString(R.string.cancel), null)
        alertBuilder.addButton(
            activity.getString(R.string.settings),
            SettingsClickListener(requestCode, 7, activity)
        )
        alertBuilder.show(activity.actor.getContextOrNull())
    }

    /**
     * Granted opens the chooser with the camera entry; a rationale status stores SYSTEM, calls the
     * hook and asks with code 24; a denied status stores CUSTOM, calls the hook and shows the
     * alert with code 25. The hook runs before any prompt or alert.
     */
    fun useCamera(activity: FlowActivityHost) {
        val status = PermissionUtils.getPermissionStatus(
            activity,
            Manifest.permission.CAMERA
        )
        when (status) {
            PermissionGranted -> {
                startIntent(activity, true)
            }

            PermissionAskRationale -> {
                permissionResource = PermissionResource.SYSTEM
                onPermissionRequested(PermissionResource.SYSTEM, PermissionResultImpl.CAMERA)
                activity.askPermissions(24, arrayOf(Manifest.permission.CAMERA))
            }

            PermissionDenied -> {
                permissionResource = PermissionResource.CUSTOM
                onPermissionRequested(PermissionResource.CUSTOM, PermissionResultImpl.CAMERA)
                showCustomPermissionAlert(
                    activity,
                    R.string.pick_pictures_storage_permission_title,
                    R.string.pick_pictures_storage_permission_description,
                    25,
                )
            }
        }
    }

    /**
     * Same flow as useCamera for the image-read permission, with 27 for the system prompt, 22 for
     * the alert, and no camera entry in the chooser.
     */
    fun useGallery(activity: FlowActivityHost) {
        val status = PermissionUtils.getPermissionStatus(
            activity,
            getImagePermission()
        )
        when (status) {
            PermissionGranted -> {
                startIntent(activity, false)
            }

            PermissionAskRationale -> {
                permissionResource = PermissionResource.SYSTEM
                onPermissionRequested(PermissionResource.SYSTEM, PermissionResultImpl.GALLERY)
                activity.askPermissions(27, arrayOf(getImagePermission()))
            }

            PermissionDenied -> {
                permissionResource = PermissionResource.CUSTOM
                onPermissionRequested(PermissionResource.CUSTOM, PermissionResultImpl.GALLERY)
                showCustomPermissionAlert(
                    activity,
                    R.string.pick_pictures_storage_permission_title,
                    R.string.pick_pictures_storage_permission_description,
                    22,
                )
            }
        }
    }

    /**
     * Code 22 with the image permission now held reopens the gallery chooser. Code 25 serves both
     * the chooser and the camera alert; URIs are read only while CAMERA is held, and any
     * resultCode other than RESULT_OK posts CaptureActionRequest with 0. Every other case posts it
     * with 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity: FlowActivityHost? = (actor as ActorHost?)?.findTaskHost()
        activity?.let {

            if (requestCode == 22 && PermissionUtils.hasPermission(
                    activity,
                    getImagePermission()
                )
            ) {
                startIntent(activity, false)
            } else {
                if (requestCode == 25 && PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    if (resultCode == Activity.RESULT_OK) {
                        // E.g. a camera that wrote to EXTRA_OUTPUT and returned an empty intent
                        // gives a one-element array from cameraPhotoPath; if that path is null
                        // too, uris is null.
                        val uris = if (isEmpty(data)) {
                            cameraPhotoPath?.let { arrayOf(Uri.parse(it)) }
                        } else {
                            data?.run {
                                getUriArray(this)
                            }
                        }
                        (it.actor as ActorHost).postTask(
                            CaptureUrisRequest(0, it, uris, this)
                        )
                    } else {
                        (it.actor as ActorHost).postTask(
                            CaptureActionRequest(it, this, 0)
                        )
                    }
                } else {
                    (it.actor as ActorHost).postTask(
                        CaptureActionRequest(it, this, 1)
                    )
                }
            }
        }
    }

    /**
     * Code 27 or 24 with a positive last grant result posts CaptureActionRequest with 2 or 3.
     * Anything else, an empty grant array included, reports failure through onPermissionGranted
     * with the stored permissionResource, or SYSTEM if none, and posts it with 4.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val activity: FlowActivityHost? = (actor as ActorHost?)?.findTaskHost()
        activity?.let {
            if (requestCode == 27 && isGranted(grantResults)) {
                (it.actor as ActorHost).postTask(
                    CaptureActionRequest(this, it, 2)
                )
            } else if (requestCode == 24 && isGranted(grantResults)) {
                (it.actor as ActorHost).postTask(
                    CaptureActionRequest(this, it, 3)
                )
            } else {
                onPermissionGranted(false,
                    permissionResource ?: PermissionResource.SYSTEM, PermissionResultImpl.CAMERA
                )
                (it.actor as ActorHost).postTask(
                    CaptureActionRequest(it, this, 4)
                )
            }
        }
    }

    /**
     * Keys must match those written in onSaveInstanceState exactly, as must the ARG_ constants; a
     * missing key gives null, or false for isCaptureEnabled.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        contentSelectionIntent =
            state.getParcelable("kz.garroro.mobile.modules.core.web.CaptureRequest#contentSelectionIntent")
        title = state.getString("kz.garroro.mobile.modules.core.web.CaptureRequest#title")
        isCaptureEnabled =
            state.getBoolean("kz.garroro.mobile.modules.core.web.CaptureRequest#isCaptureEnabled")
        useTmpPath = state.getString("kz.garroro.mobile.modules.core.web.CaptureRequest#useTmpPath")
        cameraPhotoPath =
            state.getString("kz.garroro.mobile.modules.core.web.CaptureRequest#cameraPhotoPath")
    }

    /**
     * cameraPhotoPath is saved so a camera result that arrives after the host is recreated still
     * finds its file.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(
            "kz.garroro.mobile.modules.core.web.CaptureRequest#contentSelectionIntent",
            contentSelectionIntent
        )
        state.putString("kz.garroro.mobile.modules.core.web.CaptureRequest#title", title)
        state.putBoolean(
            "kz.garroro.mobile.modules.core.web.CaptureRequest#isCaptureEnabled",
            isCaptureEnabled
        )
        state.putString("kz.garroro.mobile.modules.core.web.CaptureRequest#useTmpPath", useTmpPath)
        state.putString("kz.garroro.mobile.modules.core.web.CaptureRequest#cameraPhotoPath", cameraPhotoPath)
    }

    /**
     * Does nothing when no task host is found; otherwise isCaptureEnabled picks the camera flow
     * over the gallery flow.
     */
    override fun run() {
        val activity: FlowActivityHost? = (actor as ActorHost?)?.findTaskHost()
        activity?.let {
            if (isCaptureEnabled)
                useCamera(activity)
            else
                useGallery(activity)
        }
    }

    companion object {
        private const val ARG_CONTENT_SELECTION_INTENT =
            "kz.garroro.mobile.modules.core.web.CaptureRequest#contentSelectionIntent"
        private const val ARG_TITLE =
            "kz.garroro.mobile.modules.core.web.CaptureRequest#title"
        private const val ARG_IS_CAPTURE_ENABLED =
            "kz.garroro.mobile.modules.core.web.CaptureRequest#isCaptureEnabled"
        private const val ARG_USE_TMP_PATH =
            "kz.garroro.mobile.modules.core.web.CaptureRequest#useTmpPath"
        private const val ARG_CAMERA_PHOTO_PATH =
            "kz.garroro.mobile.modules.core.web.CaptureRequest#cameraPhotoPath"
    }

    /**
     * Empty hooks for subclasses; onPermissionRequested fires before each system prompt or alert.
     */
    open fun onPermissionRequested(permissionResource: PermissionResource, result: PermissionResult) {
    }

    /**
     * Here it is only called with success false, after a result that is no grant for code 27 or
     * 24.
     */
    open fun onPermissionGranted(success: Boolean, permissionResource: PermissionResource, result: PermissionResult) {
    }
}
