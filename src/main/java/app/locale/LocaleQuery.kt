package app.locale

/**
 * The locale a CMS entry is asked for, by its code (for example "en" or "ar").
 */
data class LocaleQuery(val localeCode: String)
