package app.account.model2

import android.os.Parcelable

/**
 * The content shown on an account's card: a [Banner] (an image by url) or an [IconText] (title,
 * description and icon). Each kind writes and reads its own fields.
 */
abstract class CardContent : Parcelable
