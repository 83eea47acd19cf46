package app.model.limit

import android.content.Context
import app.strings.StringResolver

/**
 * A merged helper; [kind] selects its role. Kind 5 is the accessibility masker's car number
 * formatter (TransferHelpers.formatMessage for InputType.CAR_NUMBER): the digit and letter groups
 * of a plate ("123ABC02", "A123BC") are spoken apart, as "123 ABC 02". DeepLinkHandler builds
 * kind 2 for its preferences component; nothing there calls a member of it.
 */
class Limit(private val kind: Int) : StringResolver {

    override fun resolveString(context: Context, str: String): String {
        check(kind == 5) { "Limit kind $kind is not a formatter" }
        return str.replace(Regex("(?<=\\d)(?=[A-Z])|(?<=[A-Z])(?=\\d)"), " ")
    }
}
