/*
 * Registers how Koin builds each screen's ViewModel, wiring in singles from other modules and the
 * Android context. A ViewModel is created on its owner's first request and then reused by that
 * owner until the owner is cleared. Its dependencies therefore outlive any one screen. A
 * dependency whose definition is missing fails only when that ViewModel is first requested, not at
 * startup.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import com.raldevex.gs1barcodescanner.ui.viewmodels.HistoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.ResultViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.AddItemViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventorySyncViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.SpreadListViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.TemplateListViewModel
import app.startup.AssetInstaller
import app.startup.InternetStatusMonitor
import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import app.format.BarcodeDataFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.SubscriptionsViewModel
import viewmodel.ScanViewModel

object ViewModelModuleHolder {
    val definitions = module {
        // viewModel definitions are tied to a ViewModelStoreOwner, so each screen gets its own
        // instance, while the singles passed in are shared.
        viewModel<ScanViewModel> {
            // ScanViewModel and SubscriptionsViewModel both receive the same MonetizationModule
            // single.
            ScanViewModel(
                this.get<MonetizationModule>(),
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>()
            )
        }
        viewModel<ResultViewModel> {
            // ResultViewModel reaches stored scans only through the ResultRepository single.
            ResultViewModel(this.get<ResultRepository>())
        }
        // HistoryViewModel gets the same HistoryRepository instance every time it is created.
        viewModel<HistoryViewModel> {
            HistoryViewModel(this.get<HistoryRepository>())
        }
        viewModel<TemplateListViewModel> {
            // androidContext() is the Context registered when Koin started. It is the same object
            // for every screen, not the requesting activity.
            TemplateListViewModel(androidContext())
        }
        viewModel<SpreadListViewModel> {
            // Besides the context, SpreadListViewModel gets the AssetInstaller single declared in
            // another module.
            SpreadListViewModel(
                androidContext(),
                this.get<AssetInstaller>()
            )
        }
        // No module here declares SavedStateHandle. Koin supplies it while creating the ViewModel
        // for its owner, so this ViewModel and the two after it cannot be fetched with a plain
        // get().
        viewModel<InventoryViewModel> {
            // The handle carries the owner's saved state and navigation arguments.
            InventoryViewModel(
                this.get<SavedStateHandle>(),
                androidContext()
            )
        }
        viewModel<InventorySyncViewModel> {
            // Of the inventory ViewModels, only InventorySyncViewModel receives LicenseValidator.
            InventorySyncViewModel(
                this.get<LicenseValidator>(),
                this.get<SavedStateHandle>(),
                androidContext()
            )
        }
        viewModel<AddItemViewModel> {
            // AddItemViewModel shares the BarcodeDataFormatter single declared in
            // RepositoryModuleHolder.
            AddItemViewModel(
                this.get<SavedStateHandle>(),
                androidContext(),
                this.get<BarcodeDataFormatter>()
            )
        }
        viewModel<SubscriptionsViewModel> {
            // InternetStatusMonitor comes from another module, and this ViewModel receives the
            // shared instance.
            SubscriptionsViewModel(
                this.get<MonetizationModule>(),
                this.get<InternetStatusMonitor>()
            )
        }
    }
}
