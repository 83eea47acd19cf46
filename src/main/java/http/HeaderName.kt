package http

/** The request headers the HTTP clients fill in by name: httpapi.HeaderName. */
typealias HeaderName = httpapi.HeaderName
