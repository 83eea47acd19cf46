package option

/**
 * The enum that role 19 of the merged app.history5.ParcelCreator reads back by name (valueOf) and builds
 * arrays of; its values are parcelled by name. No caller names a constant, so none is declared here:
 * every name read is rejected by valueOf until the constants are known.
 */
enum class Option
