package app.provider

/**
 * One shared instance, obtained through [getInstance]; `shared.InstanceHolder` keeps it.
 */
class Provider private constructor() {

    companion object {
        private val shared: Provider by lazy { Provider() }

        @JvmStatic
        fun getInstance(): Provider = shared
    }
}
