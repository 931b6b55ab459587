/*
 * Answers analytics calls by writing Timber debug lines prefixed with the app's name, its package
 * and this class name. Each method only logs, except isEnabled, which also returns the tracking
 * setting for the held application.
 */
package app.logging

import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import settings.isTrackingEnabled
import timber.log.Timber
import tv.accedo.elevate.app.ElevateApplication

/**
 * AnalyticsProvider implementation that only writes Timber debug lines, so calls like trackEvent record
 * nothing beyond the log.
 */
class TimberLogger(@SuppressLint("StaticFieldLeak") private val context: ElevateApplication) : AnalyticsProvider {

    private val tag: String = TimberLogger::class.java.simpleName

    /**
     * The prefix is rebuilt on every log call as name:package:TimberLogger. A null
     * ApplicationInfo.name shows up as the text null.
     */
    val logPrefix: String
        get() = "${context.applicationInfo.name}:${context.applicationInfo.packageName}:${tag}"

    override fun setMuid(id: String) {
        Timber.d("$logPrefix setMuid $id")
    }

    override fun trackError(event: AnalyticsEvent) {
        Timber.d("$logPrefix trackError ${event.name}")
    }

    override fun setLogLevel(logLevel: Int) {
        Timber.d("$logPrefix log level: $logLevel")
    }

    override fun isEnabled(): Boolean {
        // The also block logs the value without changing it, so callers get exactly what
        // isTrackingEnabled returned.
        return isTrackingEnabled(context).also {
            Timber.d("$logPrefix is enabled ${it}")
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        Timber.d("$logPrefix trackEvent ${event.name}")
    }

    override fun start() {
        Timber.d("$logPrefix has started!!")
    }
}
