package cache

/**
 * What a file-cache read posts to its waiting holder: the entry the caller's reader parsed, or
 * null when there is none (no file, a failed read, or data the reader could not parse).
 */
class CacheResultHolder(val value: Any?)
