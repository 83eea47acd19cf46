package navbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.model2.Icon2

/**
 * The nav bar's left icon: a drawable, its content description (read by accessibility) and the
 * colour it is tinted with. It is the nav bar model's icon left content.
 */
fun NavBarIcon(
    @DrawableRes iconDrawableResId: Int,
    iconContentDescription: String?,
    @ColorRes iconTintColorResId: Int?,
): Icon2 = Icon2(
    iconDrawableResId = iconDrawableResId,
    iconTintColorResId = iconTintColorResId,
    iconContentDescription = iconContentDescription,
)
