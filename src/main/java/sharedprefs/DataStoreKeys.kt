package sharedprefs

/**
 * Names for the preferences DataStore: [keys] is the shared-preferences file its values are
 * migrated from (the same name as the DataStore file, app_prefs).
 */
object DataStoreKeys {
    const val keys = "app_prefs"
}
