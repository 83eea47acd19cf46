package kz.garroro.mobile.feature_payments.process.view

/**
 * Told when a link in the detailed info is clicked (through LinkSpan).
 */
interface OnDetailedInfoLinkClickedListener {
    fun onDetailedInfoLinkClicked()
}

/** The name DetailedInfoField takes it by. */
typealias OnDetailedInfoLinkClickListener = OnDetailedInfoLinkClickedListener
