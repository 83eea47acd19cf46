package screen

/** The face check's widget state under the name its view model uses: the stage its fragment saves and restores. */
typealias ScreenWidget = app.frame.config.FaceCheckStage
