package cookies

/**
 * Names of the cookies that carry the session and device secrets ([CookieProvider.buildCookie]
 * writes them: "ticket"/"secureTicket" from the session, "xs" and "xg" from the app api); a
 * mini-app's cookie result drops them (MiniAppCookieManager.removeSsoCookies).
 */
enum class CookieKey(val key: String) {
    SSO_COOKIE_KEY("ticket"),
    SECURE_SSO_COOKIE_KEY("secureTicket"),
    DEVICE_INTEGRITY("xs"),
    GAMBLING("xg"),
}
