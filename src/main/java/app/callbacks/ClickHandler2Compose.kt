/*
 * Runs one of six composables chosen by caseIndex, each getting capturedRef cast to the type it
 * takes and p1 cast to the Composer. A caseIndex with no branch does nothing, and invoke returns
 * Unit in every case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import badge.BadgeUiModel
import badges.Badge
import carditems.CardUiModel
import cards.CardModel
import cardui.ItemCard
import common.ModifierContent
import app.ui2.CardContent
import components.ItemContent
import items.ItemModel
import screen.ComposeScreen

/**
 * The composable cases of ClickHandler2, split out of it: p1 is the Composer, p2 the changed flags.
 */
class ClickHandler2Compose(val capturedRef: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            6 -> {
                val composer = p1 as Composer
                // This cast only checks that p2 is an Int and throws ClassCastException otherwise.
                // The value is then dropped.
                p2 as Int
                // The incoming p2 flags are not used; a fixed value is passed instead.
                ModifierContent(capturedRef as Modifier, composer, updateChangedFlags(1))
                // The branch result is discarded, and the method returns Unit at its end.
                Unit
            }
            9 -> {
                val composer = p1 as Composer
                p2 as Int
                ItemContent(capturedRef as ItemModel, composer, updateChangedFlags(1))
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                p2 as Int
                (capturedRef as ComposeScreen).Content(composer, updateChangedFlags(1))
                Unit
            }
            16 -> {
                val composer = p1 as Composer
                p2 as Int
                Badge(capturedRef as BadgeUiModel, composer, updateChangedFlags(1))
                Unit
            }
            17 -> {
                val composer = p1 as Composer
                p2 as Int
                // Passes 7 where the other composable cases pass 1.
                CardContent(capturedRef as CardModel, composer, updateChangedFlags(7))
                Unit
            }
            21 -> {
                val composer = p1 as Composer
                p2 as Int
                // The Modifier companion is supplied here, so only the card model is captured.
                ItemCard(Modifier, capturedRef as CardUiModel, composer, updateChangedFlags(1))
                Unit
            }
        }
        return Unit
    }
}
