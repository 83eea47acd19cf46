package webcookies

/**
 * The web pages' cookie store under the name the entrance page uses: the one [cookies.WebCookieStore]
 * (getInstance is its shared instance, null before one is made; setCookies is applyCookies), as
 * GuideWebPageWidget takes the shared store, applies its cookies and loads, or shows its error
 * when there is none.
 */
typealias WebCookieManager = cookies.WebCookieStore
