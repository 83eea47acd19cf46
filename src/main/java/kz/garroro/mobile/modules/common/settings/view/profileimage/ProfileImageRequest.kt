/*
 * Gets a new profile picture: it checks camera or storage permission, opens the cropper library's
 * image picker, and passes the picked image to a crop screen whose result goes back to the
 * activity. run() picks the camera or gallery branch. When permission is missing, the code either
 * asks the system, with the answer arriving in onRequestPermissionsResult, or shows a popup that
 * leads to the app settings page, with the return arriving in onActivityResult. Only the request
 * codes 1, 22, 201, 8 and 23 link each branch to its handler, so a code must match where a request
 * starts and where its answer is read. The picked Uri is held across the permission detour and
 * kept in the Bundle.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.canhub.cropper.CropImage

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.CropImageFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageAnalyticsLogger
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageRequestPermissionClickEvent
import kz.garroro.mobile.modules.common.settings.view.profileimage.analytics.ProfileImageRequestPermissionEvent
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Null constructor arguments become false, so a bare ProfileImageRequest() starts the gallery path
 * and reports the "set" analytics event on success.
 */
class ProfileImageRequest constructor(
    actor: Actor? = null,
    isChanged: Boolean? = null,
    isTakePhoto: Boolean? = null
) : PlatformRequest<ProfileImageResult>(actor) {

    /**
     * Set only when a picked image needs storage permission before it can be read. The 201
     * handlers crop from it and do nothing useful while it is null.
     */
    private var mCropImageUri: Uri? = null
    /**
     * Chooses between the Changed and Set analytics events in onComplete.
     */
    private var isChanged: Boolean = isChanged ?: false
    private var isTakePhoto: Boolean = isTakePhoto ?: false

    /**
     * Without an actor that resolves to an activity, run does nothing and no result is reported.
     */
    override fun run() {
        if (isTakePhoto) {
            actor?.asActivity()?.let {
                takePhoto(it)
            }
        } else {
            actor?.asActivity()?.let {
                choosePhoto(it)
            }
        }
    }

    /**
     * The Uri is written only when present, so a restore without the key leaves mCropImageUri as
     * it already was.
     */
    public override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(ARG_PROFILE_IMAGE_TYPE, isChanged)
        state.putBoolean(ARG_PROFILE_TAKE_PHOTO, isTakePhoto)
        mCropImageUri?.let {
            state.putParcelable(ARG_PROFILE_IMAGE_URI, it)
        }
    }

    /**
     * getBoolean returns false for a missing key, which matches the constructor defaults.
     */
    public override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        isChanged = state.getBoolean(ARG_PROFILE_IMAGE_TYPE)
        isTakePhoto = state.getBoolean(ARG_PROFILE_TAKE_PHOTO)
        state.getParcelable<Uri>(ARG_PROFILE_IMAGE_URI)?.let {
            mCropImageUri = it
        }
    }

    // 200: image picked, 201: storage settings for a picked image, 8: camera settings, 23: storage settings
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch needs the activity. If the actor is not an activity, the result is dropped
        // without a Failed report.
        actor?.asActivity()?.let { activity ->
            if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                val imageUri = CropImage.getPickImageResultUri(activity, data)
                // The library decides whether reading this Uri needs storage permission. If it
                // does, the Uri is kept and pickPhoto gets the permission first; if not, cropping
                // starts at once.
                val cropAppAccess = CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)
                if (cropAppAccess) {
                    mCropImageUri = imageUri
                    pickPhoto(activity)
                } else {
                    showCropImage(imageUri)
                }
            } else if (requestCode == 201 && mCropImageUri != null) {
                if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "photo",
                            "yes"
                        )
                    )
                    showCropImage(mCropImageUri)
                } else {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "photo",
                            "no"
                        )
                    )
                }
            } else if (requestCode == 8) {
                if (activity.hasPermission(Manifest.permission.CAMERA)) {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "camera",
                            "yes"
                        )
                    )
                    CropImage.startPickImageActivity(activity)
                } else {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "camera",
                            "no"
                        )
                    )
                }
            } else if (requestCode == 23) {
                if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "photo",
                            "yes"
                        )
                    )
                    CropImage.startPickImageActivity(activity)
                } else {
                    ProfileImageAnalyticsLogger.log(
                        ProfileImageRequestPermissionEvent(
                            "custom-access-request",
                            "photo",
                            "no"
                        )
                    )
                }
            } else {
                // Reached by any unknown code, by a non-OK result for 200, and by 201 when no Uri
                // is held.
                activity.onPlatformResult(ProfileImageResult.Failed)
            }
        }
    }

    // 1: camera, 22: storage, 201: storage for a picked image
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Each request asks for one permission, so only grantResults[0] is read. An empty array,
        // as when the request is interrupted, counts as a denial.
        actor?.asActivity()?.let { activity ->
            when (requestCode) {
                1 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "camera",
                                dontAskAgain = false,
                                response = "yes"
                            )
                        )
                        CropImage.startPickImageActivity(activity)
                    } else {
                        // The dontAskAgain flag is read from the activity at the moment of denial,
                        // so the event records whether the system will still show the dialog next
                        // time.
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "camera",
                                dontAskAgain =
                                activity.permissionDontAskAgain(Manifest.permission.CAMERA
                                ),
                                response = "no"
                            )
                        )
                    }
                }
                // Answer to the storage request made in choosePhoto. A grant opens the picker,
                // just as the camera grant does.
                22 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "photo",
                                dontAskAgain = false,
                                response = "yes"
                            )
                        )
                        CropImage.startPickImageActivity(activity)
                    } else {
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "photo",
                                dontAskAgain =
                                activity.permissionDontAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                response = "no"
                            )
                        )
                    }
                }
                201 -> {
                    // A grant alone is not enough here: the Uri picked before the request must
                    // still be held, or the denial branch runs, popup included.
                    if (mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "photo",
                                dontAskAgain = false,
                                response = "yes"
                            )
                        )
                        showCropImage(mCropImageUri)
                    } else {
                        ProfileImageAnalyticsLogger.log(
                            ProfileImageRequestPermissionClickEvent(
                                type = "photo",
                                dontAskAgain =
                                activity.permissionDontAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                response = "no"
                            )
                        )
                        // Of all the denial paths in this handler, only this one tells the user
                        // with a popup.
                        AlertPopup(R.string.required_permissions_are_not_granted)
                            .addButton(activity.getString(R.string.ok_caps)).showAlert(activity)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Handles three PermissionStatus values. Any other value leaves the method without action or
     * result.
     */
    private fun takePhoto(activity: BaseActivity) {
        val permissionStatus = activity.permissionStatus(Manifest.permission.CAMERA)
        if (permissionStatus == PermissionStatus.PermissionGranted) {
            CropImage.startPickImageActivity(activity)
        } else if (permissionStatus == PermissionStatus.SystemPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    type = "camera"
                )
            )
            // The answer comes back through onRequestPermissionsResult with code 1.
            activity.requestPermissionsResult(
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else if (permissionStatus == PermissionStatus.CustomPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    action = "custom-access-request",
                    type = "camera"
                )
            )
            // The Cancel button only closes the popup. The Settings button opens this app's
            // details page, and coming back sends code 8 to onActivityResult.
            AlertPopup(descriptionRes = R.string.take_pictures_camera_permission_description,
                                    titleRes = R.string.take_pictures_camera_permission_title)
                    .addButton(
                        activity.getString(R.string.cancel)
                    )
                    .addButton(activity.getString(R.string.settings)) {
                        activity.startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.packageName)
                            ),
                            8
                        )
                    }
                    .showAlert(activity.actor)
        }
    }

    /**
     * Same three-way pattern as takePhoto, for storage read permission. It uses code 22 for the
     * system dialog and 23 for the settings page.
     */
    private fun choosePhoto(activity: BaseActivity) {
        val permissionStatus = activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (permissionStatus == PermissionStatus.PermissionGranted) {
            CropImage.startPickImageActivity(activity)
        } else if (permissionStatus == PermissionStatus.SystemPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    type = "photo"
                )
            )
            activity.requestPermissionsResult(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                22
            )
        } else if (permissionStatus == PermissionStatus.CustomPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    action = "custom-access-request",
                    type = "photo"
                )
            )
            AlertPopup(descriptionRes = R.string.pick_pictures_storage_permission_description,
                    titleRes = R.string.pick_pictures_storage_permission_title)
                    .addButton(
                        activity.getString(R.string.cancel)
                    )
                    .addButton(activity.getString(R.string.settings)) {
                        activity.startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.packageName)
                            ),
                            23
                        )
                    }
                    .showAlert(activity.actor)
        }
    }

    /**
     * Runs after a picked image turns out to need storage permission. The system request and the
     * settings page both use code 201, so onRequestPermissionsResult and onActivityResult each
     * handle 201 and both crop from mCropImageUri.
     */
    private fun pickPhoto(activity: BaseActivity) {
        val permissionStatus = activity.permissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (permissionStatus == PermissionStatus.PermissionGranted) {
            showCropImage(mCropImageUri)
        } else if (permissionStatus == PermissionStatus.SystemPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    type = "photo"
                )
            )
            activity.requestPermissionsResult(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                201
            )
        } else if (permissionStatus == PermissionStatus.CustomPermissionRequired) {
            ProfileImageAnalyticsLogger.log(
                ProfileImageRequestPermissionEvent(
                    action = "custom-access-request",
                    type = "photo"
                )
            )
            AlertPopup(descriptionRes = R.string.pick_pictures_storage_permission_description,
                    titleRes = R.string.pick_pictures_storage_permission_title)
                    .addButton(
                        activity.getString(R.string.cancel)
                    )
                    .addButton(activity.getString(R.string.settings)) {
                        activity.startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.packageName)
                            ),
                            201
                        )
                    }
                    .showAlert(activity.actor)
        }
    }

    private fun showCropImage(imageUri: Uri?) {
        // A null Uri returns here before any fragment is created. The later null check therefore
        // only matters for the login test beside it.
        val cropImageFragment: CropImageFragment = CropImageFragment.create(imageUri ?: return)
        // Nothing happens for a user who is not authorized, and no result is reported.
        if (userUnit.userController.authorized && imageUri != null) {
            // An activity actor gets the crop fragment through its flow manager, with the callback
            // registered before the fragment is added. A fragment actor pushes the crop fragment
            // for a result instead.
            if (actor?.asFragment() == null) {
                if (actor?.asActivity() != null) {
                    actor?.let { actor ->
                        val callback = CropFragmentCallback(actor)
                        // The callback is declared for SettingsFragment and ProfileImageResult,
                        // but setCallback takes the general BaseFragment and Any types, so the
                        // cast is unchecked.
                        @Suppress("UNCHECKED_CAST")
                        cropImageFragment.setCallback(actor, callback as FragmentResultCallback<BaseFragment, Any>)
                        // The add is deferred through the actor's schedule rather than run in
                        // place.
                        actor.schedule {
                            actor.asSingleActivity()?.lastFlow?.flowManager?.execute {
                                add(cropImageFragment)
                            }
                        }
                    }
                }
            } else {
                actor?.schedule {
                    actor?.asFragment()?.pushFragmentForResult(cropImageFragment, CropFragmentCallback(actor))
                }
            }
        }
    }

    /**
     * Only a Succeed result sends analytics, and only while the actor is an activity. Any other
     * result is ignored here.
     */
    override fun onComplete(result: ProfileImageResult) {
        actor?.asActivity()?.let {
            when (result) {
                ProfileImageResult.Succeed -> if (isChanged) {
                    Analytics.ProfileImage.Changed
                            .send()
                } else {
                    Analytics.ProfileImage.Set
                            .send()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Closes the loop: the crop screen's result goes to the activity's onPlatformResult, the same
     * entry point that reports Failed in onActivityResult.
     */
    class CropFragmentCallback(actor: Actor? = null) : FragmentResultCallback<SettingsFragment, ProfileImageResult>(actor) {
        override fun onComplete(fragment: SettingsFragment?, result: ProfileImageResult) {
            actor?.asActivity()?.onPlatformResult(result)
        }
    }

    companion object {

        /**
         * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. Changing one loses
         * that value for state saved under the old key.
         */
        private const val ARG_PROFILE_IMAGE_TYPE = "kz.garroro.mobile.ProfileImageRequest#isChanged"
        private const val ARG_PROFILE_IMAGE_URI = "kz.garroro.mobile.ProfileImageRequest#cropImageUri"
        private const val ARG_PROFILE_TAKE_PHOTO = "kz.garroro.mobile.ProfileImageRequest#isTakePhoto"
    }
}
