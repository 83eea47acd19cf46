package app.ui.model3

import android.os.Parcelable

/**
 * The variant part of a tab ([TabUiModel.ext]): card, phone or QR; each variant parcels itself.
 */
sealed class TabUiBase : Parcelable
