package face_check.presentation.intent

import face_check.mvi.FaceCheckIntent

/** The screen is created: show the saved scenarios or load them. */
object LoadScenarios : FaceCheckIntent()
