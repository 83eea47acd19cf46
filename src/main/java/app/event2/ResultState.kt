package app.event2

/**
 * Outcome of loading the main page's blocks: [Success] with the blocks (and whether they came from
 * the cache) or [Failure] with the error.
 */
abstract class ResultState
