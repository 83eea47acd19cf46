package thumbnails;

import app.call.model.BaseImageProcessor;

import ma.VisionImage;

import android.graphics.Bitmap;

/**
 * Turns a vision image into a bitmap, for example for a thumbnail; stop holds no resources.
 */
public final class ThumbnailBitmapTask extends BaseImageProcessor {
    @Override // app.call.model.BaseImageProcessor
    public final void stop() {
    }

    public ThumbnailBitmapTask(VisionImage visionImage) {
        super(visionImage);
    }

    @Override // app.call.model.BaseImageProcessor
    public final Bitmap getBitmap() {
        Bitmap yuv420ToBitmap;
        try {
            VisionImage source = (VisionImage) this.source;
            // 35 is the YUV_420_888 image format
            yuv420ToBitmap = source.format == 35 ? yuv420ToBitmap(source) : BaseImageProcessor.yuvToJpegBitmap(source);
        } catch (Exception e) {
            String.valueOf(ThumbnailBitmapTask.class);
            yuv420ToBitmap = null;
        }
        return yuv420ToBitmap;
    }
}
