package app.reporting

import android.content.Context
import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsEvent
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

/**
 * The Sentry provider: errors are captured with the tag and extra their parameters name
 * (`tag_name`/`tag_value`, `extra_name`/`extra_value`, defaults "tag" and "extra") at ERROR level,
 * other events become breadcrumbs, the muid is the Sentry user. Sentry reads its DSN from the
 * manifest; without one it stays off.
 */
class AppReporter(private val context: Context) : AnalyticsProvider {

    override fun start() {
        SentryAndroid.init(context)
    }

    override fun isEnabled(): Boolean = true

    override fun setLogLevel(level: Int) {}

    override fun setMuid(muid: String) {
        Sentry.setUser(User().apply { id = muid })
    }

    override fun trackEvent(event: AnalyticsEvent) {
        Sentry.addBreadcrumb(Breadcrumb(event.name))
    }

    override fun trackError(event: AnalyticsEvent) {
        val params = event.params
        Sentry.withScope { scope ->
            scope.setTag(params?.get("tag_name") ?: "tag", params?.get("tag_value") ?: "")
            scope.setExtra(params?.get("extra_name") ?: "extra", params?.get("extra_value") ?: "")
            scope.level = SentryLevel.ERROR
            Sentry.captureException(event.error ?: Exception(event.name))
        }
    }
}
