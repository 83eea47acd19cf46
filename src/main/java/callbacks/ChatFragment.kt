package callbacks

import app.core.util.Copyable

/** Records into the parsed fields whether the number just read is negative (SignParser). */
typealias ChatFragment = (Copyable, Boolean) -> Unit
