package app.ui.bridge2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The size of a design-system status icon (attribute order: 0 S, 1 XS, 2 M, 3 L, 4 XL). The icon
 * keeps it in its saved state, so it is Parcelable; [sizeDp] is the side of its square in dp.
 */
@Parcelize
enum class StatusIconSize(val sizeDp: Int) : Parcelable {
    S(24),
    XS(16),
    M(32),
    L(40),
    XL(48),
}

/** The icon's size as SearchBarPartState names its first part. */
typealias SearchBarFirstPart = StatusIconSize

/** The icon's status as SearchBarPartState names its second part. */
typealias SearchBarSecondPart = StatusIconStatus
