/*
 * Upgrades stored app configuration to the version in the integer resource configs_version by
 * running ConfigsMigration steps. The stored version lives in the "kz.garroro.mobile.app"
 * preferences under ConfigVersion. It is seeded once from the older install preferences if absent.
 * doMigration reads it, runs migrate only when it is behind, then records the new version.
 */
package kz.garroro.mobile.core

import android.content.Context

import kz.garroro.mobile.R

class Migrator() {
    fun doMigration(context: Context) {
        val pref = context.getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)

        val userConfigsVersion: Int
        // On first run with this key, copy the version from the older install preferences (0 if
        // missing) so upgrades start from the right point.
        if (!pref.contains("ConfigVersion")) {
            val installPreferences = context.getSharedPreferences("kz.garroro.mobile.instal", Context.MODE_PRIVATE)
            userConfigsVersion = installPreferences.getInt("configs_version", 0)
            pref.edit().putInt("ConfigVersion", userConfigsVersion).apply()
        } else {
            userConfigsVersion = pref.getInt("ConfigVersion", 0)
        }

        val configsVersion = context.resources.getInteger(R.integer.configs_version)

        // Nothing runs when the stored version is equal or higher; a downgrade is left as is.
        if (userConfigsVersion < configsVersion) {
            migrate(userConfigsVersion, configsVersion,
                    MIGRATION_0_1(context),
                    MIGRATION_1_2(context),
                    MIGRATION_2_3(context),
                    MIGRATION_3_4(context),
                    MIGRATION_4_5(context),
                    MIGRATION_5_6(context),
                    MIGRATION_6_7(context),
                    MIGRATION_7_8(context),
                    MIGRATION_8_9(context),
                    MIGRATION_9_10(context),
                    MIGRATION_10_11(context),
                    MIGRATION_11_12(context),
                    MIGRATION_12_13(context),
                    MIGRATION_13_14(context),
                    MIGRATION_14_15(),
                    MIGRATION_15_16(context),
                    MIGRATION_16_17(context),
                    MIGRATION_17_18()
            )

            // Saved only after every selected migration has run; apply writes asynchronously.
            pref.edit().putInt("ConfigVersion", configsVersion).apply()
        }
    }

    private fun migrate(userConfigsVersion: Int, configsVersion: Int, vararg migrations: ConfigsMigration) {
        // A single migration spanning exactly stored→target wins. Otherwise every migration inside
        // the range runs in start order. Example: stored 3, target 5, with no 3→5 migration
        // listed, so 3_4 then 4_5 run. The let block returns Unit, so the elvis branch runs only
        // when no direct match exists.
        migrations.firstOrNull { it.startVersion == userConfigsVersion && it.endVersion == configsVersion}
                ?.let {
                    /* нет необходимости сохранять последовательность миграций,
                     если есть прямая миграция на последнюю версию*/
                    it.migrate()
                } ?: migrations
                .filter { it.startVersion >= userConfigsVersion && it.endVersion <= configsVersion }
                .sortedBy { it.startVersion }
                .forEach {
                    it.migrate()
                }
    }
}
