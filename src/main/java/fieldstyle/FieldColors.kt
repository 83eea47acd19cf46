package fieldstyle

/**
 * The colour resources of a selector field (AppUtilsCompose.selectorField and its texts): the
 * value's [textColor], the title's [hintColor], the error underline's [borderColor] and the caption
 * under the field ([captionColor]). Constructed in this order by themedSelectorField for each state.
 */
data class FieldColors(
    val textColor: Int,
    val hintColor: Int,
    val borderColor: Int,
    val captionColor: Int,
)
