/*
 * Renders an amount-entry form: a numeric input field built from InputSum2Model and, when the
 * model has a caption link, a two-part row beneath it. The raw typed text lives in the
 * caller-owned valueState, while both input callbacks receive that text parsed as a BigDecimal.
 * Edits go out through onValueChange, the field's own click through onSubmit, and a tap on the
 * caption link through onClick.
 */
package app.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import app.R

import app.input.model.BaseInputUiModel
import app.link.LinkUiModel
import app.link.StatusType
import app.ui.inputmodel.MultiInputUiModel

import app.executors.UiHelpers

import inputsum.InputSum2Model

import com.bumptech.glide.ActionRowContent

import java.math.BigDecimal

/**
 * The caller owns valueState and amount. Amount serves only as the fallback for text that does not
 * parse, and it is never written back into the field.
 */
@Composable
fun CheckoutContent(
    modifier: Modifier = Modifier,
    model: InputSum2Model,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    valueState: MutableState<String>,
    amount: BigDecimal,
    onValueChange: (BigDecimal) -> Unit,
    onSubmit: (BigDecimal) -> Unit,
    onClick: () -> Unit
) {

    // Reading the state here subscribes this composable, so each write from the field's callbacks
    // recomposes it with the new text.
    val value = valueState.value

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.screen_padding),
                top = dimensionResource(R.dimen.spacing16),
                end = dimensionResource(R.dimen.screen_padding),
                bottom = dimensionResource(R.dimen.spacing12)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing12)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyboard type is forced to Number whatever the caller passed, while the other options
        // and the actions pass through unchanged. Both callbacks store the raw text first, so the
        // field keeps showing exactly what was typed, then parse it: "12.50" yields 12.50, while
        // "1,5" fails toBigDecimalOrNull and the callback receives amount instead.
        InputField(
            value = value,
            model = MultiInputUiModel(
                baseInputUiModel = BaseInputUiModel(
                    state = model.state,
                    subhead = model.subheadText,
                    filter = model.filter
                ),
                hintText = model.helperText
            ),
            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Number),
            keyboardActions = keyboardActions,
            onValueChange = { newValue ->
                valueState.value = newValue
                onValueChange(newValue.toBigDecimalOrNull() ?: amount)
            },
            onClick = { newValue ->
                valueState.value = newValue
                onSubmit(newValue.toBigDecimalOrNull() ?: amount)
            }
        )

        // Without a caption link, no row is drawn. Min intrinsic height sizes the row to its
        // tallest child, which gives the divider a finite height to fill.
        model.captionLink?.let { spec ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        horizontal = dimensionResource(R.dimen.spacing16),
                        vertical = dimensionResource(R.dimen.spacing14)
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spacing16),
                    Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights split the row in half around the divider; end alignment pushes
                // this text against it. Spec's key/value are nullable: a missing one is drawn
                // empty (chosen; inputsumui draws the same caption link skipping a null part).
                Text(
                    text = spec.key.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.alertTextColor),
                    textAlign = TextAlign.End,
                    style = UiHelpers.createButtonStyle()
                )
                // Stretches to the row height that the two texts beside it determine.
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight().width(IntrinsicSize.Min)
                )
                // Shares the row equally with the key text and forwards taps straight to onClick,
                // with no amount attached.
                ActionRowContent(
                    model = LinkUiModel(
                        text = spec.value.orEmpty(),
                        size = StatusType.M
                    ),
                    modifier = Modifier.weight(1f),
                    onClick = onClick
                )
            }
        }
    }
}
