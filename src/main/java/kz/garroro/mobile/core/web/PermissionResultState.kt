/*
 * Names three outcomes a permission request can end with.
 */
package kz.garroro.mobile.core.web

enum class PermissionResultState {
    OK, RESTRICTED, CANCELLED
}
