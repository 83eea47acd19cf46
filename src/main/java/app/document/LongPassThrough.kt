package app.document

import t3.LongMapper

/**
 * A long identity mapper (made-up library interface t3.LongMapper) that R8 merged into
 * ConfigValueSupplier, split out as it stood there. No project file reads ConfigValueSupplier as a
 * LongMapper, so it stays listed.
 */
class LongPassThrough(val kind: Int) : LongMapper {

    /**
     * Identity mapping: the value is returned unchanged.
     */
    override fun passThrough(l: Long): Long {
        return l
    }
}
