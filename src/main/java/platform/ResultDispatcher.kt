package platform

/**
 * The host (the newer base activity) that runs platform requests for its screens and hands their
 * results back: a request registered with the fragment it came from gets the activity and
 * permission results, and a result delivered under its tag (its platform key) reaches it through
 * its actor. The other names are the ones callers use for the same two calls.
 */
interface ResultDispatcher {

    fun registerPlatformRequest(request: AbstractRequest, parentFragmentTag: FragmentTarget?)

    fun deliverPlatformResult(resultType: Any, actionTag: String?)

    fun dispatchPlatformRequest(request: AbstractRequest, target: FragmentTarget?) =
        registerPlatformRequest(request, target)

    /** A request that starts a system screen for its result (the flows' name). */
    fun startForResult(request: AbstractRequest, target: FragmentTarget?) =
        registerPlatformRequest(request, target)

    fun notifyResult(result: Any, key: String?) = deliverPlatformResult(result, key)

    fun sendResult(result: Any, key: String?) = deliverPlatformResult(result, key)

    fun setFlowResult(result: Any, key: String?) = deliverPlatformResult(result, key)

    fun deliverResult(result: Any, key: String?) = deliverPlatformResult(result, key)

    /** A bridge request's answer under its platform key (DocSignRequest). */
    fun replyWithResult(result: Any, platformKey: String?) = deliverPlatformResult(result, platformKey)

    /** A request a flow starts for one of its screens (DsDomesticFlow's card scan passes the screen's target). */
    fun sendRequest(request: AbstractRequest, target: FragmentTarget? = null) = registerPlatformRequest(request, target)
}
