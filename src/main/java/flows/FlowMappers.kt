package flows

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.deferred2.ResultWrapper
import net.jalvovia.HttpResponse2
import results.ResultFlow

/** Turns an HTTP answer into the result its request helper returns (helpers.AppHelpers). */
object FlowMappers {

    /**
     * A 2xx answer is passed through [mapper] (a response mapper that reads the HttpResponse2);
     * any other answer fails with the error object of its body (HttpClient2 puts one there for
     * timeouts and lost connections too), else with its status code as the error code.
     */
    @JvmStatic
    fun mapResponse(response: HttpResponse2, mapper: (Any?) -> Any?): ResultFlow {
        val body = response.body
        val result = if (response.statusCode in 200..299) {
            Success(mapper(response))
        } else if (body.has("error")) {
            Failure(AsyncError.PARSER(body.getJSObject("error")))
        } else {
            Failure(AsyncError(code = response.statusCode.toString(), description = body.toString(), httpCode = response.statusCode))
        }
        return ResultWrapper(result)
    }
}
