package app.payment.model

import android.os.Parcelable

/**
 * The parcelable extension an action carries ([app.form.ActionData.actionExtension]); the search
 * [ActionExtension] is one.
 */
interface JobHolder : Parcelable
