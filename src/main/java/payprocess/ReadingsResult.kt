package payprocess

/** The previous-readings dialog's result under the name the bill fragment's listener reads (app.callbacks5.MultiCallback kind 4). */
typealias ReadingsResult = app.parcel.factory.PreviousReadingsResult

/** The readings taken over, under the name the listener tests for. */
typealias ReadingsSelected = app.parcel.factory.PreviousReadingsResult.ReadingsSelected
