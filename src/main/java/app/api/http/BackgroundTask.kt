package app.api.http

/**
 * Work run off the caller's thread; [Result] is what it yields, [Failure] what it may throw.
 */
abstract class BackgroundTask<Result, Failure : Exception> {
    abstract fun doWork()
}
