package app.bundle

/**
 * Compose lazy layout's interval content key lookup (the key an interval gives its item, or the
 * default positional key) that R8 merged into AppHelpers, split out as it stood there. Nothing in the
 * project extends AppHelpers or reads these members, so it stays listed.
 */
abstract class IntervalItemKeys {

    abstract val itemProvider: A9.b_2

    // Falls back to the default positional key when the interval defines no key.
    open fun getItemKey(index: Int): Any {
        val interval = itemProvider.m(index)
        // The item's position inside its interval is the global index minus the interval's start;
        // for example, index 7 in an interval starting at 5 gives local index 2. The key lambda
        // receives that local index, while the fallback key is built from the global index.
        val itemIndex = index - interval.a
        return interval.c.key?.invoke(itemIndex) ?: q0.f_2(index)
    }
}
