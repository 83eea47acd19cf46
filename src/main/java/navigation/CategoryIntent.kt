package navigation

/**
 * The transfers main screen's first load of its categories, sent to
 * MainTabViewModel.handleCategoryIntent when the screen's view is created.
 */
object CategoryIntent
