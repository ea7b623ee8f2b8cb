/*
 * Serves as the start screen: six cards lead to the scan, setup, list, split, element-string and
 * settings destinations through one click handler. onCreateView checks that each required view
 * exists before building the binding, and onViewCreated attaches the listeners and shows a
 * one-time notice tracked in preferences. onResume hides the host activity's action bar and
 * onPause shows it again, so it stays hidden only while this screen is in front. The setup card
 * opens only in Business application mode; other modes get a warning banner instead.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.banner.BannerBuilder
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.google.android.material.card.MaterialCardView
import app.inventory.model.CommonUtils
import databinding.FragmentHomeBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.viewbinding.ViewBindings
import helpers.ActionBarProvider
import androidx.appcompat.app.AlertDialog
import helpers.FragmentHelper
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.inject
import app.startup.PreferencesHolder
import util.ViewUtils

internal class HomeFragment : Fragment() , View.OnClickListener {
    private val monetizationModule: MonetizationModule by inject()
    /**
     * Holds the prefs and editor used to remember that the notice has been shown.
     */
    private val preferences: PreferencesHolder by inject()
    private lateinit var binding: FragmentHomeBinding //ViewBinding
    /**
     * Built when the fragment object is created, with the fragment itself; onClick uses it only
     * for the scan button.
     */
    private val navigationHelper: FragmentHelper = FragmentHelper(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_home, null, false)
        // missingId names the view being looked up: from settings through field_screen it is set
        // before each check, while for scan_button, elements_string, scan_list and layout_footer
        // it is set in the branch taken after the failed check. Either way the exception names the
        // first absent view; a layout lacking only scan_list reports scan_list.
        var missingId = R.id.settings
        val settings = ViewBindings.findChildViewById<View>(view, R.id.settings) as MaterialCardView?
        if (settings != null) {
            missingId = R.id.card_header
            // card_header, layout_header, image_logo, layout_title, text_title, image_icon and
            // layout_footer are only checked for presence; the binding keeps just the root and the
            // six clickable cards.
            if ((ViewBindings.findChildViewById<View>(view, R.id.card_header) as MaterialCardView?) != null) {
                missingId = R.id.layout_header
                if ((ViewBindings.findChildViewById<View>(view, R.id.layout_header) as RelativeLayout?) != null) {
                    missingId = R.id.image_logo
                    if ((ViewBindings.findChildViewById<View>(view, R.id.image_logo) as ImageView?) != null) {
                        missingId = R.id.split_screen
                        val splitScreen = ViewBindings.findChildViewById<View>(view, R.id.split_screen) as MaterialCardView?
                        if (splitScreen != null) {
                            missingId = R.id.layout_title
                            if ((ViewBindings.findChildViewById<View>(view, R.id.layout_title) as ConstraintLayout?) != null) {
                                missingId = R.id.text_title
                                if ((ViewBindings.findChildViewById<View>(view, R.id.text_title) as TextView?) != null) {
                                    missingId = R.id.image_icon
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.image_icon) as ImageView?) != null) {
                                        missingId = R.id.field_screen
                                        val fieldScreen = ViewBindings.findChildViewById<View>(view, R.id.field_screen) as MaterialCardView?
                                        if (fieldScreen != null) {
                                            // The root must be a ConstraintLayout, otherwise this
                                            // cast throws ClassCastException.
                                            val layout = view as ConstraintLayout
                                            val scanButton = ViewBindings.findChildViewById<View>(view, R.id.scan_button) as MaterialCardView?
                                            if (scanButton != null) {
                                                val elementsString = ViewBindings.findChildViewById<View>(view, R.id.elements_string) as MaterialCardView?
                                                if (elementsString != null) {
                                                    val scanList = ViewBindings.findChildViewById<View>(view, R.id.scan_list) as MaterialCardView?
                                                    if (scanList != null) {
                                                        if ((ViewBindings.findChildViewById<View>(view, R.id.layout_footer) as RelativeLayout?) != null) {
                                                            binding = FragmentHomeBinding(layout, settings, splitScreen,
                                                                fieldScreen, scanButton, elementsString, scanList)
                                                            return layout
                                                        }
                                                        missingId = R.id.layout_footer
                                                    } else {
                                                        missingId = R.id.scan_list
                                                    }
                                                } else {
                                                    missingId = R.id.elements_string
                                                }
                                            } else {
                                                missingId = R.id.scan_button
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        // activity is null once the fragment is detached, and the nullable cast plus ?. then skip
        // the call. A non-null activity that is not an ActionBarProvider still throws
        // ClassCastException here.
        val actionBarProvider = activity as ActionBarProvider?
        actionBarProvider?.getHostActionBar()?.apply {
            // Home has its own header: the action bar, hidden while Home shows, comes back without
            // animation for the next screen, whose menus (search, gallery, filter) live in it.
            setShowHideAnimationEnabled(false)
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause: each time Home comes to the front the host action bar is hidden, and
        // a null activity or a null action bar just skips the call.
        val actionBarProvider = activity as ActionBarProvider?
        actionBarProvider?.let {
            it.getHostActionBar()?.hide()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All six cards share this fragment as listener; onClick tells them apart by view ID.
        binding.scanButton.setOnClickListener(this)
        binding.fieldScreen.setOnClickListener(this)
        binding.scanList.setOnClickListener(this)
        binding.splitScreen.setOnClickListener(this)
        binding.elementsString.setOnClickListener(this)
        binding.settings.setOnClickListener(this)
        // Shown once, until the stored version reaches 18
        if (18 > preferences.prefs.getInt("LAST_VERSION_KEY", 0)) {
            // A missing key reads as 0, so a first launch shows the dialog.
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(resources.getString(R.string.alert_pro))
            builder.setMessage(resources.getString(R.string.alert_text))
            // The OK button has no action of its own; AlertDialog dismisses itself when a button
            // is pressed.
            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> }
            builder.create().show()
            // The marker is written right after show(), so the notice is not repeated even if the
            // dialog is dismissed without OK. The first apply is Kotlin's scope function; the
            // trailing apply() is called on the editor to save the change.
            preferences.editor.apply {
                putInt("LAST_VERSION_KEY", 18)
            }.apply()
        }
    }

    override fun onClick(v: View) {
        var navController: NavController? = null
        when (v.id) {
            R.id.scan_button -> {
                // The scan screen is opened through navigationHelper with ActionOnlyNavDirections. The
                // other cards call NavController.navigate with a destination ID.
                val directions = ActionOnlyNavDirections(R.id.scanFragment)
                navigationHelper.navigate(directions)
            }
            R.id.field_screen -> {
                // Any mode other than Business takes this branch: a banner with the no-license
                // text is shown and the return below skips the navigation to setupFragment.
                if (monetizationModule.getApplicationMode() != MonetizationModule.ApplicationMode.Business) {
                    val hostActivity = requireActivity()
                    val message = resources.getString(R.string.no_license_message)
                    val bannerBuilder = BannerBuilder(hostActivity)
                    bannerBuilder.apply {
                        setText(message)
                        // Passes a color resource ID, not a resolved color value.
                        setBackgroundColor(R.color.snackError)
                        // Inside apply, layout is read from the banner builder as receiver and
                        // cast to RelativeLayout; both animations are built for that view before
                        // prepare() is called.
                        val enterAnimation = CommonUtils.createSnackAnimation(layout as RelativeLayout)
                        val exitAnimation = ViewUtils.createOutAnimation(layout as RelativeLayout)
                        inAnimation = enterAnimation
                        outAnimation = exitAnimation
                        prepare()
                        setIcon(R.drawable.outline_warning_24)
                        show()
                    }
                    return
                }
                navController = NavHostFragment.findNavController(this)
                navController.navigate(R.id.setupFragment, null)
            }
            R.id.scan_list -> {
                navController = NavHostFragment.findNavController(this)
                navController.navigate(R.id.listFragment, null)
            }
            R.id.split_screen -> {
                navController = NavHostFragment.findNavController(this)
                navController.navigate(R.id.splitFragment, null)
            }
            R.id.elements_string -> {
                navController = NavHostFragment.findNavController(this)
                navController.navigate(R.id.elementStringFragment, null)
            }
            R.id.settings -> {
                navController = NavHostFragment.findNavController(this)
                navController.navigate(R.id.settingsFragment, null)
            }
            else -> return
        }
    }
}
