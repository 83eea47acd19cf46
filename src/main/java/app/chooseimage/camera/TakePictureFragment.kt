package app.chooseimage.camera

/** The camera screen under the name its coroutines and the photo picker use (its result keys say TakePictureFragment). */
typealias TakePictureFragment = CameraFragment
