package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.model.AuthType

/**
 * Only login, password, authType and retrieverId are required; SMS and GarroroId fields default to
 * null.
 */
class SignInRequest(
		val login: String,
		val password: String,
		val authType: AuthType,
		val retrieverId: String?,
		val smsCode: String? = null,
		val smsInputType: SmsInputType? = null,
		val garroroId: GarroroIdData? = null
)
