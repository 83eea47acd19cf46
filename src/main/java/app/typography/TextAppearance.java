/*
 * Reads a text appearance style into fields once at construction, then resolves a typeface and
 * applies color, shadow, size and letter spacing to a TextPaint. Typeface resolution is layered: a
 * synchronous load of the font resource first, then the family name, then the generic family
 * index. Once isFontResolved is set, no further loading is attempted. applyTextAppearance calls
 * applyFont, which either applies an already available font resource or applies a fallback now and
 * requests the font, reporting the outcome through an AppHelpers callback.
 */
package app.typography;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import fontrequest.FontRequestCallback;
import styleables.TextAppearanceStyleable;
import app.helpers.BorderModifiers;
import app.masking.ViewUtils;
import app.util3.AppHelpers;
import fontcompat.FontLoader;
import fontcompat.ResourceCallback;

public final class TextAppearance {
    public final int fontFamilyIndex;
    public final int fontResourceId;
    public final String fontFamily;
    public final ColorStateList textColor;
    public Typeface typeface;
    public final boolean hasLetterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    public final int textStyle;
    public float textSize;

    /**
     * Once true, loadTypeface returns the cached typeface and fetchFontAsync reports it
     * immediately without requesting anything.
     */
    public boolean isFontResolved = false;
    public final float letterSpacing;

    public TextAppearance(Context context, int baseResId) {
        // The values below are read by index into TEXT_APPEARANCE_ATTRS, so the indices must
        // follow that array's order.
        TypedArray appearance = context.obtainStyledAttributes(baseResId, TextAppearanceStyleable.TEXT_APPEARANCE_ATTRS);

        this.textSize = appearance.getDimension(0, 0.0f);
        this.textColor = ViewUtils.resolveColorStateList(context, appearance, 3);

        // Resolved but not kept.
        ViewUtils.resolveColorStateList(context, appearance, 4);
        ViewUtils.resolveColorStateList(context, appearance, 5);

        this.textStyle = appearance.getInt(2, 0);
        // Defaults to 1, which ensureTypeface maps to sans serif when the family name yields no
        // typeface.
        this.fontFamilyIndex = appearance.getInt(1, 1);

        // Index 12 takes priority; only when it holds no value is index 10 used for both the font
        // resource id and the family name.
        int fontFamilyId = 12;
        if (!appearance.hasValue(12)) {
            fontFamilyId = 10;
        }

        fontResourceId = appearance.getResourceId(fontFamilyId, 0);
        fontFamily = appearance.getString(fontFamilyId);

        appearance.getBoolean(14, false);

        shadowColor = ViewUtils.resolveColorStateList(context, appearance, 6);
        shadowDx = appearance.getFloat(7, 0.0f);
        shadowDy = appearance.getFloat(8, 0.0f);
        shadowRadius = appearance.getFloat(9, 0.0f);
        // The array is recycled before the second one is obtained, so nothing may be read from
        // appearance after this point.
        appearance.recycle();

        TypedArray letterSpacingTypedArray = context.obtainStyledAttributes(baseResId, TextAppearanceStyleable.LETTER_SPACING_ATTRS);
        // Letter spacing is applied to a paint only when the style sets it, so otherwise the paint
        // keeps its own spacing.
        hasLetterSpacing = letterSpacingTypedArray.hasValue(0);
        letterSpacing = letterSpacingTypedArray.getFloat(0, 0.0f);
        letterSpacingTypedArray.recycle();
    }

    /**
     * Fills typeface only while it is null: first from the family name with textStyle, then from
     * the generic family chosen by fontFamilyIndex. For example, index 2 gives SERIF recreated
     * with textStyle, and indices outside 1 to 3 give DEFAULT.
     */
    public final void ensureTypeface() {
        Typeface typeface = this.typeface;
        int style = this.textStyle;

        if (typeface == null) {
            final String fontFamily = this.fontFamily;
            if (fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, style);
            }
        }

