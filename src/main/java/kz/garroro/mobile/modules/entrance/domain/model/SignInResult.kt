/*
 * Password sign-in outcome; only userInfo is guaranteed to be non-null.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.core.user.model.UserInfo

class SignInResult(
		val offerPinCode: Boolean?,
		val ticket: String?,
		val userInfo: UserInfo
)
