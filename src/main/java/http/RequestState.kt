package http

/**
 * Which keyring alias signs a request (KeyringManager.getSignature/sign): ACTIVE signs with the
 * active alias only; TEMPORARY with the temporary alias when one is set, else the active one.
 * Requests carry it (HttpRequest's last argument, a transport's getState(), an OkHttp request
 * tag read by DepsInterceptor); a request with none goes out unsigned.
 */
enum class RequestState {
    ACTIVE,
    TEMPORARY
}
