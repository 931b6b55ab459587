package disposable;

import zb.j_2;

/**
 * Runs the task on the first dispose only. Later calls do nothing.
 */
public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(j_2.c_2.a task) {
        super(task);
    }

    @Override
    public final void onDispose(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final String toString() {
        // A disposed instance prints as disposed=true with a null value.
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
