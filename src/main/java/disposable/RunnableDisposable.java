/*
 * Runs a task once when disposed, through ReferenceDisposable; toString reports it as disposed
 * once the reference has been cleared.
 */
package disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable task) {
        super(task);
    }

    @Override
    public final void onDispose(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
