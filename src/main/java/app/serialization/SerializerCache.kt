/*
 * Memoizes serializers made by the compute function, keyed first by the Java class behind the
 * KClass and then by the type-argument list, in nested ConcurrentHashMaps.
 */
package app.serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

class SerializerCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<T>
) : SerializerFactory<T> {
    // Results, failures included, are cached per class and per list of type arguments
    private val cache = ConcurrentHashMap<Class<*>, ConcurrentHashMap<List<KType>, Result<KSerializer<T>>>>()

    override fun getOrCompute(
        type: KClass<Any>,
        args: ArrayList<KType>,
    ): Result<KSerializer<T>> =
        cache.getOrPut(type.java) { ConcurrentHashMap() }.getOrPut(args) {
            // runCatching turns an exception from compute into a failed Result; on a race compute
            // may run twice, but getOrPut keeps the first stored value.
            runCatching {
                compute(type, args)
            }
        }
}
