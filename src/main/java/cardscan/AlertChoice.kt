/*
 * A yes or no alert answer, each with its string value.
 */
package cardscan

enum class AlertChoice(val value: String) {
    YES("yes"),
    NO("no"),
}
