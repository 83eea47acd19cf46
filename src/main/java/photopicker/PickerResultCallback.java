/*
 * Routes the results of the photo picker's activity launches back into PhotoPickerDialogFragment,
 * and kind tells which launch the callback serves. Kinds 0 to 3 turn picked URIs, from the photo
 * library or from documents, into an ImageSourceSelection for the view model. Kind 4 and all other
 * kinds report an outcome both as a fragment result and as a view model event.
 */
package photopicker;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;

import app.imagepicker.AccountState;
import app.imagepicker.ArrestedListener;
import app.imagepicker.FieldType;
import app.picker.CaptureSource;
import kotlin.collections.CollectionsKt;
import photopicker2.AccountType;
import photopicker2.ActivityResultReceived;
import app.model.parcel.EventRepository;
import photopicker2.ImageSourceSelection;

public final class PickerResultCallback<O> implements ActivityResultCallback<O> {

    /**
     * Must match the result type of the launch this callback is registered for, since each branch
     * casts O to a List, a Uri or a Boolean and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final PhotoPickerDialogFragment owner;

    public PickerResultCallback(PhotoPickerDialogFragment photoPickerDialogFragment, int i) {
        this.kind = i;
        this.owner = photoPickerDialogFragment;
    }

    @Override
    public final void onActivityResult(O obj) {
        switch (this.kind) {
            case 0:
                List<? extends Uri> uris = (List) obj;
                owner.getPhotoPickerViewModel().handleIntent(new ImageSourceSelection(CaptureSource.PHOTO_LIBRARY, uris));
                return;
            case 1:
                Uri it = (Uri) obj;
                // The single URI goes as a one-element list.
                owner.getPhotoPickerViewModel().handleIntent(new ImageSourceSelection(CaptureSource.PHOTO_LIBRARY, CollectionsKt.listOf(it)));
                return;
            case 2:
                List<? extends Uri> uris2 = (List) obj;
                owner.getPhotoPickerViewModel().handleIntent(new ImageSourceSelection(CaptureSource.DOCUMENTS, uris2));
                return;
            case 3:
                Uri it2 = (Uri) obj;
                // The single document URI goes as a one-element list.
                owner.getPhotoPickerViewModel().handleIntent(new ImageSourceSelection(CaptureSource.DOCUMENTS, CollectionsKt.listOf(it2)));
                return;
            case 4:
                // Unboxing throws NullPointerException if the result is null.
                boolean success = (Boolean) obj;
                PhotoPickerDialogFragment photoPickerDialogFragment = owner;
                // On true the fragment gets FieldType and the view model AccountType; on false
                // they get ArrestedListener and EventRepository. In both cases the fragment is
                // told first.
                if (success) {
                    photoPickerDialogFragment.deliverResult(FieldType.INSTANCE);
                    photoPickerDialogFragment.getPhotoPickerViewModel().onEvent(AccountType.INSTANCE);
                    return;
                }
                photoPickerDialogFragment.deliverResult(ArrestedListener.INSTANCE);
                photoPickerDialogFragment.getPhotoPickerViewModel().onEvent(EventRepository.INSTANCE);
                return;
            default:
                // Here the order is reversed: the view model event goes out before the fragment
                // result.
                PhotoPickerDialogFragment photoPickerDialogFragment2 = owner;
                photoPickerDialogFragment2.getPhotoPickerViewModel().onEvent(ActivityResultReceived.INSTANCE);
                photoPickerDialogFragment2.deliverResult(AccountState.INSTANCE);
                return;
        }
    }
}
