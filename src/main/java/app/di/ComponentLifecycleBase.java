package app.di;

/**
 * Combines component interfaces; it declares no members of its own.
 */
public abstract class ComponentLifecycleBase implements
        c9.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        h9.a_2 {
}
