package history

/**
 * A transfer category of the categories answer (HistorySearchLambda kinds 7 and 8 read its "categories" array):
 * the category item the app's category list shows (name, title, description, icon and launch urls), as
 * app.categories.CategoriesData reads the same array.
 */
typealias HistoryCategory = app.categories.CategoryItem
