package cardscan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The card scan result when the user picks cancel in the scan options: the card-scan requests hand it back
 * through the activity under their key (AbstractCardScanDialogRequest's CANCEL option, OptionsListener 6 and 8),
 * and the international transfers' scan backdrop puts it in its result bundle (SwitchLambda), so it is
 * Parcelable. VectorSelectDialog's card request does nothing on it.
 */
@Parcelize
data object CardScanCancelled : Parcelable
