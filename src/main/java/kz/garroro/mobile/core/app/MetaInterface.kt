/*
 * Contract for a source of the metadata value and the current phone call state.
 */
package kz.garroro.mobile.core.app

interface MetaInterface {
    val meta: MetaInfo
    val phoneCallState: String?
}
