package app.ui.models

import android.os.Parcelable

/**
 * What an informer shows at its right edge: nothing ([NoRightContent]), a button
 * ([ButtonContent]) or a price ([PriceContent]).
 */
sealed class RightContent : Parcelable
