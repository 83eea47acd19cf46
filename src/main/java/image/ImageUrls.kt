package image

import kz.garroro.mobile.view.widgets.processIconUrl

/**
 * Icon URLs as the image loaders request them: the server's "{dpi}" or "{density}" placeholder is filled for the
 * display density (processIconUrl), as the search badge binding does before Glide loads it.
 */
object ImageUrls {
    @JvmStatic
    fun url(url: String): String = url.processIconUrl()
}
