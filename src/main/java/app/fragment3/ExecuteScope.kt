package app.fragment3

/**
 * The receiver of FlowManager.executeTransaction: the fragment steps of one flow's transaction.
 */
interface ExecuteScope
