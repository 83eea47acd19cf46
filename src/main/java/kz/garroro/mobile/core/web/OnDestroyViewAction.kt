package kz.garroro.mobile.core.web

private object OnDestroyViewAction : () -> Unit {
    override fun invoke() {}
}
