/*
 * Three levels of authentication requirement, from REQUIRED down to NONE.
 */
package kz.garroro.mobile.core

enum class AuthOption {
    REQUIRED, OPTIONAL, NONE,
}
