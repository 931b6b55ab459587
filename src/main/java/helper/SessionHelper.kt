package helper

import app.datastore.datasource.SessionPreferenceDataSourceImpl

/**
 * Gives the data layer the stored session values (session uuid, device type and OS version, app
 * version, sentry id, interface language, region, last seen) through [preferences].
 */
class SessionHelper(val preferences: SessionPreferenceDataSourceImpl)
