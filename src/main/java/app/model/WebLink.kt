package app.model

import android.os.Parcelable

interface WebLink : Parcelable {
    val code: String

    val url: String?

    /** The code under the name the popup menu's choice handler (LambdaAction kind 5) matches actions by. */
    val type: String
        get() = code
}
