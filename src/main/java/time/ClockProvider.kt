package time

/**
 * The clock singleton the app's Koin module registers: LambdaDispatcher kind 4 registers it under
 * this type, and ModuleFactories kind 19 builds it, with no arguments, after resolving the Android
 * context. No definition reads it.
 */
class ClockProvider
