package layout

/**
 * The helper object facecheck's DependencyFactory hands out as itself (kind 19). Nothing in the code
 * calls a member of it, so it declares none.
 */
object LayoutHelpers
