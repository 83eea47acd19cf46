/*
 * Single-method contract mapping an Android Context and an input string to a string.
 */
package app.strings;

import android.content.Context;

public interface StringResolver {

    String resolveString(Context context, String str);
}
