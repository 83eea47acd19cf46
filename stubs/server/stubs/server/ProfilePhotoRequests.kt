package stubs.server

import java.security.MessageDigest
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject

/**
 * REST "Profile Photo Services" (`ConfigurationController.defaultProfilePhoto*Url`): the photo of the user whose
 * `userIdHash` is the `id` query. Upload (POST, multipart part "image") keeps it and answers its hash; download
 * answers it with that hash as ETag (304 when the app's If-None-Match is that hash, 404 when there is none); delete
 * drops it.
 */
object ProfilePhotoRequests {
    const val UPLOAD = "/rest/profile/photo/upload"
    const val DOWNLOAD = "/rest/profile/photo/download"
    const val DELETE = "/rest/profile/photo/delete"
    private const val MAX_AGE = 3600

    /** Photos as last uploaded (each server loads its own users). */
    private val photos = Collections.synchronizedMap(WeakHashMap<Bank.User, ByteArray>())

    fun photo(user: Bank.User): ByteArray? = photos[user]

    fun register(server: BankServer) {
        fun owner(request: RecordedRequest) = request.requestUrl?.queryParameter("id")
            ?.let { id -> server.bank.users.values.firstOrNull { Integer.toHexString(it.userId.hashCode()) == id /* the sign-in's userIdHash */ } }
        fun refused(code: Int, error: String) = MockResponse().setResponseCode(code)
            .setBody(JSONObject().put("error", JSONObject().put("type", "BUSINESS").put("code", error)).toString())

        server.files[UPLOAD] = { request ->
            val user = owner(request)
            val image = BankServer.multipart(request)["image"]?.firstOrNull()
            when {
                user == null -> refused(404, "USER_NOT_FOUND")
                request.method != "POST" || image == null -> refused(400, "IMAGE_REQUIRED")
                else -> {
                    photos[user] = image
                    println("BankServer: profile photo of ${user.login} uploaded (${image.size} bytes)")
                    MockResponse().setBody(JSONObject().put("data", JSONObject().put("hash", hash(image))).toString())
                }
            }
        }
        server.files[DOWNLOAD] = { request ->
            val photo = owner(request)?.let { photos[it] }
            when {
                photo == null -> MockResponse().setResponseCode(404)
                request.getHeader("If-None-Match") == hash(photo) -> MockResponse().setResponseCode(304)
                    .addHeader("Cache-Control", "max-age=$MAX_AGE")
                else -> MockResponse().also { println("BankServer: profile photo of ${owner(request)!!.login} downloaded (${photo.size} bytes)") }
                    .addHeader("Content-Type", "image/png").addHeader("ETag", hash(photo))
                    .addHeader("Cache-Control", "max-age=$MAX_AGE").setBody(Buffer().write(photo))
            }
        }
        server.files[DELETE] = { request ->
            val user = owner(request)
            if (user == null || request.method != "DELETE") refused(404, "USER_NOT_FOUND")
            else MockResponse().also { photos.remove(user)?.let { println("BankServer: profile photo of ${user.login} deleted") } }
        }
    }

    private fun hash(photo: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(photo).joinToString("") { "%02x".format(it) }.take(32)
}
