/*
 * Turns a Back key press on the photo picker's bottom sheet into a cancellation: the fragment
 * receives CancelledResult and the sheet is dismissed.
 */
package photopicker;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.imagepicker.CancelledResult;

public final class PickerBackKeyListener implements DialogInterface.OnKeyListener {

    public final PhotoPickerDialogFragment owner;
    public final BottomSheetDialog dialog;

    public PickerBackKeyListener(PhotoPickerDialogFragment photoPickerDialogFragment, BottomSheetDialog bottomSheetDialog) {
        this.owner = photoPickerDialogFragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the release of Back acts, so one press delivers one result. The press itself and
        // other keys return false and are left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            CancelledResult cancelledResult = CancelledResult.INSTANCE;
            // The result is delivered before dismissing, so the fragment learns of the cancel
            // first.
            owner.deliverResult(cancelledResult);
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
