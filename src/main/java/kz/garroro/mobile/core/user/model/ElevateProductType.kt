/*
 * Enumerates the two product kinds a user's elevateProductTypes set can contain.
 */
package kz.garroro.mobile.core.user.model

enum class ElevateProductType {
    CARD,
    CONTRACT
}
