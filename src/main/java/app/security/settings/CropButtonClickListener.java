/*
 * Click handler for the crop fragment, where kind chooses the action taken on the
 * CropImageFragment. Kind 0 rotates the crop view by 90 degrees. Kind 1 crops to exactly 300 by
 * 300 pixels, delivers either the bitmap or a failure, and then deletes the temporary image. Any
 * other kind delivers a failure without cropping.
 */
package app.security.settings;

import android.graphics.Bitmap;
import android.view.View;

import app.bitmap.BitmapFailure;
import app.bitmap.BitmapResult;

import com.canhub.cropper.CropImageView;

import com.canhub.cropper.CropImageView.RequestSizeOptions;

public final class CropButtonClickListener implements View.OnClickListener {

    public final CropImageFragment fragment;
    public final int kind;

    public CropButtonClickListener(CropImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
             { CropImageView cropImageView = fragment.cropView;
                // When cropView is null the click does nothing.
                if (cropImageView != null) {
                    cropImageView.rotateImage(90);
                }
                return;}

            case 1: { CropImageView cropImageView2 = fragment.cropView;
                Bitmap croppedBitmap = null;
                // A null view leaves croppedBitmap null, so the fragment receives
                // BitmapFailure.INSTANCE_B instead of an exception.
                if (cropImageView2 != null) {
                    croppedBitmap = cropImageView2.getCroppedImage(
                            300,
                            300,
                            RequestSizeOptions.RESIZE_EXACT
                    );
                }
                if (croppedBitmap != null) {
                    fragment.deliverResult(new BitmapResult(croppedBitmap));
                } else {
                    fragment.deliverResult(BitmapFailure.INSTANCE_B);
                }
                // Runs on both success and failure, and only after the result has been delivered.
                fragment.deleteTempImage();
                return;}

            default: {
                // INSTANCE_A is a different failure value from the INSTANCE_B that kind 1 sends
                // when cropping yields no bitmap.
                BitmapFailure failure = BitmapFailure.INSTANCE_A;
                fragment.deliverResult(failure);
                return;
            } } } }
