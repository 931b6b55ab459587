package cache

import androidx.collection.LruCache

/**
 * The process-wide in-memory cache that the application sizes when it starts (ElevateApplication
 * resizes it to 50 entries).
 */
object SharedLruCache {
    @JvmField
    val cache = LruCache<Any, Any>(1)
}
