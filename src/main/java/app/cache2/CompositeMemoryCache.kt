/*
 * Presents a strong and a weak cache as one Coil MemoryCache: lookups try first, then second;
 * writes go only to first; trimming reaches both.
 */
package app.cache2

import coil.memory.MemoryCache

class CompositeMemoryCache(
    val first: StrongMemoryCache,
    val second: WeakMemoryCache,
) : MemoryCache {

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return first.get(key) ?: second.get(key)
    }

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        // Key and value extras are stored as read-only maps built from the caller's maps.
        val sanitizedKey = key.copy(extras = key.extras.toMap())
        val sanitizedExtras = value.extras.toMap()
        first.put(sanitizedKey, value.bitmap, sanitizedExtras)
    }

    override fun trimMemory(level: Int) {
        first.trim(level)
        second.trim(level)
    }
}
