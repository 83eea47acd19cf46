/*
 * Turns picker inputs into one-off PickerEvents for the dialog fragment. The state flow is built
 * from the option list and keeps that list, since no mutable reference to it is kept. handleIntent
 * maps each input to an event, and emitState sends it through a rendezvous channel exposed as
 * effectFlow. Choosing the media option derives a picker mode from the accepted MIME types and the
 * image count. A source selection wraps the picked URIs into a single-result or many-result
 * marker.
 */
package photopicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imagepicker.MediaUriResult
import app.imagepicker.MediaUrisResult
import app.imagepicker.ParcelableMarker
import app.picker.CameraOption
import app.picker.GalleryOption
import app.picker.GeolocationOption
import app.picker.ImageAndVideo
import app.picker.ImageOnly
import app.picker.MediaPickOption
import app.picker.PhotoPickOption
import app.picker.Readiness
import app.picker.VideoOnly
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import pickermvi.CameraClicked
import app.facecheck.event.Dismissed
import pickermvi.DocumentsClicked
import pickermvi.GalleryClicked
import photopicker2.ImageSourceSelection
import photopicker2.OpenCamera as LaunchCamera // the picker screen opens the in-app camera
import photopicker2.PickDocuments as LaunchDocuments
import pickermvi.LaunchFilePicker
import pickermvi.LaunchGallery
import photopicker2.OpenGeolocation as LaunchGeolocation
import photopicker2.MediaTypeSelection
import pickermvi.NoOp
import photopicker2.OnMediaPicked
import photopicker2.PhotoPickerState
import photopicker2.PickerEvent
import photopicker2.PickerInput
import photopicker2.StartPhotoPicker

class PhotoPickerViewModel(
    photoPickOptions: List<PhotoPickOption>,
    val imagesCount: Int,
    private val pickerFileTypes: Array<String>,
) : ViewModel() {

    /**
     * Only the read-only view is kept, so the state holds the constructor options for the
     * ViewModel's whole life.
     */
    val stateHolder: StateFlow<PhotoPickerState> =
        MutableStateFlow(PhotoPickerState(photoPickOptions)).asStateFlow()
    /**
     * A rendezvous channel: each send suspends until a collector receives it. receiveAsFlow hands
     * every event to exactly one collector, so events raised while nothing collects wait instead
     * of being replayed.
     */
    private val effectChannel: Channel<PickerEvent> = Channel()
    val effectFlow: Flow<PickerEvent> = effectChannel.receiveAsFlow()

    fun handleIntent(intent: PickerInput) {
        when (intent) {
            is MediaTypeSelection -> {
                val event: PickerEvent = when (intent.type) {
                    MediaPickOption -> {
                        var hasImage = false
                        var hasVideo = false
                        // The prefix match is case-sensitive, and other types are ignored. For
                        // ["image/jpeg", "video/mp4"] both flags become true.
                        pickerFileTypes.forEach { type ->
                            when {
                                type.startsWith("image/") -> hasImage = true
                                type.startsWith("video/") -> hasVideo = true
                            }
                        }
                        // The flag passed on is imagesCount > 1. With the types above and
                        // imagesCount 3 the result is ImageAndVideo(true); with no types and
                        // imagesCount 1 it is ImageOnly(false).
                        val readiness: Readiness = when {
                            hasVideo && hasImage -> ImageAndVideo(imagesCount > 1)
                            hasVideo -> VideoOnly(imagesCount > 1)
                            else -> ImageOnly(imagesCount > 1)
                        }
                        StartPhotoPicker(readiness)
                    }

                    GalleryOption -> NoOp
                    CameraOption -> {
                        LaunchFilePicker
                    }

                    GeolocationOption -> {
                        LaunchGeolocation
                    }
                }
                emitState(event)
            }

            is ImageSourceSelection -> {
                val source = intent.imageSource
                val uris = intent.list
                // A null list, an empty list or a list holding only nulls emits no event at all.
                if (uris != null) {
                    // For example, [uriA] gives MediaUriResult(uriA), while [uriA, null] has size
                    // 2 and gives a MediaUrisResult holding only uriA.
                    uris.filterNotNull().ifEmpty { null }?.let { pickedUris ->
                        // The single-result case is decided by the size of the original list
                        val result: ParcelableMarker =
                            if (uris.size == 1) MediaUriResult(pickedUris.first(), source)
                            else MediaUrisResult(ArrayList<android.os.Parcelable>(pickedUris), source)
                        emitState(OnMediaPicked(result))
                    }
                }
            }

            CameraClicked -> {
                emitState(LaunchCamera)
            }

            GalleryClicked -> {
                emitState(LaunchGallery)
            }

            DocumentsClicked -> {
                emitState(LaunchDocuments)
            }

            // A dismissal still sends an event, NoOp, through the channel.
            Dismissed -> {
                emitState(NoOp)
            }
        }
    }

    /**
     * Returns at once, and the send runs in viewModelScope, so a pending event is dropped when the
     * ViewModel is cleared.
     */
    fun emitState(event: PickerEvent) {
        viewModelScope.launch {
            effectChannel.send(event)
        }
    }
}
