package results

import outcomes.BackdropResult

/**
 * Told the result of a backdrop dialog: the role delegates.DelegatingAdapter takes over the
 * BackdropDialog it is built for (it closes the dialog). No caller hands it a result yet.
 */
interface ResultListener {
    fun onResult(result: BackdropResult)
}
