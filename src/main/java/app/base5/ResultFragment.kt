package app.base5

/**
 * A screen that hands a result back to the fragment it was opened for, under the name BaseFragment
 * uses beside the dialog kind (dialog.ResultDialog).
 */
typealias ResultFragment<ResultType> = ResultDialog<ResultType>
