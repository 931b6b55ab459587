package app.http.config

import aa.b_2
import af.n_2

/**
 * Installs content negotiation with a JSON serializer configured via [JsonConfigBlock].
 */
class ContentNegotiationBlock(
    private val serializersModule: n_2?,
) : (b_2.a_2) -> Unit {
    override fun invoke(
        install: b_2.a_2,
    ) {
        // Builds a new JSON instance on every invoke, configured by JsonConfigBlock with the same
        // nullable module.
        val json = c.f_2.c(
            JsonConfigBlock(
                serializersModule = serializersModule,
            ),
        )

        install.a(
            ia.d_2.a_2.a,
            la.c_2(json),
            ka.a_2.a,
        )
    }
}
