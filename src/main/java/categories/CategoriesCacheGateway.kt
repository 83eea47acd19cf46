package categories

/**
 * The payment categories' cache gateway: DelegateWrapper's categories role stores them through
 * [storage] under "categories".
 */
class CategoriesCacheGateway(val storage: CacheStorage)
