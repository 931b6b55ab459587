/*
 * Declares a single accessor that returns the assisted factory for MyContentViewModel.
 */
package app.config

import mycontent.MyContentViewModel

/**
 * Exposes the [MyContentViewModel.AssistedFactory].
 */
interface ConfigProvider {
    fun getRepository(): MyContentViewModel.AssistedFactory
}
