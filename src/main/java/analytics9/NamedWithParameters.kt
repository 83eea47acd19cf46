package analytics9

/**
 * Anything that reports an analytics event name together with its parameters.
 */
interface NamedWithParameters {
    val name: String
    val parameters: Params
}
