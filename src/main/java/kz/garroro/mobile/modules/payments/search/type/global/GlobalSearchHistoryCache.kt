/*
 * Keeps up to ten recent search strings, newest first, one per line in a UTF-8 file in the app's
 * files directory. Updating reads the list, puts the text at the front, trims it and rewrites the
 * file; errors are logged and swallowed, so reading falls back to an empty list.
 */
package kz.garroro.mobile.modules.payments.search.type.global

import java.io.File
import java.io.IOException
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.GarroroKzApp as App

object GlobalSearchHistoryCache {

    private val log = Log(GlobalSearchHistoryCache)
    private const val MAX_HISTORY_ITEMS = 10
    private val cache = File(App.context.filesDir, "searchHistory")

    fun retrieveSearchHistory(): List<String> {
        try {
            if (!cache.exists()) return emptyList()
            return cache.inputStream().reader(Charsets.UTF_8).readLines()
        } catch (e: Exception) {
            log.info("failed to retrieve search history")
            log.error(e)
        }
        return emptyList()
    }

    fun updateHistory(searchText: String) {
        try {
            if (!cache.exists()) cache.createNewFile()
            val history = retrieveSearchHistory().toMutableList()
            // A repeated search moves to the front instead of appearing twice, e.g. [b, a, c] plus
            // a becomes [a, b, c].
            if (history.contains(searchText)) {
                history.removeAt(history.indexOf(searchText))
                history.add(0, searchText)
            } else {
                history.add(0, searchText)
            }
            // Each call adds exactly one entry, so dropping the last one brings eleven back down
            // to ten.
            if (history.size > MAX_HISTORY_ITEMS) {
                history.removeAt(history.size - 1)
            }
            cache.outputStream().write(history.joinToString("\n").toByteArray())
        } catch (e: Exception) {
            log.info("failed to update search history")
            log.error(e)
        }
    }

    fun clear() {
        try {
            cache.delete()
        } catch (e: IOException) {
            log.info("failed to delete search history cache")
            log.error(e)
        }
    }

}
