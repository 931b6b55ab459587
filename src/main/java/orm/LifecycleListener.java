package orm;

/**
 * Listens to a {@link Lifecycle}; registered through {@link Lifecycle#register}.
 */
public interface LifecycleListener {
}
