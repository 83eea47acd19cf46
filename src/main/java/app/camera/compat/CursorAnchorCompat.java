/*
 * Forwards the bounds of one visible line to a CursorAnchorInfo builder through a static helper.
 */
package app.camera.compat;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorCompat {
    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
