/*
 * Click handler for the card scan screen, with its action selected by kind. Kind 0 flips the
 * fragment's ready flag and uses it as the torch state, switching the camera flash and the overlay
 * background to match. Any other kind releases the camera and then starts a capture.
 */
package cardscan;

import scanview.CardScanFragment;
import android.view.View;

import app.databinding2.BaseCameraBinding;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

public final class CardScanClickListener implements View.OnClickListener {
   public final int kind;
   public final CardScanFragment fragment;

   public CardScanClickListener(CardScanFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      CardScanFragment fragment = this.fragment;
      switch (this.kind) {
         case 0: {
            // Toggles the torch and its button background.
            boolean wasOn = fragment.isReady();
            fragment.setReady(!wasOn);
            BaseCameraBinding binding = fragment.binding;
            // A null binding or view skips that visual update, but the flag has still been
            // flipped.
            if (binding != null) {
               CameraView cameraView = binding.camera;
               if (cameraView != null) {
                  cameraView.setFlash(!wasOn ? Flash.TORCH : Flash.OFF);
               }
            }

            BaseCameraBinding currentBinding = fragment.binding;
            if (currentBinding != null) {
               View overlay = currentBinding.overlayView;
               if (overlay != null) {
                  // The flag is read again after setReady, so the background follows the new
                  // state: true picks the first drawable, false the second.
                  overlay.setBackgroundResource(fragment.isReady() ? 2131231196 : 2131231195);
               }
            }
            return;
         }
         default: {
            CardScanFragment.Companion companion = CardScanFragment.Companion;
            // The camera is released before startCapture runs.
            fragment.releaseCamera();
            fragment.startCapture();
            return;
         }
      }
   }
}
