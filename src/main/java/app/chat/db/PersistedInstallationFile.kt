package app.chat.db

import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.installations.local.PersistedInstallationEntry

/**
 * Firebase Installations' PersistedInstallation (kind 19: the app's PersistedInstallation.<key>.json file, its
 * atomic write and its read into an entry), which R8 merged into ChatDatabaseHolder, split out as they stood
 * there. No project file builds ChatDatabaseHolder with a FirebaseApp or calls these members, so they stay listed.
 */
class PersistedInstallationFile(val kind: Int, var first: Any?, var second: Any?) {

    constructor(firebaseApp: FirebaseApp) : this(19, null, firebaseApp)

    /**
     * Double-checked lazy init. The path is built once and kept in first, so later calls return
     * the same File. For example, a key of "k" gives "PersistedInstallation.k.json" in filesDir.
     */
    fun getInstallationFile(): File {
        if (this.first == null) {
            synchronized(this) {
                val file = this.first as File?
                if (file == null) {
                    val firebaseApp = this.second as FirebaseApp
                    val context = firebaseApp.applicationContext
                    val dir: File = context.filesDir
                    val persistenceKey = (this.second as FirebaseApp).persistenceKey

                    this.first = File(dir, "PersistedInstallation.$persistenceKey.json")
                }
            }
        }
        return this.first as File
    }

    /**
     * The JSON is written to a temp file in the same directory and then renamed over the target,
     * so the target never holds a partly written file. JSON, IO and rename failures are all
     * swallowed, which leaves any previous file in place.
     */
    fun writeInstallation(a_: PersistedInstallationEntry) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("Fid", a_.firebaseInstallationId)
            jSONObject.put("Status", a_.registrationStatus.ordinal)
            jSONObject.put("AuthToken", a_.authToken)
            jSONObject.put("RefreshToken", a_.refreshToken)
            jSONObject.put("TokenCreationEpochInSecs", a_.tokenCreationEpochInSecs)
            jSONObject.put("ExpiresInSecs", a_.expiresInSecs)
            jSONObject.put("FisError", a_.fisError)
            val firebaseApp = this.second as FirebaseApp
            val context = firebaseApp.applicationContext
            val createTempFile = File.createTempFile(
                "PersistedInstallation", "tmp", context.filesDir)
            val fileOutputStream = FileOutputStream(createTempFile)
            fileOutputStream.write(jSONObject.toString().toByteArray(charset("UTF-8")))
            fileOutputStream.close()

            if (!createTempFile.renameTo(this.getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused: IOException) {
        }
    }

    /**
     * A missing or unparsable file yields an empty object, so every field takes its default: Fid
     * null, Status 0, both times 0.
     */
    fun readInstallation(): PersistedInstallationEntry {
        val byte = ByteArrayOutputStream()
        val r5 = ByteArray(16384)

        val jSONObject: JSONObject = try {
            getInstallationFile().inputStream().use {
                while (true) {
                    val i = it.read(r5, 0, 16384)
                    if (i < 0) {
                        break
                    }
                    byte.write(r5, 0, i)
                }
            }
            JSONObject(byte.toString())
        } catch (unused: IOException) {
            JSONObject()
        } catch (unused: JSONException) {
            JSONObject()
        }

        val optString = jSONObject.optString("Fid", null)
        val optInt: Int = jSONObject.optInt("Status", 0)

        val optString2 = jSONObject.optString("AuthToken", null)
        val optString3 = jSONObject.optString("RefreshToken", null)
        val optLong = jSONObject.optLong("TokenCreationEpochInSecs", 0L)
        val jSONObject2 = jSONObject.optLong("ExpiresInSecs", 0L)
        val optString4 = jSONObject.optString("FisError", null)

        val rStatus = PersistedInstallation.RegistrationStatus.values()
        // Status is used as an index. A stored value outside the array's range throws here.
        val rStatus1 = rStatus[optInt]
        if (rStatus1 == null) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (rStatus1 == null) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        val long = jSONObject2

        return PersistedInstallationEntry.builder().setFirebaseInstallationId(optString).setRegistrationStatus(rStatus1).setAuthToken(optString2)
            .setRefreshToken(optString3).setExpiresInSecs(long).setTokenCreationEpochInSecs(optLong).setFisError(optString4).build()
    }

}
