package transfermodel

import android.os.Parcelable

/**
 * A transfer template as the receipt hands it back in its repeat action's Parcelable payload
 * (app.callbacks4.CallbackAdapter casts the payload to it).
 */
interface TransferTemplate : Parcelable
