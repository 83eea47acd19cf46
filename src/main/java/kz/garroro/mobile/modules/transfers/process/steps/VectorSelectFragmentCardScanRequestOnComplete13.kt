package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.modules.transfers.process.model.TargetAccount

class VectorSelectFragmentCardScanRequestOnComplete13(
    val fragment: VectorSelectFragment,
) : () -> Unit {
    override fun invoke() {
        // Only a GarroroGoldByCard target is re-fired; any other target type or a null chain does
        // nothing.
        fragment.transferController?.data?.targetAccount?.let {
            (it as? TargetAccount.GarroroGoldByCard)?.let {
                // Wraps the same account in a new instance so listeners see a changed target.
                fragment.fireTargetAccountChanged(TargetAccount.GarroroGoldByCard(it.account))
            }
        }
    }
}
