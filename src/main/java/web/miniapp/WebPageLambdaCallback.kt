package web.miniapp

import org.json.JSONObject

/**
 * The miniapp page's config callback as a value: each JSON it receives (null included) is
 * applied to the page by [DravoLixFragment3.WebPageLambda] (the cookie config of its
 * "webPageConf" entry).
 */
class WebPageLambda(
    private val fragment: DravoLixFragment3
) : (Any?) -> Unit {

    override fun invoke(json: Any?) {
        fragment.WebPageLambda(json as JSONObject?)
    }
}
