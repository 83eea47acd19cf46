/*
 * Hosts a full-screen dialog that opens a child photo picker and passes its result upward.
 * onCreate links the picker's result to this fragment's own result, so callers only need to listen
 * to this dialog. onViewCreated copies the caller's arguments into the picker's argument keys and
 * shows the picker in the child fragment manager, but only on a fresh creation. The dialog itself
 * adds only back-key handling and a black status bar.
 */
package app.imagepicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.entrance.web.BackKeyListener
import dialog.BaseDialog
import photopicker.PhotoPickerDialogFragment

class ImagePickerDialogFragment : BaseDialog() {

    override fun getTheme(): Int = R.style.Theme_AppCompat_NoActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each result the child picker posts under this key is posted again, unchanged and under
        // the same key, to this fragment's parent, and the listener is bound to this fragment's
        // lifecycle.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#requestImagePick",
            this
        ) { requestKey, result -> setFragmentResult(requestKey, result) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(BackKeyListener(this@ImagePickerDialogFragment, 7))
            window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view returned by super.onCreateView is ignored; this inflated layout becomes the
        // dialog content.
        return inflater.inflate(R.layout.dialog_cont, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child fragment manager brings the picker back itself, so showing it
        // again here would stack a second copy.
        if (savedInstanceState != null) return
        // Missing keys read as 0, false or null, and requireArguments throws if no arguments
        // bundle was set.
        val photosCount = requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#imagesCount")
        val setCustomCamera = requireArguments().getBoolean("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#argCustomCamera")
        val arrayOfPickerFileTypesList = requireArguments().getStringArray("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#pickerFileTypes")
        val videoMaxDuration = requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#videoMaxDuration")
        val videoMinDuration = requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#videoMinDuration")
        val getGeolocationEnabled = requireArguments().getBoolean("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#isGeolocationEnabled")
        val getGeolocationUrl = requireArguments().getString("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#geolocationUrl")
        // pickerRequestType is static shared state: 3 photos sets it to 3, while 0 or 1 leaves
        // whatever an earlier picker stored.
        if (photosCount > 1) PhotoPickerDialogFragment.pickerRequestType = photosCount
        PhotoPickerDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount", photosCount)
                putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#navContainerId", R.id.navContainer)
                putBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argCustomCamera", setCustomCamera)
                putStringArray("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#pickerFileTypes", arrayOfPickerFileTypesList)
                putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMaxDuration", videoMaxDuration)
                putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMinDuration", videoMinDuration)
                putBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#isGeolocationEnabled", getGeolocationEnabled)
                putString("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#geolocationUrl", getGeolocationUrl)
            }
        }.show(childFragmentManager, "kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#TransactionTag")
    }
}
