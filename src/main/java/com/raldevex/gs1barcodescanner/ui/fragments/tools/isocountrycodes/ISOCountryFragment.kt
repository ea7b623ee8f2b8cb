/*
 * Shows every ISO country code as a scrolling list of numeric code, two-letter code, three-letter
 * code and country name, with a search box in the options menu. onCreateView inflates the layout
 * and checks six child views in turn. It then wraps the root, divider and list in a
 * ToolsListBinding. onViewCreated converts each ISOCountryCodes value into an ISOCountryItem,
 * gives the list to a MultiTypeAdapter of kind 2 and registers the options menu. After that,
 * onCreateOptionsMenu attaches a SearchListenerHolder of the same kind.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools.isocountrycodes

import databinding.ToolsListBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.inventory.adapter.MultiTypeAdapter
import com.raldevex.barcodedataparser.models.ISOCountryCodes
import com.raldevex.gs1barcodescanner.R
import search.SearchListenerHolder
import iso.ISOCountryItem

class ISOCountryFragment: Fragment()
{
    /**
     * Assigned in onCreateView before onViewCreated reads recyclerView from it; an earlier access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolsListBinding
    lateinit var arrayList: ArrayList<ISOCountryItem>
    lateinit var recyclerView: RecyclerView
    lateinit var arrayAdapter: MultiTypeAdapter

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        inflater.inflate(R.menu.search_menu, menu)
        val search = menu.findItem(R.id.actionSearch)
        val searchView = search.actionView as SearchView
        // Kind 2 here and in the adapter below means ISO codes; the GS1 fragment uses 1 for both.
        searchView.setOnQueryTextListener(SearchListenerHolder(2, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = layoutInflater.inflate(R.layout.fragment_iso_country, null, false)
        // Every required child view must exist, else the first missing ID is reported
        var missingId = R.id.alpha2_header
        if(ViewBindings.findChildViewById<TextView>(view, R.id.alpha2_header) != null)
        {
            // The four header TextViews are only checked for presence and are not kept. For
            // example, a layout missing code_header passes the first two checks and then throws an
            // exception that names R.id.code_header.
            missingId = R.id.alpha3_header
            if(ViewBindings.findChildViewById<TextView>(view, R.id.alpha3_header) != null)
            {
                missingId = R.id.code_header
                if(ViewBindings.findChildViewById<TextView>(view, R.id.code_header) != null)
                {
                    missingId = R.id.country_header
                    if(ViewBindings.findChildViewById<TextView>(view, R.id.country_header) != null)
                    {
                        missingId = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                        if(divider != null)
                        {
                            missingId = R.id.header_layout
                            if(ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_layout) != null)
                            {
                                missingId = R.id.recyclerView
                                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                if(list != null)
                                {
                                    // Throws ClassCastException if the layout's root is not a
                                    // ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    // Only the root, divider and list go into the binding; the
                                    // headers and header_layout found above are dropped.
                                    binding = ToolsListBinding(root, divider, list)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val countries = ISOCountryCodes.values()
        // Presized to the number of enum values, so no regrowth happens during the loop.
        arrayList = ArrayList(countries.size)

        for(country in countries)
        {
            // numericCode is turned into a String whatever type the enum stores. The arguments go
            // in the order numeric, alpha-2, alpha-3, name.
            val isoCodeItem = ISOCountryItem(country.numericCode.toString(), country.alpha2Code, country.alpha3Code, country.countryName)
            arrayList.add(isoCodeItem)
        }

        recyclerView = binding.recyclerView
        // Declares that adapter changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireContext())
        arrayAdapter = MultiTypeAdapter(arrayList, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = arrayAdapter

        // Needed for onCreateOptionsMenu to be called at all; without it the search listener is
        // never attached.
        setHasOptionsMenu(true)
    }
}
