package face_check.presentation.intent

import face_check.mvi.FaceCheckIntent

/** The user goes on to the face check; selectedValue is whether the agreement link was shown. */
class ScenarioSelected(val selectedValue: Boolean?) : FaceCheckIntent()
