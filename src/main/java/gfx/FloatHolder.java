/*
 * Each instance's values array is computed at construction from GlErrors.values by
 * ReaderUtils.toFloatArray.
 */
package gfx;

import D8.ReaderUtils;

import za.GlErrors;

public abstract class FloatHolder {
    public final float[] values = ReaderUtils.toFloatArray(GlErrors.values);
}
