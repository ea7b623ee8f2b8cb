/*
 * One function object whose behaviour is chosen by the constructor id: ids 0 to 4 fill a Koin
 * Module with definitions, id 5 turns an Item into a sequence of its fields, and every other id
 * reads a Field's value. Each module branch pairs a type with a ModuleDefinitions instance indexed
 * 0 to 22, registers it as single or factory, and returns Unit. Branches 1 to 4 first touch a
 * holder object, so that object's initialization runs before their registrations.
 */
package app.di

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import com.raldevex.gs1barcodescanner.room.AppDatabase
import com.raldevex.gs1barcodescanner.ui.viewmodels.HistoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.ResultViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.AddItemViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.ItemDetailViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.SpreadListViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.SpreadsheetViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.TemplateListViewModel
import com.raldevex.gs1barcodescanner.utils.inventory.common.Field
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item
import app.format.BarcodeDataFormatter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import scan.BarcodeScanner
import app.startup.AssetInstaller
import app.startup.InternetStatusMonitor
import app.startup.LicenseValidator
import app.startup.PiracyGuard
import app.startup.PreferencesHolder
import viewmodels.ExportViewModel
import viewmodels.ScanViewModel
import viewmodels.SettingsViewModel

// Koin module bodies (ids 0..4) and item/field mappers (5 and above), selected by id
@Suppress("UNCHECKED_CAST")
class AppModules(private val id: Int) : (Any?) -> Any? {

    /**
     * input must be a Module for ids 0..4, an Item for id 5 and a Field for any other id; a different
     * type throws ClassCastException at the cast.
     */
    override fun invoke(input: Any?): Any? {
        // The id is fixed for the object's lifetime. Any id outside 0 to 5, negatives included,
        // reaches the Field branch, so AppModules(9) applied to a Field returns that field's
        // value.
        return when (id) {
            0 -> {
                val module = input as Module
                // single keeps one shared instance per Koin container, created on first resolution
                // unless eager creation is requested. The cast to Definition checks only that the
                // object is a function of the right arity. The type argument is erased, so a wrong
                // result type shows up only where the instance is used.
                module.single<PreferencesHolder>(definition = ModuleDefinitions(0) as Definition<PreferencesHolder>)
                module.single<AssetInstaller>(definition = ModuleDefinitions(1) as Definition<AssetInstaller>)
                module.single<PiracyGuard>(definition = ModuleDefinitions(2) as Definition<PiracyGuard>)
                module.single<LicenseValidator>(definition = ModuleDefinitions(3) as Definition<LicenseValidator>)
                module.single<MonetizationModule>(definition = ModuleDefinitions(4) as Definition<MonetizationModule>)
                module.single<InterstitialAdLauncher>(definition = ModuleDefinitions(5) as Definition<InterstitialAdLauncher>)
                module.single<InternetStatusMonitor>(definition = ModuleDefinitions(6) as Definition<InternetStatusMonitor>)
                // Module branches return Unit, matching the shape of a Koin module body.
                Unit
            }
            1 -> {
                val module = input as Module
                // Reading the holder property forces its object to initialize before the
                // registrations below; the value itself is discarded.
                CoroutineModuleHolder.module
                // factory builds a new CoroutineScope on every resolution, so no two consumers
                // share one.
                module.factory<CoroutineScope>(definition = ModuleDefinitions(7) as Definition<CoroutineScope>)
                Unit
            }
            2 -> {
                val module = input as Module
                DatabaseModuleHolder.definitions
                module.single<AppDatabase>(definition = ModuleDefinitions(8) as Definition<AppDatabase>)
                module.single<BarcodeScanner>(definition = ModuleDefinitions(9) as Definition<BarcodeScanner>)
                Unit
            }
            3 -> {
                val module = input as Module
                RepositoryModuleHolder.definitions
                module.single<HistoryRepository>(definition = ModuleDefinitions(10) as Definition<HistoryRepository>)
                module.single<ResultRepository>(definition = ModuleDefinitions(11) as Definition<ResultRepository>)
                module.single<BarcodeDataFormatter>(definition = ModuleDefinitions(12) as Definition<BarcodeDataFormatter>)
                Unit
            }
            4 -> {
                val module = input as Module
                ViewModelModuleHolder.definitions
                // View models are factories, so each request returns a fresh instance rather than
                // a shared one.
                module.factory<ScanViewModel>(definition = ModuleDefinitions(13) as Definition<ScanViewModel>)
                module.factory<ResultViewModel>(definition = ModuleDefinitions(14) as Definition<ResultViewModel>)
                module.factory<HistoryViewModel>(definition = ModuleDefinitions(15) as Definition<HistoryViewModel>)
                module.factory<ExportViewModel>(definition = ModuleDefinitions(16) as Definition<ExportViewModel>)
                module.factory<TemplateListViewModel>(definition = ModuleDefinitions(17) as Definition<TemplateListViewModel>)
                module.factory<SpreadListViewModel>(definition = ModuleDefinitions(18) as Definition<SpreadListViewModel>)
                module.factory<SpreadsheetViewModel>(definition = ModuleDefinitions(19) as Definition<SpreadsheetViewModel>)
                module.factory<ItemDetailViewModel>(definition = ModuleDefinitions(20) as Definition<ItemDetailViewModel>)
                module.factory<AddItemViewModel>(definition = ModuleDefinitions(21) as Definition<AddItemViewModel>)
                module.factory<SettingsViewModel>(definition = ModuleDefinitions(22) as Definition<SettingsViewModel>)
                Unit
            }
            5 -> {
                val item = input as Item
                // Built from an iterator, this sequence is lazy and can be traversed only once; a
                // second traversal throws IllegalStateException.
                item.fields.iterator().asSequence()
            }
            else -> (input as Field).value
        }
    }
}
