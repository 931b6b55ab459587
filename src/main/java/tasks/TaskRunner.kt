package tasks

import java.util.concurrent.Executors

/** Runs small jobs off the main thread, one after another, for the screens that hand them over. */
class TaskRunner private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(task: Runnable) = executor.submit(task)

    companion object {
        private val instance = TaskRunner()

        @JvmStatic
        fun getInstance(): TaskRunner = instance
    }
}
