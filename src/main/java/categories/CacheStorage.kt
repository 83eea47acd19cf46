package categories

import app.json.JSObject

/**
 * The cache a gateway writes through (DelegateWrapper.fetchCategories / fetchSubscriptions): the
 * value stored under [key], with the outcome as a Result. No implementation is known yet; the
 * callers give only these calls. ChatDatabaseHolder.getSubscriptions reads the entry under [key]
 * with its JSON reader ([read], a failure or a missing entry as null through getOrNull) and
 * deletes an unreadable one ([delete]).
 */
interface CacheStorage {
    suspend fun update(key: String, value: Any?): Result<Unit>

    suspend fun read(key: String, reader: (JSObject) -> Any?): Result<Any?>

    suspend fun delete(key: String): Result<Unit>
}
