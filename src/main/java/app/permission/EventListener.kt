package app.permission

/**
 * A listener for the permission module's events that an app may register in its Koin scope. The permission event
 * logger (ServiceDefinitionFactory kind 19) is built only when none is registered; nothing calls a member of it.
 */
interface EventListener
