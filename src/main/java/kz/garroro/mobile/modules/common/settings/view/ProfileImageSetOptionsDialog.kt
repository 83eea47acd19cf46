/*
 * Shows a full-width menu pinned to the bottom of the screen with options to take, choose or
 * delete a profile photo. Each choice becomes one ChangeImageResult passed to fireDialogResult.
 * The style is set in onCreate, the window size and placement in onCreateDialog, and the buttons
 * are wired in onCreateView. Both the cancel button and the callback given to setCancelable report
 * Canceled.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.SettingsChangePhotoOptionsDialogBinding
import kz.garroro.mobile.modules.common.settings.view.profileimage.ChangeImageResult

/**
 * User photo set options dialog
 */
class ProfileImageSetOptionsDialog : ResultDialog<ChangeImageResult>() {

    private lateinit var binding: SettingsChangePhotoOptionsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies this style when it creates the dialog, so it must be set before
        // onCreateDialog runs.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // With ADJUST_RESIZE the window resizes instead of being covered when the soft keyboard
        // opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by the base class is discarded, and the inflated binding root becomes
        // the content.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SettingsChangePhotoOptionsDialogBinding.inflate(inflater, container, false)

        setCancelable {
            fireDialogResult(ChangeImageResult.Canceled)
        }

        binding.takePhoto.setOnClickListener {
            fireDialogResult(ChangeImageResult.TakePhoto)
        }
        binding.changeProfileImage.setOnClickListener {
            fireDialogResult(ChangeImageResult.ChoosePhoto)
        }
        binding.deleteProfileImage.setOnClickListener {
            fireDialogResult(ChangeImageResult.Deleted)
        }
        binding.cancel.setOnClickListener {
            fireDialogResult(ChangeImageResult.Canceled)
        }

        // The label reads change or add depending on whether the user's profile image file exists.
        // It is checked once per view creation, so it does not change while the dialog stays open.
        binding.changeProfileImage.text = getString(
            if (userUnit.userProfileImage.fileExists())
                R.string.user_change_photo
            else R.string.user_add_photo
        )

        return binding.root
    }
}
