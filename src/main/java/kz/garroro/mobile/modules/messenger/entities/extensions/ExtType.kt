/*
 * Names the multipart and blocks extension type strings as constants.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions

object ExtType {
    const val MULTIPART = "multipart"
    const val BLOCKS = "blocks"
}
