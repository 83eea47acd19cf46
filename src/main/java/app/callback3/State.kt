/*
 * Parcelable pair of active and inactive texts with a countDownTimer value.
 */
package app.callback3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class State(
        val activeText: String,
        val nonActiveText: String,
        val countDownTimer: Long
) : Parcelable
