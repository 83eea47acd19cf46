package fragmentresults

/** results.FragmentResults under the package the transfers click handler (app.transfers.ui3.ClickHandler) imports it from. */
typealias FragmentResults = results.FragmentResults
