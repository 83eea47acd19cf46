/*
 * Holds one nullable URL; its companion keeps a shared ResponseMapper built with 26.
 */
package app.services.ui

class UrlHolder(val url: String?) {

    companion object {
        @JvmField
        val FACTORY: ResponseMapper = ResponseMapper(26)
    }
}
