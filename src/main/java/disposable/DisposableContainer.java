package disposable;

/**
 * A holder of disposables: add stores one, remove takes one out and disposes it, delete takes one
 * out without disposing it. Each returns whether it acted.
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
