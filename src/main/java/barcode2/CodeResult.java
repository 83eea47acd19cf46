/*
 * Exposes read-only accessors for a bounding Rect, corner Points, flags, format and text.
 */
package barcode2;

import android.graphics.Point;
import android.graphics.Rect;

public interface CodeResult {
    Rect getBoundingBox();

    Point[] getCornerPoints();

    int getFlags();

    int getFormat();

    String getText();
}
