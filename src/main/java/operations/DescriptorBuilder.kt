package operations

import app.core.util.Copyable

/** A step of a text parser that only records something into the parsed fields, consuming no input. */
typealias DescriptorBuilder = (Copyable) -> Unit
