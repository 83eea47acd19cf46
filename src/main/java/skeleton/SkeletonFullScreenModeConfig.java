/*
 * Immutable value holding a full-screen mode plus status bar and navigation bar heights. Equality,
 * hashing and the text form all use the same three fields.
 */
package skeleton;

public final class SkeletonFullScreenModeConfig {

    public final SkeletonState fullScreenMode;

    public final int statusBarHeight;

    public final int navBarHeight;

    public SkeletonFullScreenModeConfig(SkeletonState fullScreenMode, int statusBarHeight, int navBarHeight) {
        this.fullScreenMode = fullScreenMode;
        this.statusBarHeight = statusBarHeight;
        this.navBarHeight = navBarHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SkeletonFullScreenModeConfig)) return false;

        SkeletonFullScreenModeConfig that = (SkeletonFullScreenModeConfig) obj;

        // The mode is compared by identity, so two distinct SkeletonState objects make the configs
        // unequal even if the objects themselves are equal.
        if (fullScreenMode != that.fullScreenMode) return false;
        if (statusBarHeight != that.statusBarHeight) return false;
        return navBarHeight == that.navBarHeight;
    }

    @Override
    public int hashCode() {
        // A null mode hashes as 0, and each height is then folded in with factor 31. For mode hash
        // 0 and heights 24 and 48: (0 * 31 + 24) * 31 + 48 = 792.
        int result = fullScreenMode != null ? fullScreenMode.hashCode() : 0;
        result = 31 * result + statusBarHeight;
        result = 31 * result + navBarHeight;
        return result;
    }

    @Override
    public String toString() {
        return "SkeletonFullScreenModeConfig(fullScreenMode=" + this.fullScreenMode + ", statusBarHeight=" + this.statusBarHeight + ", navBarHeight=" + this.navBarHeight + ")";
    }
}
