package app.categories

import android.os.Parcelable
import app.json.StateHolder

/**
 * What a subscription carries beside its kind ([TransferType]): a [LaunchLink] or an [AccountLink].
 */
sealed class ExtensionData : Parcelable, StateHolder
