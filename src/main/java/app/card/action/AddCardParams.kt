package app.card.action

/**
 * Данные карты, которую нужно добавить
 */
data class AddCardParams(
    val expiredDate: String,
    val number: String,
    val cvv: String,
    val fio: String,
    val screenWidthPx: Int,
    val screenHeightPx: Int,
)
