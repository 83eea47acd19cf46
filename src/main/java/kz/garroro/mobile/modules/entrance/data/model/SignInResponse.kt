/*
 * Parses the server's sign-in reply into a SignInResponse through the READER function, which reads
 * one JSObject key per property. The required fields use plain getters and the nullable ones use
 * the Opt getters, with birthDate parsed from a yyyy-MM-dd string.
 */
package kz.garroro.mobile.modules.entrance.data.model

import java.util.Date

import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * showHowTo is the only Boolean that is never null: READER turns a null from
 * getBooleanOpt("showHowTo") into false, while offerPinCode and the two elevate flags keep null.
 */
public class SignInResponse(public val userId: String,
        public val firstName: String,
        public val lastName: String?,
        public val middleName: String?,
        public val iin: String?,
        public val userType: UserType,
        public val email: String?,
        public val ssoTicket: String,
        public val birthDate: Date?,
        public val offerPinCode: Boolean?,
        public val isElevateWithCard: Boolean?,
        public val isElevateWithContract: Boolean?,
        public val showHowTo: Boolean = false,
        public val ticket: String?,
        public val userIdHash: String) {
    public companion object {
        /**
         * The userAccessType string is mapped through UserType.fromStringValue; when that returns
         * null, for example for a value UserType does not know, READER throws a JSException naming
         * the key instead of building a response.
         */
        public val READER: (JSObject) -> SignInResponse = {
            SignInResponse(
                userId = it.getString("userId"),
                firstName = it.getString("firstName"),
                lastName = it.getStringOpt("lastName"),
                middleName = it.getStringOpt("middleName"),
                iin = it.getStringOpt("iin"),
                userType = UserType.fromStringValue(it.getString("userAccessType"))
                    ?: throw JSException("userAccessType", "Cannot find value for key :'userAccessType' in UserType"),
                email = it.getStringOpt("email"),
                ssoTicket = it.getString("ssoTicket"),
                birthDate = it.getDateOpt("birthDate", "yyyy-MM-dd"),
                offerPinCode = it.getBooleanOpt("offerPinCode"),
                isElevateWithCard = it.getBooleanOpt("isElevateWithCard"),
                isElevateWithContract = it.getBooleanOpt("isElevateWithContract"),
                showHowTo = it.getBooleanOpt("showHowTo") ?: false,
                ticket = it.getStringOpt("ticket"),
                userIdHash = it.getString("userIdHash"),
            )
        }
    }
}
