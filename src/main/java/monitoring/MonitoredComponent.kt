package monitoring

/**
 * A component that logs through its own tagged logger: ActionRunner kind 13 hands it to
 * Loggers.loggerFor, which tags the logger with the component's class. Nothing calls a member of
 * its own on it.
 */
interface MonitoredComponent
