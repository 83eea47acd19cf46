package overlays

import app.ui.host.MiniAppCookieManager

/**
 * A host activity that keeps the overlay state its mini apps share (their cookies, see
 * MiniAppCookieManager).
 */
interface OverlayHost {
    val overlay: MiniAppCookieManager
}
