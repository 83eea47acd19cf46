package features

/**
 * The "features" object of the crash reporter's settings: collect_reports (true by default),
 * collect_anrs and collect_build_ids (false by default).
 */
class FeatureFlags(
    @JvmField val collectReports: Boolean,
    @JvmField val collectAnrs: Boolean,
    @JvmField val collectBuildIds: Boolean,
)
