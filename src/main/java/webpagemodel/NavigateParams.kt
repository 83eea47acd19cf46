package webpagemodel

/**
 * A navigation request from a web page: the url to open.
 */
data class NavigateParams(val url: String)
