package screen

/** An activity that draws its pages under the system bars, under the name the bootstrap uses. */
typealias FullScreenActivity = app.parcel17.FullScreenModeHost
