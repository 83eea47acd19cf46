package face_check.mvi

/** What the face check screen asks its view model to do. */
abstract class FaceCheckIntent
