package presenter

/**
 * A presenter whose one action ActionRunner kind 15 runs: the runner calls [perform] and returns
 * Unit. The work is the implementer's.
 */
interface ActionPresenter {
    fun perform()
}
