/*
 * Reports whether something is open or closed and accepts LifecycleListener registrations.
 */
package orm;

public interface Lifecycle {
    boolean isOpen();

    boolean isClosed();

    void register(LifecycleListener lifecycleListener);
}
