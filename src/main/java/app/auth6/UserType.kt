package app.auth6

/**
 * The kind of user signed in; [code] is the value stored in the user's preferences ("UserType").
 * Kids come first: the config loader picks the "kids-" file for ordinal 0. The same values as the
 * older layer's UserType.
 */
enum class UserType(val code: String) {
    KID_USER("KID_USER"),
    PRIVILEGED_USER("PRIVILEGED_USER"),
}
