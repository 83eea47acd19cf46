package app.form2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One validation error the payment process flow has already reported to analytics for a page:
 * the parameter's [code] ("ACCOUNT", "AMOUNT" or the parameter id) and the error text [value].
 * The flow keeps these per controller, so the same error is reported once, and saves them with
 * its state.
 */
@Parcelize
data class ValidatedParams(
    val code: String,
    val value: String?,
) : Parcelable
