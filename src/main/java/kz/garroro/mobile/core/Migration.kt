/*
 * Names preference files and keys as file-private constants; the Migrator reads the install file
 * and key by the same literal strings.
 */
package kz.garroro.mobile.core

private const val USER_PREFERENCES = "kz.garroro.mobile.user"
private const val AUTH_PREFERENCES = "kz.garroro.mobile.auth"
private const val INSTALL_PREFERENCES = "kz.garroro.mobile.instal"

private const val CONFIGS_VERSION = "configs_version"
private const val PUSH_ENABLE_POPUP_LAST_TIME = "PushEnablePopupLastTime"
private const val PUSH_STATE = "PushState"
