/*
 * Callback contract for face check outcomes: failure, image result, or success.
 */
package app.facecheck.listener;

import thumbnails.ThumbnailBitmapTask;

public interface FaceCheckListener {
    void onFailure(Exception error);

    void onResult(ThumbnailBitmapTask imageData);

    void onSuccess();
}
