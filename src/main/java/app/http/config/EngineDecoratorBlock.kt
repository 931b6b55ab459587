package app.http.config

import x9.b_2
import x9.c_2

/**
 * Chains [TimeoutConfigBlock] onto the engine's existing configuration block.
 */
object EngineDecoratorBlock : Function1<b_2, Unit> {
    override fun invoke(
        engine: b_2,
    ) {
        // Passes the prior engine.b into c_2 together with TimeoutConfigBlock instead of
        // overwriting it.
        engine.b = c_2(
            engine.b,
            TimeoutConfigBlock,
        )
    }
}
