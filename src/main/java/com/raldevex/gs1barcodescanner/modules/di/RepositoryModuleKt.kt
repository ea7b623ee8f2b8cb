/*
 * Registers two repositories and ScanUseCase as Koin singletons, created once and shared; each
 * get() resolves a constructor argument by its parameter type.
 */
package com.raldevex.gs1barcodescanner.modules.di

import com.raldevex.gs1barcodescanner.repositories.InventoryRepository
import com.raldevex.gs1barcodescanner.repositories.ProductRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import usecases.ScanUseCase

// ======= REPOSITORIES =======
val repositoryModule: Module = module {
    single { ProductRepository(get(), get()) }
    single { InventoryRepository(get(), get(), get(), get()) }
    single { ScanUseCase(get(), get()) }
}
