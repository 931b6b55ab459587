/*
 * Creates Coil's image disk cache in a directory resolved under the app's files dir.
 */
package app.di

import cache.CacheDirectories
import coil.disk.DiskCache
import okio.Path.Companion.toOkioPath
import tv.accedo.elevate.app.ElevateApplication

class DiskCacheFactory(
    private val application: ElevateApplication,
) : Function0<DiskCache> {
    override fun invoke(): DiskCache {
        // Each size setter resets the other, so the later maxSizeBytes wins: 512 × 1024 × 1024 =
        // 536,870,912 bytes.
        return DiskCache.Builder()
            .directory(CacheDirectories.resolve(application.filesDir).toOkioPath())
            .maxSizePercent(0.0)
            .maxSizeBytes(512L * 1024 * 1024)
            .build()
    }
}
