/*
 * Defines eighteen ConfigsMigration steps whose from and to versions run without a gap from 0 to
 * 18. Every step's migrate returns Unit, so passing through the chain leaves stored data
 * unchanged, and where a step takes a context, it never reads it.
 */
package kz.garroro.mobile.core

import android.content.Context

/*
 * The steps Migrator chains from an older install's stored configs version to the bundled one
 * (R.integer.configs_version). No install of an older configs format exists for this build, so no
 * step has stored data of its own to convert.
 */
class MIGRATION_0_1(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(0, 1) { override fun migrate() = Unit }
/**
 * Each step's second number matches the next step's first, so Migrator can move from any stored
 * version one step at a time. For example, an install stored at 15 passes through MIGRATION_15_16,
 * MIGRATION_16_17 and MIGRATION_17_18 to reach 18, and each step leaves its data as it is.
 */
class MIGRATION_1_2(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(1, 2) { override fun migrate() = Unit }
class MIGRATION_2_3(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(2, 3) { override fun migrate() = Unit }
class MIGRATION_3_4(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(3, 4) { override fun migrate() = Unit }
class MIGRATION_4_5(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(4, 5) { override fun migrate() = Unit }
class MIGRATION_5_6(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(5, 6) { override fun migrate() = Unit }
class MIGRATION_6_7(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(6, 7) { override fun migrate() = Unit }
class MIGRATION_7_8(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(7, 8) { override fun migrate() = Unit }
class MIGRATION_8_9(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(8, 9) { override fun migrate() = Unit }
class MIGRATION_9_10(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(9, 10) { override fun migrate() = Unit }
class MIGRATION_10_11(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(10, 11) { override fun migrate() = Unit }
class MIGRATION_11_12(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(11, 12) { override fun migrate() = Unit }
class MIGRATION_12_13(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(12, 13) { override fun migrate() = Unit }
class MIGRATION_13_14(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(13, 14) { override fun migrate() = Unit }
class MIGRATION_14_15() : ConfigsMigration(14, 15) { override fun migrate() = Unit }
class MIGRATION_15_16(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(15, 16) { override fun migrate() = Unit }
class MIGRATION_16_17(@Suppress("UNUSED_PARAMETER") context: Context) : ConfigsMigration(16, 17) { override fun migrate() = Unit }
/**
 * A later format would add a step starting at 18, the end of this chain.
 */
class MIGRATION_17_18() : ConfigsMigration(17, 18) { override fun migrate() = Unit }
