/*
 * Sets up a subscriptions screen. onCreateView only inflates the binding. onViewCreated then
 * attaches a SubscriptionAdapter, wires the button, turns the appended link text into a clickable
 * span, and collects the monetization module's subscription flow through a
 * MonetizationFlowCollector. The empty-state toggle, reached directly or through the companion
 * wrapper, reads the binding, so it only works after onCreateView has run.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.monetization

import com.raldevex.gs1barcodescanner.R
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.raldevex.gs1barcodescanner.modules.MonetizationFlowCollector
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.FragmentCallback
import com.raldevex.gs1barcodescanner.ui.uistates.Subscription
import handlers.FragmentClickListener
import kotlinx.coroutines.launch
import monetizationadapters.SubscriptionAdapter
import monetizationbinding.SubscriptionsBinding
import viewmodel.SubscriptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import spans.SubscriptionLinkSpan

class SubscriptionsFragment : Fragment() {

    /**
     * Set in onCreateView; any member reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SubscriptionsBinding

    val viewModel: SubscriptionsViewModel by viewModel()

    lateinit var subAdapter: SubscriptionAdapter
    var selectedSubscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscriptionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup RecyclerView
        subAdapter = SubscriptionAdapter(requireContext(), FragmentCallback(this, 6))

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = subAdapter
        }

        binding.button.setOnClickListener(FragmentClickListener(2, this))

        showSubscriptionInfoText()

        // Flow listener
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view lifecycle is destroyed, so unlike repeatOnLifecycle it keeps
            // collecting while the fragment is stopped.
            viewModel.monetizationModule.availableSubscriptions.collect(MonetizationFlowCollector(4, this@SubscriptionsFragment))
        }
    }

    // The empty-state text is shown only when there are no subscriptions
    fun updateEmptyVisibility(subs: List<Subscription>) {
        val isEmpty = subs.isEmpty()
        binding.emptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    companion object {
        // Shows the empty text when the rendered list is empty.
        fun renderSubscriptions(fragment: SubscriptionsFragment, subs: List<Subscription>) =
            fragment.updateEmptyVisibility(subs)
    }
    private fun showSubscriptionInfoText() {
        val linkText = resources.getString(R.string.subscriptions_manage_link)
        // The link text follows the existing info text after one space, e.g. info "Tap to manage"
        // and link "here" give "Tap to manage here".
        val fullText = StringBuilder().append(binding.infoText.text).append(' ').append(linkText).toString()

        // Turn the appended text into a clickable link
        val spannable = SpannableString(fullText)
        // indexOf returns the first match, so if the info text already contains the link text the
        // span lands on that earlier copy.
        val start = fullText.indexOf(linkText)
        // For "Tap to manage here" the link starts at 14, so the span covers 14 up to 18, end
        // exclusive.
        spannable.setSpan(SubscriptionLinkSpan(this), start, linkText.length + start, 0)
        binding.infoText.text = spannable

        // Without a movement method the TextView does not pass taps to clickable spans, so the
        // link would not respond.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
    }
}
