package httpapi

/**
 * The HTTP method of an [HttpRequest2]. HttpClient2 picks both the request builder's branch and the
 * response reader by ordinal, so the order is GET, POST, DELETE.
 */
enum class HttpMethod2 {
    GET,
    POST,
    DELETE
}
