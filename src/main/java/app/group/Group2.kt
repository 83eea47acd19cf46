package app.group

/** The chat group under the name the newer chat layer's files use; see [Group]. */
typealias Group2 = Group
