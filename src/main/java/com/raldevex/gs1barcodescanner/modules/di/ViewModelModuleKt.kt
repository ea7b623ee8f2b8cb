/*
 * Declares the Koin factories for the app's ViewModels, each kept by the requesting ViewModelStore
 * owner across configuration changes. Arguments come from get(), resolved by parameter type, and
 * the inventory ViewModels also receive ContextResolver.resolve applied to the definition's Scope.
 */
package com.raldevex.gs1barcodescanner.modules.di

import com.raldevex.gs1barcodescanner.ui.viewmodels.HistoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.ScanViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryListViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryDetailViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryEditViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryFormViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryScanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import resolvers.ContextResolver
import viewmodels.MainViewModel
import viewmodels.PurchaseViewModel
import viewmodels.SettingsViewModel

// ======= VIEWMODELS =======
val viewModelModule: Module = module {
    // Main ViewModels
    viewModel { MainViewModel(get(), get(), get()) }
    // Each get() needs a matching definition in a loaded module, such as repositoryModule, or Koin
    // throws when this ViewModel is first requested.
    viewModel { ScanViewModel(get()) }
    viewModel { HistoryViewModel(get()) }
    viewModel { SettingsViewModel(get()) }

    // Inventory ViewModels, each given a value resolved from the current scope
    viewModel { InventoryListViewModel(ContextResolver.resolve(this)) }
    // Here this is the Koin Scope running the definition; it goes to ContextResolver instead of
    // that argument being resolved by type through get().
    viewModel { InventoryDetailViewModel(ContextResolver.resolve(this), get()) }
    viewModel { InventoryEditViewModel(get(), ContextResolver.resolve(this)) }
    viewModel { InventoryFormViewModel(get(), get(), ContextResolver.resolve(this)) }
    viewModel { InventoryScanViewModel(get(), ContextResolver.resolve(this), get()) }

    // Purchase ViewModel
    viewModel { PurchaseViewModel(get(), get()) }
}
