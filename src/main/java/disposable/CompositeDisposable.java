/*
 * Holds a set of Disposable items that are disposed together, guarded by a volatile flag plus a
 * lock on the instance. add stores an item unless the container is already disposed, in which case
 * it disposes the item at once. delete takes an item out without disposing it, and remove calls
 * delete and then disposes the item. dispose flips the flag once, detaches the set inside the
 * lock, then disposes every held item outside it and gathers failures into one thrown exception.
 */
package disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and set back to null by dispose, so null means either
     * nothing was added yet or the container is disposed.
     */
    public OpenHashSet<Disposable> disposables;
    public volatile boolean disposed;

    @Override // DisposableContainer
    public final boolean remove(Disposable disposable) {
        // Only an item that delete actually found is disposed; a missing item or a disposed
        // container leaves it untouched and yields false.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override // DisposableContainer
    public final boolean add(Disposable disposable) {
        // The unlocked read of the volatile flag skips locking once disposed; it is checked again
        // inside the lock because dispose may run in between.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the item is disposed here
        // instead of being dropped without cleanup.
        disposable.dispose();
        return false;
    }

    @Override // DisposableContainer
    public final boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = this.disposables;
            if (set != null) {
                Object[] keys = set.keys;
                int mask = set.mask;
                // Linear probing from the mixed hash slot of the open-addressed set
                int hash = disposable.hashCode() * -1640531527;
                int index = (hash ^ (hash >>> 16)) & mask;
                while (true) {
                    Object obj = keys[index];
                    // An empty slot ends the probe, meaning the item is not in the set.
                    if (obj == null) {
                        break;
                    } else if (obj.equals(disposable)) {
                        set.removeEntry(index, mask, keys);
                        return true;
                    } else {
                        // Steps to the next slot, wrapping around through the mask.
                        index = (index + 1) & mask;
                    }
                }
            }
            return false;
        }
    }

    @Override // disposable.Disposable
    public final void dispose() {
        OpenHashSet<Disposable> set;
        if (!this.disposed) {
            List list = null;
            synchronized (this) {
                if (!this.disposed) {
                    // Setting the flag and detaching the set under the same lock means a
                    // concurrent add either lands before this point or disposes its own item.
                    this.disposed = true;
                    set = this.disposables;
                    this.disposables = null;
                } else {
                    return;
                }
            }
            if (set != null) {
                // keys is the raw slot table, so empty slots hold null and the instanceof test
                // skips them.
                for (Object obj : set.keys) {
                    if (obj instanceof Disposable) {
                        try {
                            ((Disposable) obj).dispose();
                        } catch (Throwable th) {
                            // Each failure first goes to Utils.throwIfFatal; anything it lets
                            // through is collected so the remaining items are still disposed.
                            util.Utils.throwIfFatal(th);
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(th);
                        }
                    }
                }
                if (list != null) {
                    // A single failure is rethrown through wrapOrThrow; two or more are bundled
                    // into one CompositeException.
                    if (list.size() == 1) {
                        throw util.Utils.wrapOrThrow((Throwable) list.get(0));
                    }
                    throw new CompositeException(list);
                }
            }
        }
    }
}
