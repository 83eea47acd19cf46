package app.cardscan

import kotlinx.parcelize.Parcelize
import scanresult.ScanResult2

/** A card scan the user cancelled (a page is told CANCELLED); one of the scan outcomes ScanResult2. */
@Parcelize
object ScanOther : ScanResult2
