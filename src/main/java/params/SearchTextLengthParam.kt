package params

import app.json.JSObject

/**
 * How long a payments history search text must be before it is searched (the "searchTextLength" object of
 * the payments mini-app config, read by HistorySearchViewModel; a text that starts with a digit is searched
 * at any length). Without the config, or without its "minLength", there is no minimum.
 */
class SearchTextLengthParam(val minLength: Int = 0) {

    companion object {
        @JvmField
        val PARSER: (JSObject) -> SearchTextLengthParam = { json ->
            SearchTextLengthParam(json.getIntOpt("minLength") ?: 0)
        }
    }
}
