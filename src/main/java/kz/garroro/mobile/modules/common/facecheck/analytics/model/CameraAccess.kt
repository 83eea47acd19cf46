/*
 * Pairs each camera access state with the lowercase alias string it reports.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.model

enum class CameraAccess(val alias: String) {
    ENABLED("enabled"),
    DISABLED("disabled")
}
