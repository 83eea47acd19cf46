/*
 * Runs one of several background jobs chosen by mode, casting the untyped payload to the type that
 * job needs. The jobs are: parse a call event from bytes; read a token; load stored user metadata
 * JSON; hand out the next alarm manager id from the WorkManager preference table; check and
 * consume a crash marker file; return an asset descriptor; post a request and parse its JSON
 * reply. Each branch returns its own result type, so callers must know which mode they submitted.
 */
package app.background

import android.content.res.AssetFileDescriptor
import cookies.TokenProvider
import app.concurrent.ThreadChecks
import app.core2.ConfigHolder
import androidx.work.impl.model.Preference as PreferenceEntry
import app.crashlytics.CrashlyticsFileStore
import app.crashlytics.UserMetadata
import app.feature.support.ListCallbacks
import app.files.SessionFileStore
import app.json2.CharCountSource
import app.location.ScreenBinding
import app.media.LoadingView
import app.multirole.LogWrapper
import app.util.CrashReporter
import androidx.work.impl.WorkDatabase
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class CallableTask(val payload: Any?, val mode: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val bais = payload as ByteArrayInputStream
                // Mode 0 parses the byte stream into a call event.
                return CallEventBase.fromInputStream(bais, null)
            }
            1 -> {
                val wrapper = payload as TokenProvider
                // Mode 1 looks up the token stored under the "firebase" key.
                return wrapper.get("firebase")
            }
            2 -> {
                val store = payload as CrashlyticsFileStore
                // Locking on the store serializes this read with any other code that locks the
                // same store object.
                synchronized(store) {
                    var fis: FileInputStream? = null
                    try {
                        fis = store.context.openFileInput(store.fileName)
                        // The byte count reported by available() is taken as the whole file length
                        // and read in one call.
                        val sz = fis.available()
                        val buf = ByteArray(sz)
                        fis.read(buf, 0, sz)
                        val userDataString = String(buf, charset("UTF-8"))
                        return UserMetadata.fromJson(JSONObject(userDataString))
                    } catch (e: JSONException) {
                    } catch (e: FileNotFoundException) {
                    } finally {
                        fis?.close()
                    }
                    // Reached when the file is missing or its content is not valid JSON; the
                    // finally block has already closed the stream.
                    return null
                }
            }
            3 -> {
                val bundle = payload as LogWrapper
                val db = bundle.database as WorkDatabase
                val maxId = (db.preferenceDao().getLongValue("next_alarm_manager_id") ?: 0L).toInt()
                // The counter wraps to 0 after Int.MAX_VALUE instead of overflowing.
                val newId = if (maxId == Int.MAX_VALUE) 0 else maxId + 1
                db.preferenceDao().insertPreference(PreferenceEntry("next_alarm_manager_id", newId.toLong()))
                // Returns the value read before the increment: a stored 7 yields 7 and leaves 8,
                // and an absent key yields 0 and leaves 1.
                return maxId
            }
            4 -> {
                val reporter = payload as CrashReporter
                val controller = reporter.controller
                // The file and session checks below must run on the disk thread.
                ThreadChecks.checkDiskThread()
                val marker = controller.marker
                val markerName = marker.fileName as String
                val store = marker.store as SessionFileStore
                var present = true
                // The result is true when the marker file exists (it is then deleted, so the next
                // call sees it gone), or when there is no marker but the current session id has
                // crash data.
                if (!File(store.directory as File, markerName).exists()) {
                    // No marker file: fall back to the crash data of the current session
                    val sessionId = controller.getSessionId()
                    if (sessionId == null || !controller.crashDataSource.hasCrashData(sessionId)) {
                        present = false
                    }
                } else {
                    File(store.directory as File, marker.fileName as String).delete()
                }
                return present
            }
            5 -> {
                val fd = payload as AssetFileDescriptor
                // Mode 5 returns the descriptor unchanged.
                return fd
            }
            else -> {
                val wrapper = payload as ConfigHolder
                val bundle = wrapper.target as ScreenBinding
                val loadingView = bundle.second as LoadingView
                val eventsService = bundle.sixth as CharCountSource

                // The request below does blocking network I/O and is only allowed on the network
                // thread.
                ThreadChecks.checkNetworkThread()
                var jsonResponse: JSONObject? = null
                return try {
                    val eventsDirectory = CharCountSource.createQueryParams(loadingView)
                    val filesToSend = eventsService.url

                    val request = ListCallbacks(filesToSend, eventsDirectory)
                    (request.tertiary as HashMap<String, String>).apply {
                        // These fixed headers are put into the request's header map before the
                        // extra headers are added.
                        put("User-Agent", "Crashlytics Android SDK/19.4.0")
                        put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN")
                    }

                    CharCountSource.addHeaders(request, loadingView)
                    eventsDirectory.toString()
                    val response = request.fetchResponse()

                    val statusCode = response.code
                    // Only statuses 200 to 203 count as success, and only then is the body parsed.
                    val isSuccess = statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203
                    if (isSuccess) {
                        val json = response.body
                        // A body that is not valid JSON leaves jsonResponse null instead of
                        // failing the task.
                        try { jsonResponse = JSONObject(json) } catch (e: Exception) {}
                    }
                    jsonResponse
                } catch (e: IOException) {
                    null
                }
            }
        }
    }
}
