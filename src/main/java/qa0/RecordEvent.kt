package qa0

/** What the chat's microphone button reports: the finger went down (start recording) or up (end). */
enum class RecordEvent {
    START,
    END,
}
