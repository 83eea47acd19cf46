package app.dispatch6

/**
 * Kotlin's Regex.findAll first-match lambda (the regex's first match in the input) that R8 merged into
 * DispatchLambda (kind 14), split out as it stood there. No project file builds DispatchLambda with
 * kind 14, so it stays listed.
 */
class RegexFindLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            14 -> (receiver as Regex).b(argument as String)
            else -> Unit
        }
    }
}
