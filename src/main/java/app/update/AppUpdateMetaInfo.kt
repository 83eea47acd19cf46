/*
 * Holds a platform version with a fixed build number, using value equality over both.
 */
package app.update

internal class AppUpdateMetaInfo(
        val platformVersion: String?
) {
    /**
     * This is always 731, so equals and hashCode in practice differ only by platformVersion.
     */
    val appBuild: Int
        get() = 731

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateMetaInfo) return false

        if (platformVersion != other.platformVersion) return false
        if (appBuild != other.appBuild) return false

        return true
    }

    override fun hashCode(): Int {
        // A null platformVersion contributes 0 before the build is mixed in.
        var result = platformVersion?.hashCode() ?: 0
        result = 31 * result + appBuild.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppUpdateMetaInfo(platformVersion=$platformVersion, appBuild=$appBuild)"
    }
}
