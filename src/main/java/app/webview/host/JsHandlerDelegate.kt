package app.webview.host

/**
 * Who a page's result-url call is reported to (ResultUrlHandler's delegate): the result url the
 * page sends back with the url the page was opened with, or the raw JSON parameters of a failure.
 */
interface JsHandlerDelegate {
    fun onResultUrl(url: String?, resultUrl: String)

    fun onFailure(params: String)
}
