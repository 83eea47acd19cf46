/*
 * The kinds of request a QR scan makes: only camera access.
 */
package qrscan

enum class QrScanRequestType {
    CAMERA_ACCESS_REQUEST,
}
