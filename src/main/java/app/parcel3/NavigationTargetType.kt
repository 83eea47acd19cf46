package app.parcel3

/**
 * The kind of target a QR route's transition opens (TransitionSpec's type). JsonModelMapper kind
 * 10 picks it from the raw "type" and only the string "Url" gives [URL], the one kind it reads an
 * "ext" for.
 */
enum class NavigationTargetType {
    URL
}
