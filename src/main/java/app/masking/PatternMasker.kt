package app.masking

import android.content.Context
import android.widget.TextView
import app.input.InputType
import app.payments2.TransferHelpers

object PatternMasker {
    val currencyRegex = Regex("\\d+(?:\\s\\d+)*(?:[.,]\\d{1,2})?\\s*([₸Cß\$]|USD|(\\bБ\\b(?!\\p{L})))")
    val phoneRegex = Regex("\\b\\+?[^12345690]?[78]?\\s?\\(?7\\d{2}\\)?\\s?\\d{3}[\\s-]?(\\d{2})[\\s-]?(\\d{2})\\b")
    val digitsRegex = Regex("\\b\\d{3,}\\b")
    val carNumberRegex = Regex("(\\d{3}[A-Z]{2,3}\\d{2}|[A-Z]\\d{3}[A-Z]{2,3})")
    val specialWordsRegex = Regex("\\bқазақ|\\bҚазақстан|\\bрақмет", RegexOption.IGNORE_CASE)
    val qLetterRegex = Regex("[ӘәҒғҚқҢңӨөҰұҮүҺһІі]")
    val formulaWordsRegex = Regex("\\bкВт\\.ч|\\bКф\\.трансформ\\.", RegexOption.IGNORE_CASE)
    val symbolRegex = Regex("[,-]")

    fun maskText(context: Context,text: String,symbols: Boolean = true,params:List<InputType>? = null): String {
        val initialText = text
        var tempSourceText = text
        var modifiedText = text

        val keyValuePairs = arrayOf(
            currencyRegex to InputType.CURRENCY,
            phoneRegex to InputType.PHONE_NUMBER,
            carNumberRegex to InputType.CAR_NUMBER,
            digitsRegex to InputType.DIGITS,
            specialWordsRegex to InputType.SPECIAL_WORDS,
            qLetterRegex to InputType.Q_LETTER,
            formulaWordsRegex to InputType.FORMULA_WORDS
        )
        // The linked map keeps insertion order, so currency is matched before phone, car number
        // and bare digits, and a number already taken as currency is not masked again as digits.
        val list = linkedMapOf(*keyValuePairs)

        if (symbols) {
            // Symbols are added last so commas and dashes are only masked after the number
            // patterns have consumed the ones inside amounts and phones.
            list[symbolRegex] = InputType.SYMBOL
        }

        // With params given, the whole input is formatted once per entry and the built-in patterns
        // are skipped; an empty list falls through to the pattern pass.
        if(params!=null && params.isNotEmpty()){
            for (regex in params){
                modifiedText = modifiedText.replace(initialText, TransferHelpers.formatMessage(context,initialText, regex), ignoreCase = false)
                tempSourceText = tempSourceText.replace(initialText, "", ignoreCase = false)
            }
        } else{
            for ((regex, replacement) in list) {
                // Each pattern searches the text left after earlier matches were removed
                regex.findAll(tempSourceText).forEach { matchResult ->
                    val matchText = matchResult.value
                    val replacementText = TransferHelpers.formatMessage(context, matchText, replacement)
                    // Replacement is by literal text across the whole string, so every repeat of a
                    // matched value is replaced, not only the matched position.
                    modifiedText = modifiedText.replace(matchText, replacementText, ignoreCase = false)
                    tempSourceText = tempSourceText.replace(matchText, "", ignoreCase = false)
                }
            }
        }
        return modifiedText
    }

    /**
     * [maskText] in the defaults-mask form its callers write (ThunkAction 3): bit 8 of [mask] leaves
     * [params] at its default (none). The symbols flag is not passed, so it keeps its default.
     */
    fun maskWithLimit(mask: Int, context: Context, text: String, params: List<InputType>?): String =
        maskText(context, text, params = if (mask and 8 != 0) null else params)

    /**
     * [maskWithLimit] under the name the subtitle and label formatters and the stepper's label
     * (app.alipay.ClickHandler kind 24) call it by, with the same defaults mask (12: symbols and
     * params at their defaults).
     */
    @JvmStatic
    fun mask(mask: Int, context: Context, text: String, params: List<InputType>?): String =
        maskWithLimit(mask, context, text, params)

}

/**
 * Gives a screen reader [text] of [view] in its spoken form ([PatternMasker.maskText]) while masking
 * is on ([ViewUtils.isMaskingEnabled]); otherwise the view's description is left as it is. Called
 * after the text is set.
 */
fun ViewUtils.applyMask(view: TextView, text: CharSequence?) {
    if (text == null || !isMaskingEnabled(view.context)) return
    view.contentDescription = PatternMasker.maskText(view.context, text.toString())
}
