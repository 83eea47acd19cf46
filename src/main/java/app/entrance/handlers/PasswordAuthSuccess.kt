/*
 * Password-check event carrying the signed-in user's info and an optional token.
 */
package app.entrance.handlers

import app.auth6.UserInfo

class PasswordAuthSuccess(password: String, val userInfo: UserInfo, val token: String?) : PasswordEvent()
