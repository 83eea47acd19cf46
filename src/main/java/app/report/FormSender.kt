package app.report

import app.facecheck.event.BackPressCallback
import app.facecheck.event.FrameData
import app.scenario.model.FaceCheckCode
import java.util.Date

/**
 * The outcome of one face check action: its code, how it ended, when it ran, the frames taken and
 * the labels detected. ActionSession builds it, ScenarioRunner collects it for the ActionGroup.
 */
class FormSender(
    val code: FaceCheckCode,
    val status: BackPressCallback,
    val startDate: Date?,
    val endDate: Date?,
    val frames: List<FrameData>,
    val labels: List<String>,
)
