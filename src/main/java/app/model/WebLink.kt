package app.model

import android.os.Parcelable

interface WebLink : Parcelable {
    val code: String

    val url: String?
}
