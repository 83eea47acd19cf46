/*
 * Exposes metadata and phone call state, read from __MetaImpl.unit on every access.
 */
package kz.garroro.mobile.core.app

val meta: MetaInfo
    get() = __MetaImpl.unit.meta

val metaPhoneCallState: String?
    get() = __MetaImpl.unit.phoneCallState
