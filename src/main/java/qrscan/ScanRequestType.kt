/*
 * The request kinds of a scan: camera access is the only one.
 */
package qrscan

enum class ScanRequestType {
    CAMERA_ACCESS_REQUEST,
}
