package app.miniapp.domain

/**
 * The bank server the app talks to, in the order the base-URL lookups pick by ordinal: production
 * (0), pre-production (1) and test (2). [value] is the name the stored environment setting holds.
 */
enum class ServerEnvironment(val value: String) {
    Prod("prod"),
    Preprod("preprod"),
    Test("test"),
}
