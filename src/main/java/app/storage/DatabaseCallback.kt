package app.storage

import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Callback for database operations.
 *
 * A [DatabaseCallback] overrides [onCreate], [onUpgrade], [onDowngrade] and [onOpen] to perform actions as necessary.
 */
abstract class DatabaseCallback(
  @JvmField var flags: Int,
  @JvmField val version: Int,
) {
  constructor() : this(0, 2)

  /**
   * True only when every bit of flag is set; a flag of 0 always matches.
   */
  fun hasFlag(flag: Int): Boolean = flag and flags == flag

  fun addFlags(flag: Int) {
    flags = flags or flag
  }

  override fun toString(): String {
    return when (version) {
      // Version 1 renders flags as four characters, high byte first; e.g. 0x41424344 gives "ABCD".
      1 -> fourCcToString(this.flags)
      else -> super.toString()
    }
  }

  /**
   * Called when the database connection is being configured.
   *
   * Does nothing by default.
   *
   * @param db The database.
   */
  open fun onConfigure(db: SqlDatabase) {}

  /**
   * Called when the database is created.
   *
   * @param db The database.
   */
  abstract fun onCreate(db: SqlDatabase)

  /**
   * Called when the database needs to be upgraded.
   *
   * @param db         The database.
   * @param oldVersion The current database version.
   * @param newVersion The new database version
   */
  abstract fun onUpgrade(db: SqlDatabase, oldVersion: Int, newVersion: Int)

  /**
   * Called when the database needs to be downgraded.
   *
   * @param db         The database.
   * @param oldVersion The current database version.
   * @param newVersion The new database version
   */
  abstract fun onDowngrade(db: SqlDatabase, oldVersion: Int, newVersion: Int)

  /**
   * Called when the database has been opened.
   *
   * @param db The database.
   */
  abstract fun onOpen(db: SqlDatabase)

  companion object {
    /** Deletes a SQLite3 database file, unless the name is `:memory:` or blank. */
    @JvmStatic
    fun deleteDatabase(name: String) {
      // The in-memory name has no file, so it is skipped case-insensitively, e.g. ":MEMORY:".
      val onDose = name.equals(":memory:", ignoreCase = true)
      if (onDose) return
      val originalString = name
      val input: CharSequence = originalString

      // Trims characters up to and including space from both ends to test for a blank name, e.g. "
      // \t" is blank.
      var startIndex = 0
      var endIndex = input.length - 1
      var frontActive = false

      while (startIndex <= endIndex) {
        // The scan first advances the start past leading blanks, then walks the end back past
        // trailing blanks.
        val isWhitespace = input[if (frontActive) endIndex else startIndex] <= ' '
        if (!frontActive) {
          if (!isWhitespace) {
            frontActive = true
          } else {
            startIndex++
          }
        } else {
          if (!isWhitespace) {
            break
          }
          endIndex--
        }
      }

      val isEmpty = input.subSequence(
        startIndex,
        endIndex + 1,
      ).toString().length == 0
      if (isEmpty) return
      // Deletion failures are swallowed, so callers cannot tell whether the file was removed.
      try {
        // The untrimmed name is used for the path; trimming only decides whether to skip.
        SQLiteDatabase.deleteDatabase(File(name))
      } catch (err: Exception) {
        // ignore
      }
    }

    /** Converts a four-character code to a string. */
    @JvmStatic
    fun fourCcToString(this_: Int): String = "" + Char(this_ ushr 24 and 0xff) + Char(this_ ushr 16 and 0xff) + Char(this_ ushr 8 and 0xff) + Char(this_ and 0xff)

    @JvmStatic
    fun getTypeByte(value: Int): Int = value ushr 24 and 0xff
  }
}
