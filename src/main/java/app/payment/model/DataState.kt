package app.payment.model

/**
 * State of a paged list while a load runs: which kind of load ([DataType]) it is.
 */
class DataState(val type: DataType) : State()
