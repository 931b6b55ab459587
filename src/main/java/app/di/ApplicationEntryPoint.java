package app.di;

/**
 * Combines application entry-point interfaces; it declares no members itself.
 */
public abstract class ApplicationEntryPoint implements
        dagger.hilt.android.internal.managers.c_2.a_2,
        h9.a_2,
        ApplicationInjector {
}
