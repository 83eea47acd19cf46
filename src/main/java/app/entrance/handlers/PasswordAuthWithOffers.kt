/*
 * Password-check event for a sign-in that also returned a list of auth offers.
 */
package app.entrance.handlers

import app.auth6.UserInfo

class PasswordAuthWithOffers(password: String, val userInfo: UserInfo, val token: String?, val authOffers: java.util.ArrayList<*>) : PasswordEvent()
