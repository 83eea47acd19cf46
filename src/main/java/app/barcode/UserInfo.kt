package app.barcode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    val login: String?,
    val fullName: String?,
    val iin: String?
) : Parcelable {

    /** The user's phone, which is the [login] (the older payment controller fills USER_PHONE from it). */
    val phone: String?
        get() = login

    companion object {

        /**
         * Every field is optional, so an empty object yields a UserInfo whose fields are all null.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel -> UserInfo(
            login = jsModel.nullableString("login"),
            fullName = jsModel.nullableString("fullName"),
            iin = jsModel.nullableString("iin")
        ) }
    }

}
