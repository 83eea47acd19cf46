/*
 * Yes or no answers, each carrying its lower-case string value.
 */
package qrscan

enum class QrScanResponse(val value: String) {
    YES("yes"),
    NO("no"),
}
