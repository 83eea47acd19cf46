package app.miniapp.domain

// The constructor arguments are not stored.
class ModuleFailure : ConfigError {
    /**
     * Every constructor discards its arguments, so module, key and url cannot be read back from an
     * instance.
     */
    constructor(module: String, key: String) : super()

    constructor(module: String, key: String, url: String) : super()

    constructor() : super()
}
