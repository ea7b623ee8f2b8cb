package listeners

import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.tools.applicationidentifiers.ApplicationIdentifiersFragment
import com.raldevex.gs1barcodescanner.ui.fragments.tools.gs1countryprefixes.GS1CountryFragment
import com.raldevex.gs1barcodescanner.ui.fragments.tools.isocountrycodes.ISOCountryFragment
import java.util.Locale

/**
 * Search of the tools lists: kind 0 application identifiers (data title or code), kind 1 GS1
 * prefixes (country or prefix), any other kind ISO codes (country, alpha-2, alpha-3 or numeric).
 * Every change filters the fragment's full list again, in its order; no match also shows a toast.
 */
class SearchListenerHolder(@JvmField val kind: Int, @JvmField val fragment: Fragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String): Boolean {
        val query = newText.lowercase(Locale.ROOT).trim()
        fun String.has() = lowercase(Locale.ROOT).contains(query)
        val empty = when (kind) {
            0 -> {
                val f = fragment as ApplicationIdentifiersFragment
                val list = f.arrayList.filter { it.description.has() || it.code.has() }
                f.arrayAdapter.items = list
                f.arrayAdapter.refresh()
                list.isEmpty()
            }
            1 -> {
                val f = fragment as GS1CountryFragment
                val list = f.arrayList.filterTo(ArrayList()) { it.name.has() || it.code.has() }
                f.arrayAdapter.setItems(list)
                list.isEmpty()
            }
            else -> {
                val f = fragment as ISOCountryFragment
                val list = f.arrayList.filterTo(ArrayList()) { it.name.has() || it.alpha2.has() || it.alpha3.has() || it.code.has() }
                f.arrayAdapter.setItems(list)
                list.isEmpty()
            }
        }
        if (empty) Toast.makeText(fragment.requireContext(), R.string.search_no_results, Toast.LENGTH_SHORT).show()
        return true
    }
}
