/*
 * Pairs an array item id with a parameter id, parcelable between screens.
 */
package app.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class ArrayItemPath(
    val itemId: String,
    val paramId: String
) : Parcelable
