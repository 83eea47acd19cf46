package resultscreen

import app.model.parcel.DetailedResult

/**
 * Opens the result screen for a finished transfer: the domestic web page hands it the transfer's
 * result once the thank-you link is reached (WebResultFragment passes its ::initResultFragment).
 */
typealias InitResultHandler = (DetailedResult) -> Unit
