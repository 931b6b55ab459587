/*
 * Pairs a fetched channel with a fetched program, setting the channel's availability flag; holds
 * no state.
 */
package usecase.impl

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

class ChannelProgramCombiner {


    fun invoke(
        channelResult: Result<Channel>,
        programResult: Result<Program>,
        available: Boolean
    ): Result<Pair<Channel, Program>> {
        val channel = channelResult.getOrNull()
        val program = programResult.getOrNull()
        // If either fetch failed, the original exceptions are dropped and a bare
        // IllegalStateException is returned instead.
        return if (program == null || channel == null) {
            Result.failure(IllegalStateException())
        } else {
            val channelWithState = channel.copy(available = available)
            Result.success(channelWithState to program)
        }
    }


}
