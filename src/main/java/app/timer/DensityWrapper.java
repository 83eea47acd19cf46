package app.timer;

import unit.ScreenDensity;

/**
 * ScreenDensity that keeps the base density but replaces the font scale.
 */
public final class DensityWrapper implements ScreenDensity {
    public final float density;
    public final float fontScale;

    public DensityWrapper(ScreenDensity base, float scale) {
        // Density is copied once here, so later changes to base are not seen.
        this.density = base.getDensity();
        this.fontScale = scale;
    }

    @Override // unit.ScreenDensity
    public final float getDensity() {
        return this.density;
    }

    @Override // unit.ScreenDensity
    public final float getFontScale() {
        return this.fontScale;
    }
}
