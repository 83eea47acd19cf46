package app.call.model

/** One image of the call panel's carousel block ([Items.imageList]): the image's URL, which the panel loads. */
typealias UpdateAppCarouselList = String
