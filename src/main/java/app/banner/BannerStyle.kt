package app.banner

/** The banner's style in the domain model ([BannerModel.style]): the same values as the response's. */
typealias BannerStyle = app.banner5.BannerStyleData
