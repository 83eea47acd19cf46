package kz.garroro.mobile.payments.main.history.presentation.search

import app.json.JSObject

/**
 * The object under [name] read by [reader], or null when it is missing or not an object (the payments
 * mini-app config's "searchTextLength", which HistorySearchViewModel falls back from when absent).
 */
internal fun <T> JSObject.get(name: String, reader: (JSObject) -> T): T? = getObjectOpt(name, reader)
