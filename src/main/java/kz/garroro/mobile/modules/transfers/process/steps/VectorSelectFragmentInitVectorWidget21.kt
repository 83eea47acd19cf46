/*
 * Returns a text line naming the target account id and fireChange=false; the text is built only
 * when invoke is called.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.modules.transfers.process.model.TargetAccount

class VectorSelectFragmentInitVectorWidget21(
    val targetAccount: TargetAccount,
) : () -> String {
    override fun invoke(): String {
        return "VectorSelectFragment: accountChangedCallback.fireTargetAccountChanged(target=${targetAccount.accountId}, fireChange=false)"
    }
}
