package editing

/**
 * One text edit as a mask watcher sees it between beforeTextChanged and afterTextChanged: where it
 * starts, how many characters were removed ([count]) and added ([after]), which of the two happened
 * ([flags]: 0x1 inserted, 0x2 removed), and where the cursor goes afterwards (-1 leaves it).
 */
class TextChangeInfo {
    var start: Int = 0
    var count: Int = 0
    var flags: Int = 0
    var after: Int = 0
    var cursor: Int = -1

    /** The cursor under the name ValueRunnable's reformat sets it by. */
    var position: Int
        get() = cursor
        set(value) {
            cursor = value
        }
}
