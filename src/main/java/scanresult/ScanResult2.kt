package scanresult

import android.os.Parcelable

/**
 * The newer layer's card scan outcome, what a card-scan request's onResult casts its result to: a
 * read card (app.card.ScanSuccess), a failed scan (app.card.ScanCancel), no camera
 * (app.card.ScanCancelled) or a cancel (app.cardscan.ScanOther), the four results
 * app.parcel12.ActionCreator (kinds 21, 20, 18, 19) reads back and the scan screens post through
 * fragment results. Not sealed: its four results stand in two packages.
 */
interface ScanResult2 : Parcelable
