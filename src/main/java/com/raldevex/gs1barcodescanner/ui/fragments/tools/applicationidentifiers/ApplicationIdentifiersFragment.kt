/*
 * Shows every ApplicationIdentifier enum value in a scrolling list, with a search action in the
 * toolbar. onCreateView inflates the layout, checks that each required child exists and builds
 * ToolsListBinding from it. onViewCreated then reads binding.recyclerView, so it depends on
 * onCreateView having run first. The list holds the enum's values in declaration order and goes to
 * BarcodeDataAdapter together with the license validator's result. Search queries go to a
 * SearchListenerHolder that is given this fragment.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.tools.applicationidentifiers

import app.result.adapter.BarcodeDataAdapter
import databinding.ToolsListBinding
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.startup.LicenseValidator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import com.raldevex.gs1barcodescanner.R
import search.SearchListenerHolder
import org.koin.android.ext.android.inject

class ApplicationIdentifiersFragment : Fragment() {

    lateinit var arrayAdapter: BarcodeDataAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var arrayList: List<ApplicationIdentifier>
    lateinit var binding: ToolsListBinding
    /**
     * Koin's inject() defers the lookup until .value is first read, which happens when the adapter
     * is built in onViewCreated.
     */
    val licenseValidatorLazy: Lazy<LicenseValidator> = inject()

    /**
     * Runs only because onViewCreated calls setHasOptionsMenu(true). The cast throws if the menu
     * item's action view is not a SearchView.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.searchView)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(SearchListenerHolder(0, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching, so no container layout params apply to
        // the root.
        val view = layoutInflater.inflate(R.layout.fragment_application_identifiers, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The code text, title text and header layout are only checked for presence.
        // ToolsListBinding keeps just the root, the divider and the list.
        ViewBindings.findChildViewById<TextView>(view, R.id.text_code)
            ?: missingView(R.id.text_code)
        ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
            ?: missingView(R.id.text_title)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: missingView(R.id.divider)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_layout)
            ?: missingView(R.id.header_layout)
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: missingView(R.id.recyclerView)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = ToolsListBinding(root, divider, list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Rebuilt on each view creation from the enum, so the list keeps declaration order and
        // holds one entry per constant.
        arrayList = ApplicationIdentifier.values().toList()
        recyclerView = binding.recyclerView
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(requireContext())
        // Reading licenseValidatorLazy.value here triggers the Koin lookup, and the validator's
        // result is passed straight to the adapter.
        arrayAdapter = BarcodeDataAdapter(
            requireContext(),
            arrayList,
            licenseValidatorLazy.value.result
        )
        recyclerView.layoutManager = manager
        recyclerView.adapter = arrayAdapter

        // Without this call onCreateOptionsMenu is never called and the search action does not
        // appear.
        setHasOptionsMenu(true)
    }
}
