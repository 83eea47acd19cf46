package security

/**
 * One of the device security checks, known by its [name]. app.flow.wiring.ArrestedListener kind 26
 * picks the one named "checkMockLocationApps" (the mock-location-apps check).
 */
data class SecurityCheck(val name: String)
