/*
 * Immutable shadow description made of a packed color plus spread, x and y offsets and blur
 * radius. Instances are compared field by field with the color and Dp helpers, hashed over all
 * five values, and printed with Dp strings.
 */
package app.shadow3;

import kotlin.ULong;

import app.graphics.ColorValue;

import app.units.Dp;

import app.text2.CommonHelpers;

import app.coroutine.resume.Utils;


public final class ShadowParams {
    public final long color;
    public final float spread;
    public final float offsetX;
    public final float offsetY;
    public final float blurRadius;

    /**
     * This shorthand sets spread and offsetX to 0, so f becomes offsetY and f2 becomes blurRadius.
     * For example, (4, 8, c) equals (0, 0, 4, 8, c).
     */
    public ShadowParams(float f, float f2, long j) {
        this(0, 0, f, f2, j);
    }

    /**
     * Parameter order is spread, offsetX, offsetY, blurRadius, then color, which differs from the
     * order the fields are declared in.
     */
    public ShadowParams(float f, float f2, float f3, float f4, long j) {
        this.color = j;
        this.spread = f;
        this.offsetX = f2;
        this.offsetY = f3;
        this.blurRadius = f4;
    }

    @Override
    public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShadowParams)) {
                return false;
            }
            ShadowParams shadowParams = (ShadowParams) other;
            return ColorValue.equalsColor(this.color, shadowParams.color) && Dp.equalsDp(this.spread, shadowParams.spread) && Dp.equalsDp(this.offsetX, shadowParams.offsetX) && Dp.equalsDp(this.offsetY, shadowParams.offsetY) && Dp.equalsDp(this.blurRadius, shadowParams.blurRadius);
    }

    @Override
    public final int hashCode() {
        int stability = ColorValue.stability;
        ULong.Companion companion = ULong.Companion;
        // Accumulates color, spread, offsetX and offsetY, multiplying by 31 after each, then adds
        // blurRadius last. Example: color 1 with all floats 0 gives 31^4 = 923521.
        int result = (Float.hashCode(this.offsetY) + (Float.hashCode(this.offsetX) + (Float.hashCode(this.spread) + Long.hashCode(this.color) * 31) * 31) * 31) * 31;
        return Float.hashCode(this.blurRadius) + result;
    }

    @Override
    public final String toString() {
        String colorToString = ColorValue.colorToString(this.color);
        String dpString = Dp.toDpString(this.spread);
        String dpString2 = Dp.toDpString(this.offsetX);
        String dpString3 = Dp.toDpString(this.offsetY);
        String dpString4 = Dp.toDpString(this.blurRadius);
        // Output has the form ShadowParams(color=…, spread=…, offsetX=…, offsetY=…, blurRadius=…).
        StringBuilder sb = Utils.concatFive("ShadowParams(color=", colorToString, ", spread=", dpString, ", offsetX=");
        sb.append(dpString2).append(", offsetY=").append(dpString3).append(", blurRadius=");
        return CommonHelpers.appendTwoStrings(sb, dpString4, ")");
    }
}
