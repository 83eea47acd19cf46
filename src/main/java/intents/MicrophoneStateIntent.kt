package intents

/**
 * Screen intent asking the permissions screen to follow the microphone permission state.
 */
object MicrophoneStateIntent : ScreenIntent
