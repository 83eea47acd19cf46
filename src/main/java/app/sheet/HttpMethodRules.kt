package app.sheet

/*
 * OkHttp's HttpMethod.permitsRequestBody that R8 merged into the CardComponents file, moved out
 * as it stood there. No file calls it; it stays listed.
 */

/**
 * Only the exact uppercase names GET and HEAD are excluded. Every other method, including
 * lowercase "get", counts as allowing a body.
 */
fun allowsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}
