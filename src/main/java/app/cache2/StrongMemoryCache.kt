package app.cache2

import android.graphics.Bitmap

import coil.memory.MemoryCache

/**
 * The strong-reference level of the image memory cache (coil keeps its own internal): it answers
 * reads, takes writes of a bitmap with its extras, and trims to a memory level.
 */
interface StrongMemoryCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any>)

    fun trim(i: Int)
}
