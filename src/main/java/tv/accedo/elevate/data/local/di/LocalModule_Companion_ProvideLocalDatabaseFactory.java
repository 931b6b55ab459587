/*
 * Static provider: calls LocalModule.Companion.provideLocalDatabase, which builds the Room
 * database "local_database", and rejects a null result via Preconditions.checkNotNullFromProvides.
 */
package tv.accedo.elevate.data.local.di;

import android.content.Context;

import dagger.internal.Preconditions;

import tv.accedo.elevate.data.local.LocalDatabase;

/**
 * Dagger-style factory for {@link LocalModule.Companion#provideLocalDatabase}.
 */
public final class LocalModule_Companion_ProvideLocalDatabaseFactory {
  public static LocalDatabase provideLocalDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(LocalModule.Companion.provideLocalDatabase(context));
  }
}
