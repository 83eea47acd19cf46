package app.miniapp.domain

/**
 * The bank server the app talks to, in the order the base-URL lookups pick by ordinal: production
 * (0), pre-production (1) and test (2). Only Test is named by a caller (DiActionFunction); the
 * other names and every [value] string are chosen, not known.
 */
enum class ServerEnvironment(val value: String) {
    Prod("prod"),
    Preprod("preprod"),
    Test("test"),
}
