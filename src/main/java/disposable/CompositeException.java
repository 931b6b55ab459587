package disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries several failures thrown together, for example by the members of a
 * {@link CompositeDisposable} during dispose. Each failure is also attached as suppressed.
 */
public final class CompositeException extends RuntimeException {
    private static final long serialVersionUID = 3026362227162912146L;
    private final List<Throwable> exceptions;

    public CompositeException(List<? extends Throwable> errors) {
        super(errors.size() + " exceptions occurred. ");
        this.exceptions = new ArrayList<>(errors);
        for (Throwable error : errors) {
            addSuppressed(error);
        }
    }

    public List<Throwable> getExceptions() {
        return this.exceptions;
    }
}
