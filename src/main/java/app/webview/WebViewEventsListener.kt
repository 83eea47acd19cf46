package app.webview

import app.carousel.CounterActions

/**
 * The listener a web page screen gives its widgets (submit, navigateTo, onResult, openScreen and
 * the compound-button checks): the built [CounterActions] under the name the newer screens use.
 * Its StoriesData callback is CounterActions.showError.
 */
typealias WebViewEventsListener = CounterActions
