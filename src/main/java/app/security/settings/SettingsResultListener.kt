/*
 * Handles the settings screen's fragment results, with the id fixed at construction choosing the
 * handler: the notification offer dialog, the image picker, the profile image options dialog, or,
 * for any other id, the language backdrop. Inside with(fragment), unqualified names such as flow,
 * log, mediaSource and getKoinScope refer to the fragment's members. The image picker path records
 * whether the image came from the camera, logs analytics for each recognized result and pushes the
 * crop dialog. The options path either hands off to image choice or deletes the stored avatar.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import analytics.events.AnalyticsEvent
import app.analytics.events.CheckoutAnalyticsEvent
import app.imagepicker.AcceptRequest
import app.imagepicker.ButtonTypeAction
import app.imagepicker.ButtonTypeResult
import app.imagepicker.CameraPermission
import app.imagepicker.CancelledResult
import app.imagepicker.LogCancel
import app.imagepicker.MediaUriResult
import app.imagepicker.NegativeChoice
import app.imagepicker.NoAnswer
import app.imagepicker.ParcelableMarker
import app.imagepicker.PositiveChoice
import app.imagepicker.YesAnswer
import app.imagepicker.YesRequest
import app.picker.CaptureSource
import app.language.LanguageUiModel
import app.bitmap.Bounds
import app.bitmap.TransferFlagA
import app.bitmap.TransferFlagB
import app.user.session.ProfileImageManager
import app.user.session.UserSession
import org.koin.android.ext.android.getKoinScope
import helpers.Strings
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import kz.garroro.mobile.ds_settings.view.ElveRaFragment.CropFragmentCallback
import notifications.NotificationOfferResult

/** Handles one of the settings screen's fragment results, selected by [id]. */
class SettingsResultListener(
    @JvmField val fragment: ElveRaFragment,
    @JvmField val id: Int
) : FragmentResultListener {
    /**
     * requestKey is passed through to Strings.parcelableResult in the picker, options and language
     * cases but is ignored by case 0, which reads a fixed bundle key.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        with(fragment) {
            when (id) {
                0 -> {
                    try {
                        // Only a NotificationOfferResult opens the system's per-app notification
                        // settings for this package; any other value, or a missing one, does
                        // nothing.
                        if (bundle.getParcelable<NotificationOfferResult>("ElveRaNotificationOfferDialog#resultKey") is NotificationOfferResult) {
                            val intent = Intent()
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
                            val settings = notificationsPermissionSettings
                            // keeps the current result callback before launching
                            settings.callback = settings.callback
                            (settings.launcher as ActivityResultLauncher<Intent>).launch(intent)
                        }
                    } catch (ex: Exception) {
                        // Failures from the bundle read, the launcher cast or the launch are
                        // logged here rather than propagated to the fragment manager.
                        log.onError(ex)
                    }
                }
                1 -> {
                    // The non-null cast throws if the bundle holds no value or one that is not a
                    // ParcelableMarker; only the result types checked below have any effect.
                    val result = Strings.parcelableResult(
                        requestKey, "<unused var>", bundle, "bundle",
                        "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#resultImagePick"
                    ) as ParcelableMarker
                    if (result is MediaUriResult) {
                        // mediaSource is stored on the fragment and is true only for CAMERA; for
                        // example, a gallery pick sets it to false and logs choose_photo.
                        mediaSource = when (result.mediaSource) {
                            CaptureSource.CAMERA -> true
                            else -> false
                        }
                        if (mediaSource) {
                            flow?.settingsProfileImageLogger?.onResult(
                                AnalyticsEvent("take_photo", 6)
                            )
                        } else {
                            flow?.settingsProfileImageLogger?.onResult(
                                AnalyticsEvent("choose_photo", 6)
                            )
                        }

                        // The crop dialog opens only for a user with an active session and a
                        // non-null media URI; otherwise only the analytics event above is
                        // recorded.
                        if ((getKoinScope().get<UserSession>() as UserSession).hasActiveSession()) {
                            result.mediaUri?.let { uri ->
                                val isFromCamera = mediaSource
                                val cropImageFragment = CropImageFragment()
                                val cropBundle = Bundle()
                                cropBundle.putParcelable("kz.garroro.mobile.settings.view.CropImageFragment#imageUri", uri)
                                cropBundle.putBoolean("kz.garroro.mobile.settings.view.CropImageFragment#isFromCamera", isFromCamera)
                                cropImageFragment.arguments = cropBundle
                                pushDialogForResult(cropImageFragment, CropFragmentCallback(actor))
                            }
                        }
                    } else if (result is ButtonTypeResult) {
                        // Class results (ButtonTypeResult, ButtonTypeAction) are matched with is
                        // and pass their button type on; the singleton results after them are
                        // matched by equality, and each logs a fixed event.
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent(result.buttonType, true)
                        )
                    } else if (result is ButtonTypeAction) {
                        flow?.settingsProfileImageLogger?.onResult(
                            CheckoutAnalyticsEvent(result.buttonType, true)
                        )
                    } else if (result == CancelledResult) {
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent("cancel", 6)
                        )
                    } else if (result == NegativeChoice) {
                        flow?.settingsProfileImageLogger?.onResult(
                            CheckoutAnalyticsEvent(false)
                        )
                    } else if (result == PositiveChoice) {
                        flow?.settingsProfileImageLogger?.onResult(
                            CheckoutAnalyticsEvent(true)
                        )
                    } else if (result == YesAnswer) {
                        flow?.settingsProfileImageLogger?.onResult(
                            CheckoutAnalyticsEvent("yes", false)
                        )
                    } else if (result == NoAnswer) {
                        flow?.settingsProfileImageLogger?.onResult(
                            CheckoutAnalyticsEvent("no", false)
                        )
                    } else if (result == LogCancel) {
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent(false, 1)
                        )
                    } else if (result == YesRequest) {
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent("yes", false)
                        )
                    } else if (result == AcceptRequest) {
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent(true, 1)
                        )
                    } else if (result == CameraPermission) {
                        // A check result of 0 is PackageManager.PERMISSION_GRANTED, so a granted
                        // camera permission logs camera/yes and any other state logs photo/no.
                        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0) {
                            flow?.settingsProfileImageLogger?.onResult(
                                AnalyticsEvent("camera", "yes", 6)
                            )
                        } else {
                            flow?.settingsProfileImageLogger?.onResult(
                                AnalyticsEvent("photo", "no", 6)
                            )
                        }
                    }
                }
                2 -> {
                    // The safe cast yields null for a missing or non-Bounds value, which matches
                    // neither flag and leaves the screen unchanged.
                    val result: Bounds? = Strings.parcelableResult(
                        requestKey, "<unused var>", bundle, "bundle",
                        "kz.garroro.mobile.ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#selectedResult"
                    ) as? Bounds
                    if (result == TransferFlagA) {
                        // TransferFlagA hands off to chooseImage without logging any event.
                        chooseImage()
                    } else if (result == TransferFlagB) {
                        // Deletion logs delete_photo first, then clears the avatar, refreshes it,
                        // and logs a second event once the refresh call returns.
                        flow?.settingsProfileImageLogger?.onResult(
                            AnalyticsEvent("delete_photo", 6)
                        )
                        val profileImageManager =
                            getKoinScope().get<ProfileImageManager>() as ProfileImageManager
                        val userSession = profileImageManager.userController
                        // The in-memory image is cleared before saving, so the store keeps the
                        // emptied state and refreshProfileImage then announces that.
                        userSession.userStorage.saveAvatarImage(null)
                        profileImageManager.refreshProfileImage()
                        flow?.settingsProfileImageLogger?.onResult(AnalyticsEvent(9, 0.toByte()))
                    }
                }
                else -> {
                    // The backdrop entry tagged language_backdrop_tag and every entry above it are
                    // popped (flag 1 is POP_BACK_STACK_INCLUSIVE), even when no language came
                    // back.
                    val selectedLanguage = Strings.parcelableResult(
                        requestKey, "key", bundle, "bundle",
                        "language_backdrop_result_key_resultKey"
                    ) as LanguageUiModel?
                    childFragmentManager.popBackStack("language_backdrop_tag", 1)
                    // Only a non-null selection forwards its locale to the flow; a dismissed
                    // backdrop leaves the locale as it was.
                    selectedLanguage?.let {
                        flow?.onLocaleChanged(it.locale)
                    }
                }
            }
        }
    }
}
