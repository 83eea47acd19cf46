package app.deeplink3

import android.support.v4.media.session.b_2
import android.graphics.Typeface
import fonts.AccountViewModel
import fonts.CallAction
import fonts.ClickListener2
import fonts.NamedFamily

/** Compose's platform typefaces before API 28 (a named family by its weight suffix, or the default), which R8 merged into ActorDialogs, split out as they stood there; no project file calls them through ActorDialogs. */
class PlatformTypefacesApi : AccountViewModel {

    override fun createNamed(
        spec: NamedFamily,
        style: CallAction,
        variant: Int,
    ): Typeface? {
        // Pick the family variant that matches the weight range.
        val match3 =
            when (style.weight / 100) {
                in 0..1 -> {
                    spec.name + "-thin"
                }
                in 2..3 -> {
                    spec.name + "-light"
                }
                4 -> {
                    spec.name
                }
                5 -> {
                    spec.name + "-medium"
                }
                in 6..7 -> {
                    spec.name
                }
                in 8..10 -> {
                    spec.name + "-black"
                }
                else -> {
                    spec.name
                }
            }
        // An empty name yields null here, which then falls back to the plain family below.
        val typefaceRegular = if (match3.isNotEmpty()) {
            createTypeface(match3, style, variant)
        } else {
            null
        }
        // A result equal to a system default means the variant family does not exist.
        val typefaceBySDK =
            if (typefaceRegular == null ||
                typefaceRegular == Typeface.create(Typeface.DEFAULT, b_2.o(style, variant)) ||
                typefaceRegular == createTypeface(null, style, variant)
            ) {
                null
            } else {
                typefaceRegular
            }
        val typefaceBySDKExtended =
            typefaceBySDK ?: createTypeface(spec.name, style, variant)
        return typefaceBySDKExtended
    }

    override fun createDefault(
        style: CallAction,
        variant: Int,
    ): Typeface? {
        return createTypeface(null, style, variant)
    }

    companion object {
        fun createTypeface(
            familyName: String?,
            style: CallAction,
            variant: Int,
        ): Typeface? {
            // The shared DEFAULT is returned only when nothing is customised. Any other style or
            // variant builds a new typeface.
            return if (ClickListener2.isSame(variant, 0) &&
                style == CallAction.DEFAULT &&
                (familyName == null || familyName.isEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                val androidStyle = b_2.o(style, variant)
                if (familyName != null && familyName.isNotEmpty()) {
                    Typeface.create(familyName, androidStyle)
                } else {
                    Typeface.defaultFromStyle(androidStyle)
                }
            }
        }
    }
}
