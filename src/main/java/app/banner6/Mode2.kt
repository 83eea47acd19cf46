package app.banner6

/**
 * The banner's style in the UI model ([BannerUiModel.style], parcelled by name): the same values as
 * the response's.
 */
typealias Mode2 = app.banner5.BannerStyleData
