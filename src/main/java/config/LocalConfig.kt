package config

import android.content.Context

/**
 * The local configuration HostFragment's kind 16 builds beside the app settings and the flow
 * configuration reader (`LocalConfig(context)`); it holds the context it was built from, the only
 * thing its users give it.
 */
class LocalConfig(val context: Context)
