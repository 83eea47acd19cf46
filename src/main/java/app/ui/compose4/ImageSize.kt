package app.ui.compose4

/**
 * The size of the picture a skeleton image cell stands in for. Server blocks name it by [value]
 * (the image block's "size"); only the kinds the code names are listed, and it names none yet, so
 * every image block gets no size and [image.ImageSkeleton] draws its default placeholder.
 */
enum class ImageSize(val value: String)
