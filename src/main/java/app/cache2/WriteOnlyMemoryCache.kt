/*
 * A StrongMemoryCache that never returns or trims anything and passes each put to its weak
 * delegate, sized by the bitmap's allocation byte count.
 */
package app.cache2

import android.graphics.Bitmap

import coil.memory.MemoryCache

class WriteOnlyMemoryCache(val delegate: WeakMemoryCache) :
    StrongMemoryCache {
    override fun get(key: MemoryCache.Key): MemoryCache.Value? = null

    override fun trim(i: Int) = Unit

    override fun put(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any>) =
        delegate.put(key, bitmap, map, allocationSize = bitmap.allocationByteCount)
}
