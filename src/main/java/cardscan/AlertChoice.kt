package cardscan

/**
 * The answer the user gave to a card scan camera access prompt.
 */
enum class AlertChoice(val value: String) {
    YES("yes"),
    NO("no")
}
