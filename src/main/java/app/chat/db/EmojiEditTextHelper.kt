package app.chat.db

import android.widget.EditText

/**
 * emoji2's EmojiEditTextHelper (kind 4: the edit text and its emoji text watcher, with the shared editable factory
 * installed), which R8 merged into ChatDatabaseHolder, split out as they stood there. No project file builds
 * ChatDatabaseHolder with an EditText or calls these members, so they stay listed.
 */
class EmojiEditTextHelper(val kind: Int, var first: Any?, var second: Any?) {

    constructor(d1: EditText) : this(4, d1, null) {
        val h1 = M2.h(d1)
        this.second = h1
        d1.addTextChangedListener(h1)
        // Double-checked under M2.a_2.a, so one shared editable factory is built per process and
        // used by every EditText.
        if (M2.a_2.b == null) {
            synchronized(M2.a_2.a) {
                if (M2.a_2.b == null) {
                    val a = M2.a_2()
                    try {
                        // initialize = false loads the class without running its static
                        // initialisers. If the lookup fails, c stays unset and the factory is
                        // still installed.
                        M2.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            M2.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the change watcher class is optional
                    }
                    M2.a_2.b = a
                }
            }
        }
        d1.setEditableFactory(M2.a_2.b)
    }

}
