/*
 * Hosts a vertical sectioned list and reacts to view-model state while the fragment's view exists.
 * onCreateView wires a button, a back-press callback and the adapter's two click handlers, then
 * starts three coroutines. Load and list states go to collector objects, while refresh state is
 * handled inline to show progress, report errors or navigate onward with a file name. All of this
 * wiring runs only when an activity is attached at view creation.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.inventory.model.DataValue
import app.inventory.model.EmptyResult
import app.inventory.model.ErrorMessage
import app.inventory.model.LoadingCondition
import app.inventory.ui.ActionSpreadListToSpread
import spreadlist.SpreadListCollector
import app.inventory.ui.SpreadListObserver
import app.listeners.ClickDispatcher
import callbacks.FragmentCallback
import app.inventory.adapter.SectionAdapter
import app.databinding.SpreadListBinding
import com.raldevex.gs1barcodescanner.ui.viewmodels.inventory.SpreadListViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpreadListFragment: Fragment() {

    /**
     * Resolved lazily through Koin on first access and kept across configuration changes like any
     * ViewModel.
     */
    val viewModel: SpreadListViewModel by viewModel()
    /**
     * Inflated once per fragment instance; the unsynchronized lazy assumes access only from the
     * main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { SpreadListBinding.inflate(layoutInflater) }

    var arrayAdapter: ArrayAdapter<*>? = null
    /**
     * Set only in onCreateView when an activity is present, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SectionAdapter
    /**
     * With a null activity nothing is wired and the bare inflated root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity)?.let{ act->

            binding.button.setOnClickListener(ClickDispatcher(2, this, act))

            /* - - - - - - - - - - - - - - - - - - - Standup back pressed dispatcher - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = FragmentCallback(this, 3))

            // Both handlers target this fragment and differ only by the index given to the
            // observer.
            adapter = SectionAdapter(0).apply {
                onPrimaryClick = SpreadListObserver(this@SpreadListFragment, 0)
                onSecondaryClick = SpreadListObserver(this@SpreadListFragment, 1)
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter

            // Collects from CREATED, so it keeps running while the fragment is stopped;
            // repeatOnLifecycle restarts it as the view lifecycle crosses that state.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.loadState.collect(
                        SpreadListCollector(this@SpreadListFragment, act, 0)
                    )
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest abandons handling of an older value when a newer one arrives;
                    // collection runs only while at least STARTED.
                    viewModel.refreshState.collectLatest { refreshState ->
                        when(refreshState){
                            is EmptyResult -> { }
                            is LoadingCondition -> {
                                binding.progressBar.visibility = View.VISIBLE
                            }
                            is DataValue -> {
                                binding.progressBar.visibility = View.GONE
                                // Throws ClassCastException if the result holds anything but a
                                // String.
                                val fileName = refreshState.data as String
                                // Reset before navigating so a restarted collection on return sees
                                // EmptyResult and does not navigate again.
                                viewModel.refreshState.value = EmptyResult.INSTANCE
                                findNavController().navigate(
                                    ActionSpreadListToSpread(fileName)
                                )
                            }
                            is ErrorMessage -> {
                                binding.progressBar.visibility = View.GONE
                                Toast.makeText(act, refreshState.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Same collector type as the load state, told apart by index 1 instead of 0.
                    viewModel.spreadListState.collect(SpreadListCollector(this@SpreadListFragment, act, 1))
                }
            }
        }
        return binding.root
    }


}
