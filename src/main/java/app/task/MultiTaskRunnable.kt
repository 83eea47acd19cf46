/*
 * Runs one of four background jobs, chosen by the integer kind that each constructor sets:
 * starting a global search for either of two fragment types, deleting a cached file, or reading a
 * cached file's text. Constructors store their arguments in the untyped slots owner, data and
 * extra. run casts those slots back according to kind. Search results go to a CallbackDispatcher
 * built with this runnable and a numeric code. File results go to the stored callback as success
 * or failure outcomes.
 */
package app.task

import logging.Logger as AppLogger
import app.dispatch5.LambdaDispatcher
import app.search.chips.AbstractGlobalSearchFragment
import app.ui.fields.CallbackDispatcher
import app.cache6.FileCacheUtils
import app.facecheck3.LambdaDispatcher as ReadCallback
import app.search2.AbstractGlobalSearchFragment as GlobalSearchFragment
import actions.model.AsyncError
import actions.model.Failure as FailureOutcome
import actions.model.Success as SuccessOutcome
import searchapi.SearchRequests
import helpers.Strings as StringConcat
import java.io.File

class MultiTaskRunnable : Runnable
{
    // Kinds other than 2, 3, 9 and 10 make run do nothing.
    val kind: Int
    var owner: Any?
    var data: Any?
    var extra: Any?

    constructor(arg: Int) {
        kind = arg
        owner = null
        data = null
        extra = null
    }

    constructor(kind: Int, owner: Any?, data: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.data = data
        this.extra = extra
    }

    // flag is neither stored nor read. Unlike the four-argument constructor, the arguments come in
    // the order data, extra, owner, kind.
    constructor(data: Any?, extra: Any?, owner: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.data = data
        this.extra = extra
        this.owner = owner
    }

    // The callback's type picks the overload: this one gives kind 10, which reads the file, while
    // the LambdaDispatcher overload gives kind 9, which deletes it.
    constructor(dir: File, fileName: String, callback: ReadCallback) {
        kind = 10
        data = dir
        extra = fileName
        owner = callback
    }

    constructor(dir: File, fileName: String, callback: LambdaDispatcher?) {
        kind = 9
        data = dir
        extra = fileName
        owner = callback
    }

    // Kind 3 serves the search2 fragment type and kind 2 the chips fragment type; both store the
    // search text in data and the request id in extra.
    constructor(fragment: GlobalSearchFragment<*>?, searchText: String, requestId: String) {
        kind = 3
        owner = fragment
        data = searchText
        extra = requestId
    }

    constructor(fragment: AbstractGlobalSearchFragment?, searchText: String, requestId: String) {
        kind = 2
        owner = fragment
        data = searchText
        extra = requestId
    }

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = owner as AbstractGlobalSearchFragment?
                try {
                    val searchText: String? = data as String?
                    val config = fragment!!.searchConfig
                    // Uses the environment "main" when the fragment has no search config.
                    val env: String? = if (config != null) config.environmentName else "main"
                    val requestId: String? = extra as String?
                    val context = fragment.requireContext()
                    // The dispatcher is given this runnable and code 18; the kind 3 branch passes
                    // 19 instead.
                    SearchRequests.create(searchText, env, context, requestId).execute(
                            fragment.actor, CallbackDispatcher(this, 18))
                } catch (e: Exception) {
                    AppLogger.of(this).error(e)
                }
            }
            3 -> {
                val fragment = owner as GlobalSearchFragment<*>?
                try {
                    val searchText = data as String?
                    val cfg = fragment!!.searchConfig
                    val envId: String? = if (cfg != null) cfg.environmentName else "main"
                    val context = fragment.requireContext()
                    SearchRequests.create(searchText, envId, context, extra as String?)
                            .execute(fragment.actor,
                                    CallbackDispatcher(this, 19))
                } catch (e: Exception) {
                    AppLogger.of(this).error(e)
                }
            }
            9 -> {
                val callback: LambdaDispatcher? = owner as LambdaDispatcher?
                val fileName: String? = extra as String?
                val dir: File? = data as File?
                try {
                    // The boolean from delete is ignored, so a missing or undeleted file still
                    // reaches the success callback; only a thrown exception takes the failure
                    // path.
                    File(dir, fileName).delete()
                    AppLogger.of(this).debug("clear: deleted file: dir = $dir filename = $fileName")
                    val unit = Unit
                    callback!!.invoke(SuccessOutcome(unit))
                } catch (e: Exception) {
                    // Failure is reported with a default error (every field at its default); the callback is told
                    // before the error is logged.
                    val error = AsyncError()
                    callback!!.invoke(FailureOutcome<Unit>(error))
                    val reporter = FileCacheUtils.errorReporter
                    val path = dir!!.path
                    // The reported exception keeps the original as its cause, and its message
                    // names the file and the directory's display path.
                    val message = StringConcat.concat("Failed to delete to file ", fileName, " in cache  ",
                            FileCacheUtils.displayPath(path), ":")
                    reporter.report(Exception(message, e))
                }
            }
            10 -> {
                val fileName: String? = extra as String?
                val dir: File? = data as File?
                val callback: ReadCallback = owner as ReadCallback
                try {
                    val file = File(dir, fileName)
                    // A missing file is not treated as an error: the callback receives a success
                    // holding null.
                    if (file.exists()) {
                        val charset = FileCacheUtils.fileCharset
                        val text = file.readText(charset)
                        callback.invoke(SuccessOutcome(text))
                        // The modification time is set to now only after the callback has run, so
                        // the file's timestamp tracks its latest successful read.
                        file.setLastModified(System.currentTimeMillis())
                    } else {
                        callback.invoke(SuccessOutcome(null))
                    }
                } catch (e: Exception) {
                    val logError = FileCacheUtils.errorReporter
                    val path = dir!!.path
                    val message = StringConcat.concat("Failed to read file ", fileName, " from cache  ",
                            FileCacheUtils.displayPath(path), ":")
                    logError.report(Exception(message, e))
                    // A failed read also ends in a success holding null, the same as a missing
                    // file, and it is sent only after the error has been reported.
                    callback.invoke(SuccessOutcome(null))
                }
            }
        }
    }
}
