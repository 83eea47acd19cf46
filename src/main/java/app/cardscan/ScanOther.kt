package app.cardscan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object ScanOther : Parcelable
