package categories

/**
 * The cache a gateway writes through (DelegateWrapper.fetchCategories / fetchSubscriptions): the
 * value stored under [key], with the outcome as a Result. No implementation is known yet; the
 * callers give only this call.
 */
interface CacheStorage {
    suspend fun update(key: String, value: Any?): Result<Unit>
}
