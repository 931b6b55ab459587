package disposable;

/**
 * A resource or task that can be released. Implementations make dispose safe to call more than
 * once.
 */
public interface Disposable {
    void dispose();
}
