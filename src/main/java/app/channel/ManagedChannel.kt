package app.channel

/**
 * A logger channel: a named destination whose events are stored and uploaded on their own.
 */
interface ManagedChannel
