/*
 * Static provider: calls LocalModule.Companion.provideLocalAssetDao and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws if it is null.
 */
package tv.accedo.elevate.data.local.di;

import dagger.internal.Preconditions;

import tv.accedo.elevate.data.local.LocalDatabase;
import tv.accedo.elevate.data.local.dao.LocalAssetDao;

/**
 * Dagger-style factory for {@link LocalModule.Companion#provideLocalAssetDao}.
 */
public final class LocalModule_Companion_ProvideLocalAssetDaoFactory {
  public static LocalAssetDao provideLocalAssetDao(LocalDatabase database) {
    return Preconditions.checkNotNullFromProvides(LocalModule.Companion.provideLocalAssetDao(database));
  }
}
