package sheets

/**
 * The bottom sheet a personalization answer carries under "bottomSheetData". It is the program's
 * page bottom sheet, app.ui.levels.AnalyticsEvent: the page reader (BlockDecoder kind 7) reads the
 * same key of the same page answer with it, under this very name (`AnalyticsEvent as BottomSheetData`),
 * and its PARSER is the reader DelegatingAdapter.loadPersonalization passes.
 */
typealias BottomSheetData = app.ui.levels.AnalyticsEvent
