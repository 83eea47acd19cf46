package storage

/**
 * A mutable int shared between a countdown and its starter (app.result2.CountdownTicker reads
 * [value] each tick and decrements it; the starter sets where it begins).
 */
class CacheDatabase(var value: Int)
