package app.serialization

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Gives the serializer of a class with the given type arguments, as a [Result] so that a failure
 * can be kept and handed out again.
 */
interface SerializerFactory<T> {
    fun getOrCompute(type: KClass<Any>, args: ArrayList<KType>): Result<KSerializer<T>>
}
