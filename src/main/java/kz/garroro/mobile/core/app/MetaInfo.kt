/*
 * Immutable value holding platform, app, install and device details; several fields are nullable,
 * while platformType and installId are required.
 */
package kz.garroro.mobile.core.app

data class MetaInfo(
    val platformType: String,
    val platformVersion: String?,
    val appVersion: String?,
    val appBuild: Int?,
    val installId: String,
    val deviceId: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val messengerVersion: Int,
    val mobappVersion: Int,
    val isEmulator: Boolean
)
