/*
 * Runs an image-choosing request for the platform. Depending on the chosen source, it checks the
 * camera or storage permissions, then starts the camera, the picker, a system permission prompt,
 * or an alert that leads to the app's settings screen. Results from those screens come back
 * through onActivityResult and onRequestPermissionsResult, which either re-enter the matching use*
 * method or deliver a failure. A successful pick or photo opens ChooseImageFragment, and
 * CropFragmentCallback passes that fragment's result to activity.onPlatformResult. The params and
 * action-bar flag survive instance-state saving, while photoPath is only kept in memory between
 * launching the camera and reading its result.
 */
package kz.garroro.mobile.modules.common.chooseimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings

import androidx.annotation.StringRes
import androidx.core.content.FileProvider

import com.canhub.cropper.CropImage

import java.io.File

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kk.FlowUtils.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.modules.common.settings.view.profileimage.PICK_IMAGE_CHOOSER_REQUEST_CODE
import kz.garroro.mobile.modules.common.settings.view.profileimage.getPickImageResultUri
import kz.garroro.mobile.modules.common.settings.view.profileimage.startPickImageActivity
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType
import kz.garroro.mobile.modules.common.chooseimage.views.ChooseImageFragment
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * A null isShowingActionBar argument is treated as true, meaning the action bar is assumed to be
 * already visible.
 */
