package app.webscroll

/**
 * The web page's scroll listener (BaseWebPageFragment's pull-to-dismiss): the container above the
 * page follows the page's scroll up to its own height. It is [ToolbarScrollListener], which does
 * just that for the view group it is given.
 */
typealias WebViewScrollListener = ToolbarScrollListener
