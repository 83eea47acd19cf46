package webpagemodel

/**
 * A navigation request from a web page: the url to open, and whether it opens as a new page of the
 * flow (the entrance page passes true for a deeplink that needs its own page).
 */
data class NavigateParams(val url: String, val isNewPage: Boolean = false)