abstract class AbstractChooseImageRequest(
    actor: Actor? = null,
    var chooseImageParams: ChooseImageParams? = null,
    isShowingActionBar: Boolean? = null
) : PlatformRequest<ChooseImageResult>(actor) {

    /**
     * Holds the absolute path of the temp file created just before the camera is launched, and
     * takePhotoResult reads the captured image back from it.
     */
    private var photoPath: String? = null
    /**
     * When false, showImageFragment shows the action bar for the fragment, and
     * CropFragmentCallback hides it again once the fragment completes.
     */
    private var isShowingActionBar = isShowingActionBar ?: true

    /**
     * If the actor has no activity, nothing happens and no result is reported, whereas missing
     * params report Failed right away.
     */
    override fun run() {
        actor?.asActivity()?.let { activity ->
            val chooseImageParams = this.chooseImageParams
            if (chooseImageParams == null) {
                activity.onPlatformResult(ChooseImageResult.Failed)
                return
            }

            startChooseImage(activity, chooseImageParams)
        }
    }

    /**
     * Any chooseType other than CAMERA or GALLERY falls through to useBoth, which asks for camera
     * and storage permissions together.
     */
    private fun startChooseImage(activity: BaseActivity, chooseImageParams: ChooseImageParams) {
        when (chooseImageParams.chooseType) {
            ChooseType.CAMERA -> useCamera(activity)
            ChooseType.GALLERY -> useGallery(activity)
            else -> useBoth(activity)
        }
    }

    /**
     * Only the params and the action-bar flag are written here, so photoPath is not part of the
     * saved state.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARG_CHOOSE_IMAGE_PARAMS, chooseImageParams)
        state.putBoolean(ARG_IS_SHOWING_ACTION_BAR, isShowingActionBar)
    }

    /**
     * The actor is rebound first because every later callback reaches the activity through it. If
     * the key is absent, getBoolean yields false.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        chooseImageParams = state.getParcelable(ARG_CHOOSE_IMAGE_PARAMS)
        isShowingActionBar = state.getBoolean(ARG_IS_SHOWING_ACTION_BAR)
    }

    /**
     * Branches are tested in order and the first match wins. The permission codes arrive here
     * because showCustomPermissionAlert opens the settings screen with them. Since the settings
     * screen gives no grant result, each permission is checked again with hasPermission. For
     * example, returning from settings with code 26 and the camera still denied falls to the else
     * branch and reports Failed. The same happens when a cancelled camera capture returns without
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        actor?.asActivity()?.let { activity ->
            when {
                requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK ->
                    takePhotoResult(activity)
                // The picker started by CropImage.startPickImageActivity reports back under the
                // library's own chooser request code, not one of this class's codes.
                requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK ->
                    choosePhotoResult(activity, data)
                requestCode == CROP_PICK_IMAGE_PERMISSION &&
                        hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ->
                    CropImage.startPickImageActivity(activity)
                requestCode == CHOOSE_IMAGE_PERMISSION &&
                        hasPermission(activity, Manifest.permission.CAMERA) &&
                        hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ->
                    CropImage.startPickImageActivity(activity)
                // Rescheduling useCamera re-evaluates the permission status and then calls
                // startTakePhotoActivity, instead of launching the camera directly.
                requestCode == CAMERA_PERMISSION &&
                        hasPermission(activity, Manifest.permission.CAMERA) ->
                    activity.actor.schedule { useCamera(activity) }
                else -> activity.actor.schedule {
                    activity.onPlatformResult(ChooseImageResult.Failed)
                }
            }
        }
    }

    /**
     * Each request code maps back to the use* method that asked for the permission. On a grant,
     * that method runs again and now takes its PermissionGranted branch. A mismatched code or any
     * denied entry reports PermissionDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        actor?.asActivity()?.let { activity ->
            when {
                requestCode == TAKE_PHOTO_PERMISSION_REQUEST_CODE &&
                        isGranted(grantResults) -> activity
                        .actor.schedule { useCamera(activity) }
                requestCode == PICK_IMAGE_PERMISSION_REQUEST_CODE &&
                        isGranted(grantResults) -> activity
                        .actor.schedule { useGallery(activity) }
                requestCode == PICK_IMAGE_BOTH_PERMISSION &&
                        isGranted(grantResults) -> activity
                        .actor.schedule { useBoth(activity) }
                else -> activity.actor.schedule {
                    activity.onPlatformResult(ChooseImageResult.PermissionDenied)
                }
            }
        }
    }

    /**
     * PermissionStatus decides between launching the camera, asking the system, or showing an
     * explanatory alert. Each route uses a different request code so the later callback can tell
     * them apart.
     */
    internal fun useCamera(activity: BaseActivity) {
        val status = activity.permissionStatus(Manifest.permission.CAMERA)

        when (status) {
            PermissionStatus.PermissionGranted -> startTakePhotoActivity(activity)
            PermissionStatus.SystemPermissionRequired -> activity.requestPermissionsResult(
                arrayOf(Manifest.permission.CAMERA),
                TAKE_PHOTO_PERMISSION_REQUEST_CODE
            )
            PermissionStatus.CustomPermissionRequired -> showCustomPermissionAlert(
                activity,
                R.string.take_pictures_camera_permission_title,
                R.string.take_pictures_camera_permission_description,
                CAMERA_PERMISSION
            )
        }
    }

    /**
     * This mirrors useCamera but checks READ_EXTERNAL_STORAGE. When permission is granted, it goes
     * straight to the picker instead of the camera.
     */
    internal fun useGallery(activity: BaseActivity) {
        val status = activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)

        when (status) {
            PermissionStatus.PermissionGranted -> CropImage.startPickImageActivity(activity)
            PermissionStatus.SystemPermissionRequired -> activity.requestPermissionsResult(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                PICK_IMAGE_PERMISSION_REQUEST_CODE
            )
            PermissionStatus.CustomPermissionRequired -> showCustomPermissionAlert(
                activity,
                R.string.pick_pictures_storage_permission_title,
                R.string.pick_pictures_storage_permission_description,
                CROP_PICK_IMAGE_PERMISSION
            )
        }
    }

    /**
     * The status is computed for both permissions together. Any status other than granted or a
     * system prompt, CustomPermissionRequired included, shows the combined settings alert.
     */
    internal fun useBoth(activity: BaseActivity) {
        val status = activity.permissionStatus(
            arrayListOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        )

        when (status) {
            PermissionStatus.PermissionGranted -> CropImage.startPickImageActivity(activity)
            PermissionStatus.SystemPermissionRequired -> activity.requestPermissionsResult(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                PICK_IMAGE_BOTH_PERMISSION
            )
            else -> {
                showCustomPermissionAlert(
                    activity,
                    R.string.choose_image_camera_gallery_permission_title,
                    R.string.choose_image_camera_gallery_permission_description,
                    CHOOSE_IMAGE_PERMISSION
                )
            }
        }
    }

    /**
     * When no activity can handle the capture intent, the method returns without launching
     * anything or reporting a result.
     */
    private fun startTakePhotoActivity(activity: BaseActivity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            try {
                // The file is created before launch so the camera app can write the full-size
                // image to the FileProvider URI passed as EXTRA_OUTPUT.
                val photoFile = createImageFile(activity)
                val photoURI = FileProvider.getUriForFile(
                    activity, activity.getString(R.string.fileprovider_authority), photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                activity.startActivityForResult(
                    takePictureIntent,
                    TAKE_PHOTO_REQUEST_CODE
                )
            } catch (e: Exception) {
                Log(activity).error(e)
                activity.onPlatformResult(ChooseImageResult.Failed)
            }
        }
    }

    /**
     * createTempFile puts random characters between the "choose" prefix and ".jpg" so each shot
     * gets a new name. If getExternalFilesDir returns null, the file goes to the default temporary
     * directory.
     */
    private fun createImageFile(activity: BaseActivity): File {
        val imageFile = File.createTempFile(
            "choose", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        // This is set as a side effect, so the file must be created through this method for
        // takePhotoResult to find it.
        photoPath = imageFile.absolutePath
        return imageFile
    }

    /**
     * The whole captured file is decoded into a Bitmap and passed to the fragment, instead of
     * passing a URI.
     */
    private fun takePhotoResult(activity: BaseActivity) {
        val photoFile = File(photoPath)
        val bitmap: Bitmap? = MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(photoFile))
        if (bitmap != null && chooseImageParams != null) {
            showImageFragment(bitmap = bitmap)
        } else {
            activity.actor.schedule { activity.onPlatformResult(ChooseImageResult.Failed) }
        }
    }

    private fun choosePhotoResult(activity: BaseActivity, data: Intent?) {
        // The chosen image's URI is read from the picker's result intent and handed to the
        // fragment as imageUri.
        showImageFragment(CropImage.getPickImageResultUri(activity, data))
    }

    /**
     * Exactly one of imageUri or bitmap is supplied by the two callers. The work is scheduled on
     * the actor, and the params are read again at that time.
     */
    private fun showImageFragment(
        imageUri: Uri? = null,
        bitmap: Bitmap? = null
    ) {
        actor?.schedule {
            val chooseImageParams = this.chooseImageParams
            if (chooseImageParams == null) {
                actor?.asActivity()?.onPlatformResult(ChooseImageResult.Failed)
            } else {
                // The action bar is shown only when it was hidden before. The flag travels into
                // CropFragmentCallback so the bar can be hidden again afterwards.
                if (!isShowingActionBar) actor?.asActivity()?.supportActionBar?.show()
                actor?.asFragment()?.addFragmentForResult(
                    ChooseImageFragment.create(chooseImageParams, imageUri, bitmap),
                    CropFragmentCallback(actor, isShowingActionBar)
                )
            }
        }
    }

    /**
     * Cancel has no action attached here. Settings opens this app's details page with requestCode,
     * so returning from it lands in onActivityResult.
     */
    private fun showCustomPermissionAlert(
        activity: BaseActivity, @StringRes titleRes: Int,
        @StringRes descriptionStringRes: Int,
        requestCode: Int
    ) {
        AlertPopup(titleRes = titleRes, descriptionRes = descriptionStringRes)
            .addButton(activity.getString(R.string.cancel))
            .addButton(activity.getString(R.string.settings)) {
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.packageName)
                    ),
                    requestCode
                )
            }
            .showAlert(activity.actor)
    }

    /**
     * An empty array, which a cancelled permission prompt can produce, counts as not granted, even
     * though all() would return true for it.
     */
    private fun isGranted(grantResults: IntArray): Boolean {
        return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Every request code is distinct, so the when branches in both result callbacks cannot match a
     * screen they did not start.
     */
    companion object {
        private const val ARG_CHOOSE_IMAGE_PARAMS = "kz.garroro.mobile.modules.common.chooseimage#ChooseImageParams"
        private const val ARG_IS_SHOWING_ACTION_BAR = "kz.garroro.mobile.modules.common.chooseimage#isShowingActionBar"

        private const val CROP_PICK_IMAGE_PERMISSION = 22
        private const val TAKE_PHOTO_PERMISSION_REQUEST_CODE = 24
        private const val TAKE_PHOTO_REQUEST_CODE = 25
        private const val CAMERA_PERMISSION = 26
        private const val PICK_IMAGE_PERMISSION_REQUEST_CODE = 27
        private const val PICK_IMAGE_BOTH_PERMISSION = 28
        private const val CHOOSE_IMAGE_PERMISSION = 29
    }

    /**
     * Forwards the chosen-image fragment's result to the activity and restores the original
     * action-bar visibility on the way.
     */
    class CropFragmentCallback(
        actor: Actor? = null,
        isShowingActionBar: Boolean? = null
    ) : FragmentResultCallback<BaseFragment, ChooseImageResult>(actor) {

        /**
         * A null flag defaults to true, matching the outer class, so nothing is hidden in that
         * case.
         */
        private var isShowingActionBar = isShowingActionBar ?: true

        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARG_IS_SHOWING_ACTION_BAR, isShowingActionBar)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            isShowingActionBar = bundle.getBoolean(ARG_IS_SHOWING_ACTION_BAR)
        }

        /**
         * The hide is scheduled on the actor, while the result is delivered immediately. Without
         * an activity, neither happens.
         */
        override fun onComplete(fragment: BaseFragment?, result: ChooseImageResult) {
            actor?.asActivity()?.let { activity ->
                if (!isShowingActionBar) {
                    activity.actor.schedule { activity.supportActionBar?.hide() }
                }
                activity.onPlatformResult(result)
            }
        }

        companion object {
            /**
             * This key differs from the outer class's key, so both objects can save their flag
             * into state without clashing.
             */
            private const val ARG_IS_SHOWING_ACTION_BAR = "kz.garroro.mobile.modules.common.CropFragmentCallback#isShowingActionBar"
        }
    }
}
