package app.loader

/**
 * A loader event; StateHandler kind 19 runs the holder's clear on each one.
 */
interface LoaderEvent
