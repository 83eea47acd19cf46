package callsettings

/**
 * The calls module's settings class. Its one reader (providers2.ActionType kind 7) only touches the
 * companion, which initializes the class, and then answers true.
 */
class CallSettings {
    companion object
}
