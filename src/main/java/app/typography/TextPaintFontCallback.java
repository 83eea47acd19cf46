/*
 * Callback wrapper used while a font is being fetched. When a typeface arrives, it first has the
 * text appearance update the stored paint with it, then forwards the typeface to the wrapped
 * callback. Failure reasons are passed through unchanged.
 */
package app.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;

import app.util3.AppHelpers;

public final class TextPaintFontCallback extends AppHelpers {

    public final Context context;
    public final AppHelpers callback;
    public final TextAppearance textAppearance;
    public final TextPaint textPaint;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, AppHelpers callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void setStyle(int reason) {
        callback.setStyle(reason);
    }

    @Override
    public final void setTypeface(Typeface typeface, boolean immediate) {
        TextPaint paint = textPaint;
        // Because the paint is updated before forwarding, the outer callback already sees the
        // paint using the new typeface.
        this.textAppearance.updateTextPaintMeasureState(context, paint, typeface);
        callback.setTypeface(typeface, immediate);
    }
}
