/*
 * Detects root by running "which su" and checking whether it printed anything. getTitle passes a
 * value chosen by that result, together with a fixed label, to Strings.concat.
 */
package app.root

import android.content.Context
import app.call3.CallStateController
import app.call3.TitleProvider
import app.ui.helpers.decodeHexUtf8
import helpers.Strings

class RootChecker(
    private val log: CallStateController
) : TitleProvider {
    override fun getTitle(context: Context): String {
        return Strings.concat(if (isRooted()) "T=1" else 0, "R:")
    }

    fun isRooted(): Boolean {
        var result = false
        // Any exception while starting or reading the process is recorded through the controller,
        // and the method then returns false.
        try {
            decodeHexUtf8("7768696368207375", log)
            val process = Runtime.getRuntime().exec("which su")
            // Any output means the su binary was found
            val hasOutput = process.inputStream.read() != -1
            // Only the first output byte is read, and the process is destroyed right after that.
            process.destroy()
            result = hasOutput
        } catch (ex: Exception) {
            log.recordError(RootChecker::class.java.getSimpleName(), ex)
        }
        return result
    }
}
