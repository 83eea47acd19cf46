package app.event.config

/**
 * A config event; StateHandler kind 18 runs its tracker's clear on each one.
 */
interface ConfigEvent
