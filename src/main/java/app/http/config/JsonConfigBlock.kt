package app.http.config

import af.n_2
import jg.d_2

class JsonConfigBlock(
    private val serializersModule: n_2?,
) : (d_2) -> Unit {
    override fun invoke(
        json: d_2,
    ) {
        with(json) {
            this.a = true
            this.c = true
            this.h = true
            this.d = true
            this.b = false
            // A null module leaves the builder's existing m as it was instead of clearing it.
            if (serializersModule != null) {
                this.m = serializersModule
            }
        }
    }
}
