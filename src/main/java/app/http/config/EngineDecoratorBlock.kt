package app.http.config

import io.ktor.client.engine.okhttp.OkHttpConfig

/**
 * Chains [TimeoutConfigBlock] onto the engine's existing configuration block.
 */
object EngineDecoratorBlock : Function1<OkHttpConfig, Unit> {
    override fun invoke(
        engine: OkHttpConfig,
    ) {
        // OkHttpConfig.config chains TimeoutConfigBlock after the prior OkHttp builder block instead
        // of overwriting it.
        engine.config(
            TimeoutConfigBlock,
        )
    }
}
