/*
 * A Compose Density that copies the density from a base Density at construction and pairs it with
 * a font scale chosen by the caller.
 */
package app.timer;

import androidx.compose.ui.unit.Density;

public final class DensityWrapper implements Density {
    public final float density;
    public final float fontScale;

    public DensityWrapper(Density base, float scale) {
        // Density is read once into a final field, so later values from base are not picked up.
        this.density = base.getDensity();
        this.fontScale = scale;
    }

    @Override // androidx.compose.ui.unit.Density
    public final float getDensity() {
        return this.density;
    }

    @Override // androidx.compose.ui.unit.Density
    public final float getFontScale() {
        return this.fontScale;
    }
}
