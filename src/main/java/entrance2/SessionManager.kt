package entrance2

/**
 * The entrance session's last verify response, one per process. ActionExecutor.buildSpaUrl
 * sends its pass code as the web page's noPass parameter when the caller gives none; null
 * until a response is set.
 */
class SessionManager private constructor() {

    @Volatile
    private var verifyResponse: VerifyResponse? = null

    fun getVerifyResponse(): VerifyResponse? = verifyResponse

    fun setVerifyResponse(response: VerifyResponse?) {
        verifyResponse = response
    }

    /** A verify response; [passCode] is the retries count the web page reads as noPass. */
    class VerifyResponse(val passCode: Int?)

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
