package app.history5

/**
 * The enum that role 0 of the merged [ParcelCreator] reads back by name (valueOf) and builds arrays of;
 * its values are parcelled by name. No caller names a constant, so none is declared here: every name
 * read is rejected by valueOf until the constants are known.
 */
enum class AttributeChangeListener
