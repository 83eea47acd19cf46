package app.ui.theme;

import androidx.compose.material3.ShapeDefaults;
import androidx.compose.material3.Shapes;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/**
 * The theme's shapes (MaterialTheme's shapes slot, as ThemeSetup passes them): small, medium and large
 * rounded by RoundedCornerShape's int overload (corner percent) 8, 4 and 0.
 */
public abstract class DefaultPaddingHolder {

    public static final Shapes defaultPadding;

    static {
        // Mask 17 left the first and last slots (extraSmall, extraLarge) at their defaults.
        defaultPadding = new Shapes(ShapeDefaults.INSTANCE.getExtraSmall(), RoundedCornerShapeKt.RoundedCornerShape(8), RoundedCornerShapeKt.RoundedCornerShape(4), RoundedCornerShapeKt.RoundedCornerShape(0), ShapeDefaults.INSTANCE.getExtraLarge());
    }

}
