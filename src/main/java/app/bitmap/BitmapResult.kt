/*
 * Wraps a decoded Android Bitmap as one kind of ImageResult.
 */
package app.bitmap

import android.graphics.Bitmap

internal class BitmapResult(val bitmap: Bitmap) : ImageResult()