        if (this.typeface == null) {
            switch (fontFamilyIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }

            this.typeface = Typeface.create(this.typeface, style);
        }
    }

    /**
     * Loads the font resource synchronously once and applies textStyle to it. ensureTypeface then
     * supplies a fallback if loading produced nothing, and the result is cached by setting
     * isFontResolved.
     */
    public final Typeface loadTypeface(Context context) {
        if (this.isFontResolved) {
            return this.typeface;
        }

        // Restricted contexts skip loading. Any exception from the loader is swallowed, and the
        // fallback path takes over.
        if (!context.isRestricted()) {
            try {
                typeface = FontLoader.loadSync(context, fontResourceId);

                if (typeface != null) {
                    typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (Exception exception) {
                // SKip...
            }
        }

        ensureTypeface();
        isFontResolved = true;
        return this.typeface;
    }

    /**
     * Ensures a typeface exists, then either reports it synchronously through callback.setTypeface
     * with true or requests the font resource and lets FontRequestCallback report later.
     */
    public final void fetchFontAsync(Context context, AppHelpers callback) {
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        int resourceId = fontResourceId;
        // With no font resource there is nothing to fetch, so the current typeface is treated as
        // final.
        if (resourceId == 0) isFontResolved = true;

        if (isFontResolved) {
            callback.setTypeface(typeface, true);
            return;
        }

        try {
            ResourceCallback resourceCallback = new FontRequestCallback(this, callback);

            ThreadLocal threadLocal = FontLoader.requestSlot;
            boolean backgroundThread = false;
            boolean retainLongCaching = false;

            if (context.isRestricted()) {
                // A restricted context fails the request at once with reason -4 instead of
                // fetching.
                resourceCallback.onFailure(-4);
            } else {
                FontLoader.fetchFont(context, resourceId, new TypedValue(), 0, resourceCallback, backgroundThread, retainLongCaching);
            }
        } catch (Resources.NotFoundException nfe) {
            isFontResolved = true;
            callback.setStyle(1);
        } catch (Exception e) {
            isFontResolved = true;
            callback.setStyle(-3);
        }
    }

    /**
     * True only when a font resource id is set, the context is not restricted, and the loader
     * returns a typeface without a callback. The typeface itself is discarded.
     */
    public final boolean hasFontResource(Context context) {
        boolean hasFontResource = false;
        Typeface typeface = null;

        int fontResourceId = this.fontResourceId;
        if (fontResourceId != 0) {
            ThreadLocal threadLocal = FontLoader.requestSlot;
            boolean backgroundThread = false;
            boolean retainLongCaching = true;

            if (!context.isRestricted()) {
                typeface = FontLoader.fetchFont(context, fontResourceId, new TypedValue(), 0, null, backgroundThread, retainLongCaching);
            }
        }

        if (typeface != null) hasFontResource = true;

        return hasFontResource;
    }

    public final void applyTextAppearance(Context context, TextPaint textPaint, AppHelpers callback) {
        applyFont(context, textPaint, callback);

        ColorStateList colorStateList = this.textColor;
        // The color is chosen for the paint's drawable state, falling back to the list's default
        // color, or to black when the style gave no text color.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);

        ColorStateList colorStateList2 = this.shadowColor;
        // A missing shadow color becomes 0, which is then passed to setShadowLayer.
        int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;

        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, colorForState);
    }

    /**
     * If the font resource is available now, it is loaded and applied. Otherwise the fallback
     * typeface is applied at once and the font is fetched, with TextPaintFontCallback updating
     * this paint when it arrives.
     */
    public final void applyFont(Context context, TextPaint textPaint, AppHelpers callback) {
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, loadTypeface(context));
        } else {
            ensureTypeface();
            applyTypefaceToPaint(context, textPaint, typeface);
            fetchFontAsync(context, new TextPaintFontCallback(this, context, textPaint, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // The configuration may produce an adjusted typeface; a null result keeps the given one.
        Typeface adjustedTypeface = BorderModifiers.createAdjustedTypeface(context.getResources().getConfiguration(), typeface);
        if (adjustedTypeface != null) typeface = adjustedTypeface;

        textPaint.setTypeface(typeface);
        // Only style bits the typeface itself lacks are simulated. For example, BOLD_ITALIC on a
        // bold typeface leaves ITALIC, giving no fake bold but a -0.25 skew.
        int style = this.textStyle & ~typeface.getStyle();

        textPaint.setFakeBoldText((style & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);

        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
