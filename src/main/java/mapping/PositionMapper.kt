package mapping

/**
 * Maps an adapter position to the position it stands for (DelegateHolder's role maps each index
 * to itself). DispatchFunction kind 6 runs a mapper as an (Int) -> Any? callback.
 */
interface PositionMapper {
    fun map(index: Int): Int
}
