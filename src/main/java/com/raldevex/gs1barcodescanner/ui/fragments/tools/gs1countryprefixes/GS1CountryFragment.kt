/*
 * Shows every GS1 country prefix range with its description as a scrolling list, with a search box
 * in the options menu. onCreateView inflates the layout, checks its child views and builds a
 * ToolsListBinding. onViewCreated then turns each GS1CountryPrefixes value into a GS1CountryItem,
 * hands the list to a MultiTypeAdapter of kind 1 and registers the options menu. Only after that
 * registration does onCreateOptionsMenu run and attach a SearchListenerHolder of the same kind.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools.gs1countryprefixes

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
import com.raldevex.barcodedataparser.models.GS1CountryPrefixes
import com.raldevex.gs1barcodescanner.R
import search.SearchListenerHolder
import gs1.GS1CountryItem

class GS1CountryFragment: Fragment()
{
    /**
     * Set in onCreateView, which runs before onViewCreated reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolsListBinding
    /**
     * Holds one item per enum value, in the enum's declaration order.
     */
    lateinit var arrayList: ArrayList<GS1CountryItem>
    lateinit var recyclerView: RecyclerView
    lateinit var arrayAdapter: MultiTypeAdapter

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        inflater.inflate(R.menu.search_menu, menu)
        val search = menu.findItem(R.id.actionSearch)
        val searchView = search.actionView as SearchView
        // Kind 1 here and in the adapter below means GS1 prefixes; the ISO fragment uses 2 for both.
        searchView.setOnQueryTextListener(SearchListenerHolder(1, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = layoutInflater.inflate(R.layout.fragment_gs1_country, null, false)
        // Every required child view must exist, else the first missing ID is reported
        var missingId = R.id.country_header
        if(ViewBindings.findChildViewById<TextView>(view, R.id.country_header) != null)
        {
            // missingId moves forward before each lookup, so a layout without a divider throws an
            // exception that names R.id.divider rather than the header.
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if(divider != null)
            {
                missingId = R.id.header_layout
                if(ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_layout) != null)
                {
                    missingId = R.id.prefix_header
                    if(ViewBindings.findChildViewById<TextView>(view, R.id.prefix_header) != null)
                    {
                        missingId = R.id.recyclerView
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                        if(list != null)
                        {
                            // Throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            binding = ToolsListBinding(root, divider, list, 0)
                            return root
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val prefixes = GS1CountryPrefixes.values()
        // Sized to the enum count, so the adds below never regrow the backing array.
        arrayList = ArrayList(prefixes.size)

        for(country in prefixes)
        {
            val gs1CountryItem = GS1CountryItem(country.prefixRange, country.description)
            arrayList.add(gs1CountryItem)
        }

        recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireContext())
        arrayAdapter = MultiTypeAdapter(arrayList, 1)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = arrayAdapter

        // Without this call onCreateOptionsMenu is never invoked, so no search view or listener
        // would exist.
        setHasOptionsMenu(true)
    }
}
