package stubs

/**
 * Told by DelegateHolder.hideStub when a stub view is hidden (with 0). Nothing tells what it does
 * with it.
 */
interface StubController {
    fun onViewHidden(flags: Int)
}
