/*
 * Wraps a non-null value and passes it to onDispose on the first dispose; getAndSet(null) lets
 * only one caller win, so later or concurrent calls see null and do nothing.
 */
package disposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(T t) {
        super(Objects.requireNonNull(t, "value is null"));
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            T andSet = getAndSet(null);
            if (andSet != null) {
                onDispose(andSet);
            }
        }
    }

    public abstract void onDispose(T t);
}
