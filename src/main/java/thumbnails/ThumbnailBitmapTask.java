/*
 * Turns an ML Kit InputImage into a Bitmap. Images passing the format check go through
 * yuv420ToBitmap, and all others go through the base class's bufferToBitmap. Any exception during
 * conversion yields null instead of propagating, and stop does nothing.
 */
package thumbnails;

import app.call.model.BaseImageProcessor;

import com.google.mlkit.vision.common.InputImage;

import android.graphics.Bitmap;

public final class ThumbnailBitmapTask extends BaseImageProcessor {
    @Override // app.call.model.BaseImageProcessor
    public final void stop() {
    }

    public ThumbnailBitmapTask(InputImage visionImage) {
        super(visionImage);
    }

    @Override // app.call.model.BaseImageProcessor
    public final Bitmap getBitmap() {
        Bitmap yuv420ToBitmap;
        try {
            InputImage source = (InputImage) this.source;
            // 35 is the YUV_420_888 image format
            yuv420ToBitmap = source.getFormat() == 35 ? yuv420ToBitmap(source) : BaseImageProcessor.bufferToBitmap(source);
        } catch (Exception e) {
            String.valueOf(ThumbnailBitmapTask.class);
            // Callers must handle a null result, since conversion failures end here.
            yuv420ToBitmap = null;
        }
        return yuv420ToBitmap;
    }
}
