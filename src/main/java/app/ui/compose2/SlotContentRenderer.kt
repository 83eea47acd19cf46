/*
 * Renders one of two slot contents into a ContentScope, chosen by kind: kind 0 draws a box filled
 * with a theme color and clipped to AlphaColor.defaultShape, and any other kind draws a
 * theme-tinted icon centered in a box layout. Compose drives it as a three-argument function
 * (scope, composer, changed flags), and both branches skip work when the composer allows it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose2

import layout.ComposeCalls
import android.os.Parcelable
import kotlin.jvm.functions.Function3 as TriFunction
import app.sheet.ActionHandler
import app.sheet.ColorTheme
import app.scope.ContentScope
import app.layout.BoxLayout
import app.icon.Icon2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier as Modifier2
import app.promo.PromoPlacement
import app.graphics.AlphaColor
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.c_2

class SlotContentRenderer(
    val modifier: Modifier2,
    val kind: Int,
) : TriFunction<ContentScope, Composer, Int, Unit> {

    init {
        if (kind == KIND_SPINNER) {
            // Reading CREATOR forces the class to be initialized
            val creator: Parcelable.Creator<PromoPlacement> = PromoPlacement.CREATOR
        }
    }

    override fun invoke(it: ContentScope, composer: Composer, changed: Int) {
        val modifier = this.modifier
        // Only kind 0 takes the divider branch; kind 1 and any other value fall through to the
        // icon branch.
        when (kind) {
            KIND_DIVIDER -> {
                // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer is skipping:
                // changed = 16 reuses the prior output, while 17 or 0 draws again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    BoxLayout.box(
                        androidx.compose.foundation.a_2.b(
                            c_2.d(c_2.c(modifier, 1.0f), 183),
                            ColorTheme.color(composer, 2131099705),
                            AlphaColor.defaultShape
                        ),
                        composer,
                        0
                    )
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val creator: Parcelable.Creator<PromoPlacement> = PromoPlacement.CREATOR
                    val sized = c_2.d(modifier, 100)
                    // The center alignment puts the icon in the middle of the sized area.
                    val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    // The content lambda ignores its own composer and flag parameters and draws
                    // the icon with the outer composer.
                    ComposeCalls.layout(sized, measurePolicy, { _: Composer, _: Int ->
                    Icon2.icon(
                        ActionHandler.painter(composer, 2131231358),
                        null,
                        null,
                        ColorTheme.color(composer, 2131099728),
                        composer,
                        48,
                        4
                    )
                    }, composer, 0)
                }
            }
        }
    }

    private companion object {
        const val KIND_DIVIDER: Int = 0
        const val KIND_SPINNER: Int = 1
    }
}
