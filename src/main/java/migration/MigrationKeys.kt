package migration

/**
 * The shared-preferences keys carried over into the preferences DataStore on its first read: the
 * chosen language and the download-over-Wi-Fi-only setting.
 */
object MigrationKeys {
    val keysToMigrate: Set<String> = setOf("pref_locale", "pref_download_only_wifi")
}
