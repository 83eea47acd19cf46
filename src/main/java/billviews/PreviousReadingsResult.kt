package billviews

/** The readings the previous-readings dialog sends back (transfers.ui.ActionClickListener builds it from UsageSummary.previousReadings). */
typealias PreviousReadingsResult = app.parcel.factory.PreviousReadingsResult.ReadingsSelected
