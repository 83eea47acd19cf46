package app.changecredentials

/**
 * The Compose foundation role that R8 merged into DelegateLambda (kind 19: the lazy layout's
 * saveable-state holder built over the parent SaveableStateRegistry with no restored values),
 * split out as it stood there. Its one caller, payments2/TransferHelpersCompose (which builds it as
 * DelegateLambda(registry, 19)), is the copy of Compose's lazy saveable-state provider that stays
 * out; Compose runs its own.
 */
class LazySaveableStateHolderLambda(
    private val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return q0.Q_2(target as O0.k_2, emptyMap())
    }
}
