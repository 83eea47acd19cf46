package fragmentresult

import android.os.Parcelable
import androidx.fragment.app.Fragment
import results.setDialogResult

/**
 * [fragment] sends [result] under [requestKey] as the one value of the result bundle (under
 * "result", as results.setFragmentResult): the card scan screen hands its app.card.ScanSuccess or
 * ScanCancel back so (scanview.deliverCardScanResult), and the screens that asked read it there
 * (CardScanResultListener, the external card's result listener).
 */
fun setResult(fragment: Fragment, requestKey: String, result: Parcelable) = setDialogResult(fragment, requestKey, result)
