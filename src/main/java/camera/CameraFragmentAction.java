package camera;

import android.content.Intent;
import android.net.Uri;

import app.chooseimage.camera.CameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens this app's page in the system settings through the fragment's activity-result launcher,
 * whose callback checks the camera permission again on return.
 */
public final class CameraFragmentAction implements Function0 {
    public final CameraFragment fragment;
    public final int kind;

    public CameraFragmentAction(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        CameraFragment camera = this.fragment;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + camera.requireContext().getPackageName()));
        camera.getPickMediaLauncher().launch(intent);
        return Unit.INSTANCE;
    }
}
