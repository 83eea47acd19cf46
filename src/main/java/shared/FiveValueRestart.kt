/*
 * Re-runs one of AppUtilsCompose's five-argument composables with the arguments captured when it
 * was built, as a Compose restart callback: kind 5 calls calendarScreen, a null kind calls
 * productImage, and any other kind runs nothing.
 */
package shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose's five-argument composables: kind 5 calendarScreen; built without a
 * kind, productImage.
 */
class FiveValueRestart(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val changed: Int,
    private val kind: Int?,
) : (Composer, Int) -> Unit {
    /** productImage's restart: the five arguments and its changed flags, no kind. */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, changed: Int) :
        this(first, second, third, fourth, fifth, changed, null)

    override fun invoke(composer: Composer, force: Int) {
        // Bit 1 is ORed into the stored changed value before ComposerUtils.changedFlags derives
        // the flags the composable receives; for example, a changed value of 4 goes in as 5.
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            5 -> AppUtilsCompose.calendarScreen(first as app.picker3.UiState, second as statelists.ObservableList,
                third as Function1<*, *>, fourth as Map<*, *>, fifth as androidx.compose.runtime.State<*>, composer, flags)
            // The casts follow productImage's parameter order, so an argument of another type
            // throws ClassCastException here.
            null -> AppUtilsCompose.productImage(first as String?, second as products.ImageSize, third as Modifier?,
                fourth as List<String>, fifth as badges.BadgeModel?, composer, flags)
        }
    }
}
