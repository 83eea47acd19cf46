package app.blocks2

/**
 * Marks a parsed block that carries its own analytics data (sent with the block's events).
 */
interface AnalyticsSource
