package app.bootstrap2

import android.graphics.Typeface
import app.typeface.AccountViewModel
import app.typeface.CallAction
import app.typeface.ClickListener2
import app.typeface.PaymentType

/**
 * Compose's platform typefaces (a named or default family at a weight and style, italic by the
 * style check) that R8 merged into AppBootstrap, split out as they stood there. No project file
 * calls them through AppBootstrap; the pre-28 form R8 merged into ActorDialogs is app.deeplink3.PlatformTypefacesApi.
 */
class PlatformTypefaces : AccountViewModel {

        companion object {
            fun createTypeface(family: String?, style: CallAction, weight: Int): Typeface {
                // Typeface.DEFAULT is returned only when the weight check fails for 0, the style
                // is NORMAL and no family is given. Any other combination builds a typeface, with
                // italic taken from the check against 1.
                if (!ClickListener2.matches(weight, 0) || style != CallAction.NORMAL || !family.isNullOrEmpty()) {
                    // A null family uses the default typeface as its base, while an empty string
                    // is passed to Typeface.create as a family name.
                    return Typeface.create(if (family == null) Typeface.DEFAULT else Typeface.create(family, Typeface.NORMAL), style.weight, ClickListener2.matches(weight, 1))
                } else {
                    return Typeface.DEFAULT
                }
            }
        }

        override fun createNamed(
            family: PaymentType,
            style: CallAction,
            weight: Int
        ): Typeface {
            return createTypeface(family.familyName, style, weight)
        }

        override fun createDefault(style: CallAction, weight: Int): Typeface {
            return createTypeface(null, style, weight)
        }
}
