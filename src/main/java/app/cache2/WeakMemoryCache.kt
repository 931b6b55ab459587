package app.cache2

import android.graphics.Bitmap

import coil.memory.MemoryCache

/**
 * The weak-reference level of the image memory cache (coil keeps its own internal): like
 * [StrongMemoryCache], but a write also carries the bitmap's allocation size in bytes.
 */
interface WeakMemoryCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, allocationSize: Int)

    fun trim(i: Int)
}
