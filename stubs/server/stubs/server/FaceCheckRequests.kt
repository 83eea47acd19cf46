package stubs.server

import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Photo verification, the face check a password sign-in asks for: a user whose data says `"faceCheck": true` signs in
 * only after one. SIGN_IN answers GARRORO_ID_REQUIRED with a new verification (verificationId, processId, attempt);
 * the app asks `getScenariosV4` for its scenario (one step: look straight at the camera) and sends the step's photos
 * to `verifyPhoto` (multipart: `File` parts and the `checkPhotoDto` JSON). Each photo must be a readable image of at
 * least [MIN_SIDE]×[MIN_LONG_SIDE] pixels; the result is kept for the verification, and the sign-in that names it as
 * FINISHED goes on to the SMS code. Any other result (refused, cancelled, timed out) gets a new verification.
 */
object FaceCheckRequests {
    const val SCENARIO = "/verification2/api/v1/checkService/getScenariosV4"
    const val VERIFY = "/verification2/api/v1/checkService/verifyPhoto"
    const val MIN_SIDE = 480
    const val MIN_LONG_SIDE = 640
    /** Session value: the login whose face check passed, until its sign-in completes. */
    const val CHECKED = "faceChecked"

    class Verification(val id: String, val login: String, val attempt: Int) {
        @Volatile var passed = false
        @Volatile var refusal: String? = null
        @Volatile var photos = 0
    }

    /** Verifications handed out (ids are unique across servers). */
    val verifications = ConcurrentHashMap<String, Verification>()

    /** The scenario every verification gets: brightness and head limits, one step of one action, look straight. */
    private val scenario = JSONObject("""
        {"config": {"brightness": {"min": "0.2", "max": "0.9"}, "labels": {"glasses": {"threshold": "0.8"}},
                    "rotation": {"device": 180, "head": 15}},
         "steps": [{"id": "selfie", "scenarios": [{"id": "straight", "actions": [{"code": "straight", "timeout": 15000,
             "checkpoints": [{"type": "abs", "value": "10", "capture": true}], "pre": {"framesCount": 2, "checkLabels": false}}]}]}]}
    """)

    fun register(server: BankServer) {
        server.files[SCENARIO] = { request ->
            val id = JSONObject(request.body.readUtf8().ifBlank { "{}" }).optString("verificationId")
            if (verifications[id] == null) MockResponse().setResponseCode(404)
            else MockResponse().addHeader("Content-Type", "application/json").setBody(scenario.toString())
        }
        server.files[VERIFY] = { request ->
            val parts = BankServer.multipart(request)
            val dto = parts["checkPhotoDto"]?.firstOrNull()?.let { JSONObject(String(it, Charsets.UTF_8)) }
            val verification = dto?.optString("verificationId")?.let { verifications[it] }
            val photos = parts["File"].orEmpty()
            val refusal = when {
                verification == null -> Refused("BUSINESS", "VERIFICATION_NOT_FOUND", "The verification has ended")
                photos.isEmpty() -> Refused("BUSINESS", "PHOTO_REQUIRED", "No photo came")
                else -> photos.firstNotNullOfOrNull { photo ->
                    val image = runCatching { ImageIO.read(ByteArrayInputStream(photo)) }.getOrNull()
                    when {
                        image == null -> Refused("BUSINESS", "PHOTO_UNREADABLE", "The photo could not be read")
                        minOf(image.width, image.height) < MIN_SIDE || maxOf(image.width, image.height) < MIN_LONG_SIDE ->
                            Refused("BUSINESS", "PHOTO_TOO_SMALL", "The photo is too small: ${image.width}×${image.height}, " +
                                "at least $MIN_SIDE×$MIN_LONG_SIDE is needed")
                        else -> null
                    }
                }
            }
            verification?.photos = (verification?.photos ?: 0) + photos.size
            if (refusal != null) verification?.refusal = refusal.title
            else if (dto!!.optBoolean("lastStep")) verification!!.passed = verification.refusal == null
            println("BankServer: verification ${verification?.id} step ${dto?.optInt("stepNum")}: ${photos.size} photo(s) " +
                (refusal?.title ?: "accepted"))
            MockResponse().addHeader("Content-Type", "application/json")
                .setBody((if (refusal != null) JSONObject().put("error", refusal.toJson()) else JSONObject()).toString())
        }
    }

    /**
     * The face check a password sign-in of [user] needs first: passes when the sign-in names a verification of his
     * that the photos passed (then the session keeps it until the SMS code signs in), else asks for a new one.
     */
    fun check(session: BankServer.Session, user: Bank.User, m: JSONObject) {
        if (!user.json.optBoolean("faceCheck") || session.values[CHECKED] == user.login) return
        val named = m.optJSONObject("garroroId")
        val last = named?.optString("verificationId")?.let { verifications[it] }?.takeIf { it.login == user.login }
        if (named?.optString("status") == "FINISHED" && last?.passed == true) {
            session.values[CHECKED] = user.login
            return
        }
        val next = Verification(UUID.randomUUID().toString(), user.login, (last?.attempt ?: 0) + 1)
        verifications[next.id] = next
        throw Refused("BUSINESS", "GARRORO_ID_REQUIRED", last?.refusal ?: "Confirm it is you with a photo of your face", null,
            mapOf("verificationId" to next.id, "processId" to "sign-in-${user.login}", "attempt" to "${next.attempt}"))
    }
}
