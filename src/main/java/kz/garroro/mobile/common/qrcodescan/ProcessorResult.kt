/*
 * Outcome of one scanned frame: a decoded token, or nothing found.
 */
package kz.garroro.mobile.common.qrcodescan

sealed class ProcessorResult {
    class Detected(val token: String) : ProcessorResult()
    object Missing : ProcessorResult()
}
