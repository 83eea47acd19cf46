package colors

/** The colour descriptions to pick from; FormActionLambda kind 24 takes the first one other than the current. */
class ColorPalette(
    val descriptions: List<String>,
)
