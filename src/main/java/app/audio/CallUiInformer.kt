package app.audio

/**
 * Информационный блок.
 * @param iconUrl - url изображения
 * @param title - текст тайтла
 */
data class CallUiInformer(
    val iconUrl: String?,
    val title: String
)
