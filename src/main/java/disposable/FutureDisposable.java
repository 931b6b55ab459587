/*
 * Disposes by cancelling a Future at most once through ReferenceDisposable; mayInterrupt is always
 * true, so a running task is asked to be interrupted.
 */
package disposable;

import java.util.concurrent.Future;

public final class FutureDisposable extends ReferenceDisposable<Future<?>> {
    private static final long serialVersionUID = 6545242830671168775L;
    public final boolean mayInterrupt;

    public FutureDisposable(Future<?> future) {
        super(future);
        this.mayInterrupt = true;
    }

    @Override
    public final void onDispose(Future<?> future) {
        future.cancel(this.mayInterrupt);
    }
}
