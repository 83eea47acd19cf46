/*
 * A scan request's two answers, each with its string form.
 */
package qrscan

enum class ScanResponse(val value: String) {
    YES("yes"),
    NO("no"),
}
