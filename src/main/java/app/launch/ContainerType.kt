package app.launch

/**
 * Where a ContainerFragment sits: a bottom tab's container in NavContainerFragment ([TAB]) or one
 * an OuterNavContainerFragment pushed over the tabs ([OUTER]). An outer container never pops itself
 * on back; it hands the press to its own handler (NavContainerFragment.handleBack).
 */
enum class ContainerType {
    TAB,
    OUTER,
}
