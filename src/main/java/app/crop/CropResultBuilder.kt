package app.crop

/**
 * The cropped picture's upload (CropImageFragment): belnolin.AnalyticsTracker's upload role (kind 11, built from
 * a cookie url and the picker settings), which R8 merged there; the crop reaches uploadBitmap, as app.media's
 * LoadImageTask does.
 */
typealias CropResultBuilder = belnolin.AnalyticsTracker
