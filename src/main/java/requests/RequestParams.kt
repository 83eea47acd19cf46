package requests

import httpapi.HttpMethod2

/**
 * The params a request sends with it (DelegatingAdapter's personalization request sends them as
 * its headers): a name -> value map in the order they are put.
 */
class RequestParams : LinkedHashMap<String, String>() {

    companion object {
        /**
         * New, empty params for a request to [url] with [method]; each value comes with the name it
         * is checked under, and a null one fails naming it.
         */
        @JvmStatic
        fun create(url: String?, urlName: String, method: HttpMethod2?, methodName: String): RequestParams {
            if (url == null) throw NullPointerException("$urlName must not be null")
            if (method == null) throw NullPointerException("$methodName must not be null")
            return RequestParams()
        }
    }
}
