/*
 * The two alert kinds, each with its string value; CUSTOM_ALERT's is camelCase.
 */
package cardscan

enum class AlertType(val value: String) {
    ALERT("alert"),
    CUSTOM_ALERT("customAlert"),
}
