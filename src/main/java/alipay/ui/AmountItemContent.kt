/*
 * Renders the content of one amount item inside a flow row. It shows either the given title with
 * the tenge sign or the account's amount formatted as currency. When the item list has exactly one
 * entry, it also shows a small clickable label whose click lambda is remembered across
 * recompositions.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package alipay.ui

import alipay.model.AlipayAccount
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.base.FontSpec
import app.base.FontWeightValue
import app.call.status.UiHelpers
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.lambda2.BadgeConverter
import app.sheet.ColorTheme
import androidx.compose.foundation.clickable
import callbacks.ActionLambdas
import layout.ComposeCalls
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Used as a composable lambda; its constructor values are what it draws.
 */
class AmountItemContent(
    val useCustomText: Boolean,
    val title: String,
    val transaction: AlipayAccount,
    val items: List<*>,
    val onClick: () -> Any?,
    val textResId: Int
) : Function3<FlowRowScope, Composer, Int, Unit> {
    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        // When the masked change bits equal 16 and the composer allows skipping, the body is
        // skipped and the previous output is kept.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // For example, a title of "500" shows as "500 ₸"; otherwise the account's amount is
            // formatted with the default currency.
            val text = if (this.useCustomText) {
                this.title + " \u20b8"
            } else {
                CurrencyFormatter.formatCurrency(this.transaction.amount, Currency.DEFAULT, false)
            }
            val textStyle = UiHelpers.bodyTextStyle(composer)
            ComposeCalls.text(
                text,
                modifier,
                ColorTheme.color(composer, 2131099751),
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                textStyle,
                composer,
                48,
                0,
                65528
            )
            // The clickable label appears only when the list holds exactly one entry; an empty
            // list or several entries show just the amount.
            if (this.items.size == 1) {
                // The start and end replace-group calls must stay paired, or the composer's group
                // structure breaks.
                composer.startReplaceGroup(1542837208)
                val onClick = this.onClick
                val onClickChanged = composer.changed(onClick)
                var remembered = composer.rememberedValue()
                // A new click wrapper is made only when onClick changes or nothing is remembered
                // yet, so recompositions reuse the same lambda.
                if (onClickChanged || remembered === Composer.Empty) {
                    remembered = ActionLambdas(19, onClick)
                    composer.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<*>
                composer.endReplaceGroup()
                val clickModifier = modifier.clickable(onClick = function as () -> Unit)
                val label = ComposeCalls.stringResource(this.textResId, arrayOf(), composer)
                val color = ColorTheme.color(composer, 2131099694)
                composer.startReplaceGroup(-1404637695)
                // The label style is built inline: a regular (weight 400) font, 12sp text on a
                // 16sp line height with no letter spacing.
                val fontFamily = app.lambda2.createFontFamily(
                    com.bumptech.glide.e_2.i(FontSpec(FontWeightValue(400)))
                )
                val letterSpacing = 0.sp
                val lineHeight = 16.sp
                val fontSize = 12.sp
                val labelStyle = TextStyle(fontSize = fontSize, fontFamily = fontFamily, letterSpacing = letterSpacing, lineHeight = lineHeight)
                composer.endReplaceGroup()
                ComposeCalls.text(
                    label,
                    clickModifier,
                    color,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    labelStyle,
                    composer,
                    0,
                    0,
                    65528
                )
            }

        }
    }

}
