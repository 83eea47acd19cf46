package transfer.cache

/**
 * An item [ItemsCacheData] holds: a category of the categories answer (PagedResultHandler caches
 * CategoriesResponse.categories, read as history.HistoryCategory; JsonModelParser kind 3 reads them back with
 * menu.ButtonMenu.FACTORY), i.e. app.categories.CategoryItem.
 */
typealias ResultWithActions = app.categories.CategoryItem
