package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import com.raldevex.gs1barcodescanner.room.AppDatabase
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
import app.startup.PiracyGuard
import app.startup.PreferencesHolder
import dao.ScannedHistoryDao
import app.format.BarcodeDataFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.migration.DatabaseMigration
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.PreferencesViewModel
import viewmodel.ProStatusViewModel
import viewmodel.ScanViewModel

/**
 * Koin runs each definition only when it is first requested, so a single may depend on one
 * declared below it, as MonetizationModule does on InternetStatusMonitor.
 */
object KoinModuleHolder {
    val definitions = module {
        // androidApplication() fails unless Koin was started with an Android context.
        single<PreferencesHolder> { PreferencesHolder(androidApplication()) }
        single<AssetInstaller> { AssetInstaller(androidApplication()) }
        single<PiracyGuard> {
            PiracyGuard(androidApplication(), this.get<PreferencesHolder>())
        }
        single<LicenseValidator> { LicenseValidator() }
        single<MonetizationModule> {
            MonetizationModule(
                this.get<CoroutineScope>(),
                this.get<PreferencesHolder>(),
                this.get<InternetStatusMonitor>()
            )
        }
        single<InterstitialAdLauncher> {
            InterstitialAdLauncher(
                androidApplication(),
                this.get<MonetizationModule>()
            )
        }
        single<InternetStatusMonitor> { InternetStatusMonitor(androidApplication()) }
        // This is a factory, so every get<CoroutineScope>() builds a new scope on Dispatchers.IO,
        // and each holder keeps its own. Cancelling one leaves the others running.
        factory<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
    }
}

object DatabaseModuleHolder {
    val definitions = module {
        single<AppDatabase> {
            val context = androidApplication()
            // Only these three migrations are registered. Any upgrade path Room cannot build from
            // them falls through to fallbackToDestructiveMigration, which drops the stored data.
            val migrations = listOf<DatabaseMigration>(
                DatabaseMigration(7),
                DatabaseMigration(8),
                DatabaseMigration(9)
            )
            // Existing installs keep their data under this file name, so renaming it starts every
            // user on an empty database.
            Room.databaseBuilder(context, AppDatabase::class.java, "HISTORYDB")
                .addMigrations(*migrations.toTypedArray())
                .fallbackToDestructiveMigration()
                .build()
        }
        // The DAO comes from the single database, so both repositories share one Room instance.
        single<ScannedHistoryDao> {
            this.get<AppDatabase>().getScannedHistoryDao()
        }
    }
}

object RepositoryModuleHolder {
    val definitions = module {
        single<HistoryRepository> {
            HistoryRepository(
                this.get<ScannedHistoryDao>(),
                this.get<CoroutineScope>()
            )
        }
        single<ResultRepository> {
            ResultRepository(
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>(),
                this.get<ScannedHistoryDao>(),
                this.get<CoroutineScope>()
            )
        }
        single<BarcodeDataFormatter> {
            BarcodeDataFormatter(
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>()
            )
        }
    }
}

object ViewModelModuleHolder {
    val definitions = module {
        // viewModel definitions are tied to a ViewModelStoreOwner, so each screen gets its own
        // instance, while the singles passed in are shared.
        viewModel<ScanViewModel> {
            ScanViewModel(
                this.get<MonetizationModule>(),
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>()
            )
        }
        viewModel<ResultViewModel> {
            ResultViewModel(this.get<ResultRepository>())
        }
        viewModel<HistoryViewModel> {
            HistoryViewModel(this.get<HistoryRepository>())
        }
        viewModel<PreferencesViewModel> {
            PreferencesViewModel(this.get<PreferencesHolder>())
        }
        viewModel<TemplateListViewModel> {
            TemplateListViewModel(androidContext())
        }
        viewModel<SpreadListViewModel> {
            SpreadListViewModel(
                androidContext(),
                this.get<AssetInstaller>()
            )
        }
        // No module here declares SavedStateHandle. Koin supplies it while creating the ViewModel
        // for its owner, so this ViewModel and the two after it cannot be fetched with a plain
        // get().
        viewModel<InventoryViewModel> {
            InventoryViewModel(
                this.get<SavedStateHandle>(),
                androidContext()
            )
        }
        viewModel<InventorySyncViewModel> {
            InventorySyncViewModel(
                this.get<LicenseValidator>(),
                this.get<SavedStateHandle>(),
                androidContext()
            )
        }
        viewModel<AddItemViewModel> {
            AddItemViewModel(
                this.get<SavedStateHandle>(),
                androidContext(),
                this.get<BarcodeDataFormatter>()
            )
        }
        viewModel<ProStatusViewModel> {
            ProStatusViewModel(
                this.get<MonetizationModule>(),
                this.get<InternetStatusMonitor>()
            )
        }
    }
}
