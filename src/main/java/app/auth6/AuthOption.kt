package app.auth6

/**
 * Whether a screen's "authOption" asks for a signed-in user: REQUIRED ("required"), OPTIONAL
 * ("optional"), or NONE for anything else. Parcelled by name by its owners.
 */
enum class AuthOption {
    REQUIRED,
    OPTIONAL,
    NONE,
}
