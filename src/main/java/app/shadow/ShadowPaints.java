/*
 * Holds the paints, path and gradient stop tables used to draw a shadow, with stop colors taken
 * from one base color.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final int[] colors3 = new int[3];
    public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
    public static final int[] colors4 = new int[4];
    /**
     * The four-stop table repeats position 0, so its first two colors meet at the start with no
     * blend between them.
     */
    public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};
    public int mainAlpha;
    public int midAlpha;
    public final Paint blurPaint = new Paint(4);
    public final Paint clearPaint = new Paint();
    public final Paint maskPaint;
    public int endAlpha;
    public final Paint startPaint;
    public final Path shadowPath;

    public ShadowPaints() {
        this.blurPaint.setStyle(Paint.Style.FILL);
        // Copied after the FILL style is set, so the mask paint fills as well.
        this.maskPaint = new Paint(this.blurPaint);
        this.shadowPath = new Path();
        this.startPaint = new Paint();
        setBaseColor(-16777216);
        this.clearPaint.setColor(0);
    }

    // Derives the three gradient stop colors from the base color.
    public final void setBaseColor(int i) {
        this.mainAlpha = ColorUtils.setAlphaComponent(i, 68);
        this.midAlpha = ColorUtils.setAlphaComponent(i, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(i, 0);
        this.startPaint.setColor(this.mainAlpha);
    }
}
