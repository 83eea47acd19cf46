package enums

/**
 * The app profile services' access type under the name their JSON readers (app.transfer6.ResponseMapper
 * kinds 26 and 27) parse it by: EnumEntry.parse(code) is [app.profile2.AccessType.parse].
 */
typealias EnumEntry = app.profile2.AccessType
