/*
 * Holds a user's identity, profile fields, ticket, auth type and user type as read-only values.
 */
package kz.garroro.mobile.core.user.model

import android.text.TextUtils
import java.util.Date
import kz.garroro.mobile.modules.entrance.model.AuthType

data class UserInfo(
    val login: String,
    val id: String,
    val lastName: String?,
    val firstName: String?,
    val middleName: String?,
    val iin: String?,
    val email: String?,
    val birthday: Date?,
    val elevateProductTypes: Set<ElevateProductType>,
    val ssoTicket: String,
    val showHowTo: Boolean,
    val userIdHash: String,
    val authType: AuthType,
    val userType: UserType
) {
    /**
     * Adds only the non-empty name parts, last then first then middle; last "Ivanov", first
     * "Ivan", middle null gives "Ivanov Ivan", and all empty gives "".
     */
    fun getFullName(): String =
        (if (!TextUtils.isEmpty(lastName)) "$lastName " else "") + (if (!TextUtils.isEmpty(firstName)) "$firstName" else "") +
                (if (!TextUtils.isEmpty(middleName)) " $middleName" else "")
}
