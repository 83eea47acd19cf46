package flow

/**
 * The face-ID module's flow controller: ConfigMapper's MODULE_FACE_ID declares it a Koin singleton
 * beside ScreenRecordingGuard, built with no arguments; no caller reads a member of it yet.
 */
class FlowController
