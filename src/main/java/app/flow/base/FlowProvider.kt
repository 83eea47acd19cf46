package app.flow.base

/**
 * Implemented by types that expose a BaseFlow.
 */
interface FlowProvider {
    val flow: BaseFlow?
}
