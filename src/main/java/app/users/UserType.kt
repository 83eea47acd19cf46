package app.users

/**
 * The type of a user found by a search: the values of the signed-in user's type
 * (kz.garroro.mobile.core.user.model.UserType), and UNKNOWN for a missing or other value.
 */
enum class UserType {
    KID_USER,
    PRIVILEGED_USER,
    UNKNOWN,
}
