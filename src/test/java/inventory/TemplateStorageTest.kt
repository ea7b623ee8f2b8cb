package inventory

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.inventory.model.DataValue
import app.startup.AssetInstaller
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.InventoryViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.TemplateListViewModel
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.addField
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.swapPosition
import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateStorageTest {
    @After fun tearDown() { stopKoin() }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(file: String, isNew: Boolean) =
        InventoryViewModel(SavedStateHandle(mapOf("file" to file, "isNew" to isNew)), app)

    @Suppress("UNCHECKED_CAST")
    private fun InventoryViewModel.list() = (templateState.value as DataValue).data as List<FieldItem>

    @Test fun sampleIsSeededAndStockKeepsItsFieldTypes() {
        AssetInstaller(app)
        val templates = TemplateListViewModel(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((templates.templateListState.value as DataValue).data as List<*> == listOf(TemplateItem("Sample Template.xlsx")))

        val stock = open("Stock.xlsx", true)
        stock.addField(FieldItem(FieldType.TEXT, "Colour", true))
        stock.addField(FieldItem(FieldType.NUMBER, "Count", true))
        stock.addField(FieldItem(FieldType.TEXT, "Count", true)) // the name is taken: refused
        stock.addField(FieldItem(FieldType.TEXT, "Note", true))
        stock.swapPosition(6, 7)
        stock.remove(8)
        stock.writeToFile("Stock.xlsx")

        val again = open("Stock.xlsx", false).list().drop(6)
        assertEquals(listOf(FieldItem(FieldType.NUMBER, "Count", true), FieldItem(FieldType.TEXT, "Colour", true)), again)
    }
}
