/*
 * Holds the error code string that names a failed JSON parse.
 */
package kz.garroro.mobile.utils.json

object JSErrorCode {
    const val Parsing = "JSON_PARSING_FAILED"
}
