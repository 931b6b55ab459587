/*
 * Creates Coil's in-memory image cache, sized at 20% of the memory Coil treats as available to the
 * app.
 */
package app.di

import coil.memory.MemoryCache
import tv.accedo.elevate.app.ElevateApplication

class MemoryCacheFactory(
    private val application: ElevateApplication,
) : Function0<MemoryCache> {
    override fun invoke(): MemoryCache {
        return MemoryCache.Builder(application)
            .maxSizePercent(0.2)
            .build()
    }
}
