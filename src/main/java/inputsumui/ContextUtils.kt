package inputsumui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.input.model.NumericFilter
import inputsum.InputSum2Model
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The sum input that DsInputSum2 hosts.
 */
object ContextUtils {

    /**
     * Subhead, the amount field with the filter's suffix, then the error message (or the helper
     * text) and the caption link. The amount is typed with the filter's separators and digit
     * limits; an edit that breaks them is refused. An empty field is zero. [value] set from
     * outside replaces the text; the field is read-only while the state is inactive.
     */
    @Composable
    fun InputSum2(
        value: BigDecimal,
        model: InputSum2Model,
        modifier: Modifier,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        onValueChanged: (BigDecimal) -> Unit,
        onFocusChanged: ((Boolean) -> Unit)?,
        onLinkClicked: (() -> Unit)?,
    ) {
        val filter = model.filter
        var typed by remember { mutableStateOf(TextFieldValue("")) }
        // A value that differs from the typed text came from outside: it is shown as the text.
        val field = if (parseAmount(typed.text, filter)?.second?.compareTo(value) == 0) {
            typed
        } else {
            formatAmount(value, filter).let { TextFieldValue(it, TextRange(it.length)) }
        }
        val error = model.state as? ErrorState
        val colors = MaterialTheme.colorScheme
        Column(modifier = Modifier.fillMaxWidth()) {
            model.subheadText?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)
            }
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
                BasicTextField(
                    value = field,
                    onValueChange = { edit ->
                        val parsed = parseAmount(edit.text, filter) ?: return@BasicTextField
                        typed = TextFieldValue(parsed.first, TextRange(parsed.first.length))
                        onValueChanged(parsed.second)
                    },
                    modifier = modifier
                        .weight(1f, fill = false)
                        .onFocusChanged { onFocusChanged?.invoke(it.isFocused) },
                    enabled = model.state !is InactiveState,
                    textStyle = MaterialTheme.typography.headlineMedium.copy(color = colors.onSurface),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                )
                if (filter.suffix.isNotEmpty()) {
                    Text(
                        text = " " + filter.suffix,
                        style = MaterialTheme.typography.headlineMedium,
                        color = colors.onSurfaceVariant,
                    )
                }
            }
            val helper = error?.message ?: model.helperText
            if (!helper.isNullOrEmpty()) {
                Text(
                    text = helper,
                    style = MaterialTheme.typography.bodySmall,
                    color = if (error != null) colors.error else colors.onSurfaceVariant,
                )
            }
            model.captionLink?.let { link ->
                Row(modifier = Modifier.padding(top = 4.dp)) {
                    link.key?.let {
                        Text(text = "$it ", style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
                    }
                    link.value?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.bodySmall,
                            color = colors.primary,
                            modifier = Modifier.clickable(enabled = onLinkClicked != null) { onLinkClicked?.invoke() },
                        )
                    }
                }
            }
        }
    }

    /**
     * The typed text as shown (integral digits grouped, the filter's decimal separator) and its
     * amount; null when it has other characters, a second separator, or more digits than the
     * filter allows. Either '.' or ',' is taken as the separator while the filter allows
     * fraction digits; the grouping separator and spaces are dropped.
     */
    private fun parseAmount(text: String, filter: NumericFilter): Pair<String, BigDecimal>? {
        val plain = text.filter { it != filter.groupingSeparator && !it.isWhitespace() }
        val separatorAt = plain.indexOfFirst { it == filter.decimalSeparator || it == '.' || it == ',' }
        val integral = (if (separatorAt < 0) plain else plain.substring(0, separatorAt)).trimStart('0')
        val fraction = if (separatorAt < 0) null else plain.substring(separatorAt + 1)
        if (!integral.all { it.isDigit() } || fraction?.all { it.isDigit() } == false) return null
        if (integral.length > filter.maxIntegralDigits) return null
        if (fraction != null && (filter.maxFractionDigits <= 0 || fraction.length > filter.maxFractionDigits)) return null
        if (plain.isEmpty()) return "" to BigDecimal.ZERO
        val shownIntegral = group(integral.ifEmpty { "0" }, filter.groupingSeparator)
        val shown = if (fraction == null) shownIntegral else shownIntegral + filter.decimalSeparator + fraction
        val amount = BigDecimal(integral.ifEmpty { "0" } + if (fraction.isNullOrEmpty()) "" else ".$fraction")
        return shown to amount
    }

    /** [value] as the field shows it; zero is an empty field. */
    private fun formatAmount(value: BigDecimal, filter: NumericFilter): String {
        if (value.signum() == 0) return ""
        val plain = value.setScale(filter.maxFractionDigits.coerceAtLeast(0), RoundingMode.DOWN)
            .stripTrailingZeros().abs().toPlainString()
        val integral = plain.substringBefore('.')
        val fraction = plain.substringAfter('.', "")
        val grouped = group(integral, filter.groupingSeparator)
        return if (fraction.isEmpty()) grouped else grouped + filter.decimalSeparator + fraction
    }

    /** Digits in groups of three from the right, e.g. "1234567" becomes "1 234 567". */
    private fun group(digits: String, separator: Char): String =
        digits.reversed().chunked(3).joinToString(separator.toString()).reversed()
}
