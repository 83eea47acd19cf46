package app.message2

/**
 * The "type" of a scenario step, matched against the lower-cased JSON value; the order is the one the
 * step parser branches on (alert, analytics log, named function, route, nothing, backdrop, black
 * screen, external link, placeholder, not modified).
 */
enum class ScenarioType(val value: String) {
    ALERT("alert"),
    ANALYTICS("analytics"),
    FUNCTION("function"),
    NAVIGATE("navigate"),
    NONE("none"),
    BACKDROP("backdrop"),
    BLACK_SCREEN("blackscreen"),
    EXTERNAL_LINK("externallink"),
    PLACEHOLDER("placeholder"),
    NOT_MODIFIED("notmodified"),
}
