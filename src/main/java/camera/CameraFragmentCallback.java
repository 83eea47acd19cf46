/*
 * Routes two kinds of result back to a camera fragment, with the path chosen by the kind given at
 * construction. Kind 0 takes a returned activity result as a cue to recheck the camera permission.
 * It binds the camera when the permission is held and launches the fragment's permission request
 * otherwise. Any other kind receives that request's granted flag and either binds the camera or
 * shows an alert whose extra button carries a kind 2 fragment action.
 */
package camera;

import app.chooseimage.camera.CameraFragment;
import app.kid.AlertDialogBuilder;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.core.content.ContextCompat;

public final class CameraFragmentCallback implements ActivityResultCallback {
   public final int kind;
   public final CameraFragment fragment;

   public CameraFragmentCallback(CameraFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onActivityResult(Object result) {
      // Only 0 selects the activity-result path; every other value falls to the permission path,
      // where the result must be a Boolean.
      switch (this.kind) {
         case 0: {
            // The activity result is cast but not read; only the current permission state decides
            // what happens.
            ActivityResult activityResult = (ActivityResult) result;
            CameraFragment camera = this.fragment;
            // Bind the camera once the permission is granted, otherwise request it.
            if (ContextCompat.checkSelfPermission(camera.requireContext(), "android.permission.CAMERA") == 0) {
               // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is already
               // held.
               camera.bindCamera(false);
            } else {
               camera.getCameraPermissionLauncher().launch("android.permission.CAMERA");
            }
            return;
         }
         default: {
            // Unboxing throws if the result is null or not a Boolean.
            boolean granted = (Boolean) result;
            CameraFragment camera = this.fragment;
            if (granted) {
               camera.bindCamera(false);
            } else {
               // Reached only on denial, so the user sees an explanation instead of a silent
               // failure.
               AlertDialogBuilder builder = new AlertDialogBuilder(null, null, Integer.valueOf(2131951645), null,
                     Integer.valueOf(2131951646), null, 43);
               builder.addButton(camera.getString(2131952948), new CameraFragmentAction(camera, 2));
               builder.show(camera.requireContext());
            }
            return;
         }
      }
   }
}
