package app.chat2

data class ChatPinData(
    val isPinTooltipViewed: Boolean,
    val items: List<FilterPinMessage>,
    val itemIndex: Int,
    val linePosition: Int,
    val lineAnimated: Boolean,
)
