/*
 * Holds no members; the private constructor prevents any instance.
 */
package com.iap.android.iaptinylog;

public final class ResourceIds {
    private ResourceIds() {
    }
}
