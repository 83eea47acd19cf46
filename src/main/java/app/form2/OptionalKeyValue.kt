package app.form2

import app.config2.KeyValue

/**
 * The "error" entry of a payments response's data, which may be absent (model4 ResponseMapper's
 * reader of the data object, ConfigMapper's screenshot error).
 */
class OptionalKeyValue(val error: KeyValue?)
