package fonts

import androidx.compose.ui.text.font.FontWeight

/**
 * The font item of a given weight that the lowered text styles hand to com.bumptech.glide.e_2.i before
 * building their FontFamily (JsonUtils' badge and page counter, BadgeConverter, UiHelpersCompose).
 */
class WeightedFont(@JvmField val weight: FontWeight)
