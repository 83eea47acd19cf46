package menu

/**
 * An item of the cached payment categories (JsonModelParser kind 3 reads the cache's "items" with [FACTORY] into
 * transfer.cache.ItemsCacheData). ItemsCacheData holds the categories of the categories answer (PagedResultHandler
 * writes CategoriesResponse.categories into it), which HistorySearchLambda reads as history.HistoryCategory, i.e.
 * app.categories.CategoryItem; so this names the same item.
 */
typealias ButtonMenu = app.categories.CategoryItem
