package webpagejs

/**
 * The sign-in functions a web page calls through the JS bridge: starting a check and a
 * verification, each answered through the page callback it names.
 */
interface JsAuthCallbacks {

    fun startCheck(checkId: String, onResult: String?)

    fun startVerification(verificationId: String, destination: String?, returnCallback: String?)
}
