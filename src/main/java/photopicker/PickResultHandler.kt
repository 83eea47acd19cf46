/*
 * Turns a result bundle from the camera fragments into a picker result: id 0 reads the media
 * result key and any other id reads the image result key. An ErrorResult is first acknowledged to
 * the view model with PickErrorAcknowledged and then delivered like any other result. A missing
 * result does nothing.
 */
package photopicker

import android.os.Build
import android.os.Bundle
import app.imagepicker.ErrorResult
import app.imagepicker.ParcelableMarker
import photopicker2.PickErrorAcknowledged

class PickResultHandler (val pickerFragment: PhotoPickerDialogFragment, val id: Int) :
    Function2<String, Bundle, Unit> {

    override fun invoke(str: String, bundle: Bundle) {
        when (id) {
            0 -> {
                // API 33 and above use the typed getParcelable overload; older versions use the
                // untyped one.
                val parcelable = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#mediaPickResult", ParcelableMarker::class.java)
                } else {
                    bundle.getParcelable<ParcelableMarker>("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#mediaPickResult")
                }
                val parcelableMarker = if (parcelable == null) null else parcelable as ParcelableMarker
                // The view model gets PickErrorAcknowledged before the caller receives the
                // ErrorResult.
                if (parcelableMarker as? ErrorResult != null) {
                    pickerFragment.photoPickerViewModel.handleIntent(PickErrorAcknowledged)
                }
                if (parcelableMarker != null) {
                    pickerFragment.deliverResult(parcelableMarker)
                }
            }
            else -> {
                // Same steps as id 0, read under the image result key.
                val parcelable2 = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#imagePickResult", ParcelableMarker::class.java)
                } else {
                    bundle.getParcelable<ParcelableMarker>("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#imagePickResult")
                }
                val parcelableMarker2 = if (parcelable2 == null) null else parcelable2 as ParcelableMarker
                if (parcelableMarker2 as? ErrorResult != null) {
                    pickerFragment.photoPickerViewModel.handleIntent(PickErrorAcknowledged)
                }
                if (parcelableMarker2 != null) {
                    pickerFragment.deliverResult(parcelableMarker2)
                }
            }
        }
    }
}
