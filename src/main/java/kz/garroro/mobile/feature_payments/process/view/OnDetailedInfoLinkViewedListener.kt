package kz.garroro.mobile.feature_payments.process.view

/**
 * Told when the truncated detailed info has scrolled into view (DetailedInfoTextView).
 */
interface OnDetailedInfoLinkViewedListener {
    fun onDetailedInfoLinkViewed()
}

/** The name DetailedInfoField takes it by. */
typealias OnDetailedInfoLinkViewListener = OnDetailedInfoLinkViewedListener
