package app.chooseimage.camera

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.picker.PreviewImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds one PreviewImage slot per expected photo; a slot with a null uri is still empty.
 */
class TakePictureViewModel(
    val photoCount: Int,
    val savedState: SavedStateHandle
) : ViewModel() {

    val photos: MutableStateFlow<List<PreviewImage>> = MutableStateFlow(savedState.savedPhotos())
    val photoState = photos.asStateFlow()

    val takePictureEvents = MutableSharedFlow<PreviewImage>()
    val takePictureFlow = takePictureEvents.asSharedFlow()

    val uploadEvents = MutableSharedFlow<Uri>()
    val uploadFlow = uploadEvents.asSharedFlow()

    val canUploadEvents = MutableSharedFlow<Boolean>()
    val canUploadFlow = canUploadEvents.asSharedFlow()

    /**
     * With one photo the list of slots is not used, and the single image is saved directly.
     */
    val isMultiple: Boolean = photoCount > 1

    /*
     * The same state under the names the camera screen (CameraFragment and its collectors) reads:
     * its preview collector opens the picture overview for each taken image as TakePictureFragment's
     * does for takePictureFlow, its selection collector fills the list and the ready/capture buttons
     * as TakePictureFragment's does from photoState, and it saves the slots under this model's
     * "#savedImages" key.
     */
    val photoPreview get() = takePictureFlow
    val selectedMedia get() = photoState
    val savedImages get() = photos
    val savedStateHandle get() = savedState
    val multiSelectEnabled get() = isMultiple
    /** A single-photo upload request ([emitCanUpload]) asks the camera screen to take the image. */
    val captureRequested get() = canUploadFlow

    /** The ready button (TakePictureFragment's upload button) needs at least one taken image. */
    fun isReadyButtonEnabled(): Boolean = anySelected()

    /** Every expected photo is taken, so no further capture (TakePictureFragment's preview button). */
    fun isLimitReached(): Boolean = allSelected()

    // Restores the saved images, or creates one empty slot per expected photo
    private fun SavedStateHandle.savedPhotos(): List<PreviewImage> =
        get<List<PreviewImage>>("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureViewModel#savedImages")
            ?: Array(photoCount) { PreviewImage() }.toList()

    /**
     * True for an empty list, which happens when photoCount is zero.
     */
    fun allSelected(): Boolean = photos.value.all { it.uri != null }

    fun anySelected(): Boolean = photos.value.any { it.uri != null }

    fun addPhoto(uri: Uri) {
        if (isMultiple) {
            // Fills the first empty slot and keeps its id; if every slot is full, the uri is
            // dropped.
            photos.value.firstOrNull { it.uri == null }?.let {
                val image = PreviewImage(uri = uri, id = it.id)
                // A new list is assigned so the state flow sees a changed value and emits it.
                photos.value = photos.value.toMutableList()
                    .apply { set(indexOf(it), image) }
            }
        } else {
            val image = PreviewImage(uri = uri)
            viewModelScope.launch {
                SaveSelectionCoroutine(this@TakePictureViewModel, image)(this)
            }
        }
    }

    fun removePhoto(previewImage: PreviewImage) {
        // An empty slot is appended for each removed image, so the list keeps its length and
        // filled slots move forward.
        photos.value = photos.value.toMutableList().let {
            val isRemoved = it.remove(previewImage)
            if (isRemoved) {
                it.add(PreviewImage())
                // The file is deleted off the main thread, and only when the image was actually in
                // the list.
                viewModelScope.launch(Dispatchers.IO) {
                    previewImage.deletePhoto()
                }
            }
            it
        }
    }

    /**
     * One slot's upload ([uploadAll] starts one per slot at once): a filled slot's uri goes to the
     * upload collectors ([emitPhotoUri]); an empty slot has nothing to upload.
     */
    suspend fun PreviewImage.uploadPhoto() {
        uri?.let { emitPhotoUri(it) }
    }

    fun uploadPhotos() {
        if (isMultiple) {
            viewModelScope.launch(Dispatchers.IO) {
                uploadAll(this)
            }
        } else {
            viewModelScope.launch {
                emitCanUpload()
            }
        }
    }
}
