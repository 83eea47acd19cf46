package app.audio

/**
 * Кастомные данные интерфейса для вызова.
 */
data class CallUIData(
    val title: String?,
    val calleeDisplayName: String?,
    val calleeIconUrl: String?,
    val description: Tagged?,
    val informer: CallUiInformer?
)
