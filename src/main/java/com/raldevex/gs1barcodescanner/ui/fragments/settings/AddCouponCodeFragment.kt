/*
 * Keeps an editable list of coupon rows, each a prefix and a decimal-point count, and stores it as
 * JSON text under "couponJsonString" in the default shared preferences. onCreateView builds the
 * binding that every later method reads. onViewCreated then either seeds three rows and saves
 * them, or rebuilds rows from the stored JSON through addCouponRow. The row views in the vertical
 * layout are the only live state. saveCoupons reads them back in child order at the end of seeding
 * and on every pause, while outside listeners handle the add, step and delete clicks.
 */
package com.raldevex.gs1barcodescanner.ui.fragments.settings

import app.inventory.ui.ActionClickListener
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.raldevex.gs1barcodescanner.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import databinding.CodeListBinding
import app.listeners.ClickDispatcher
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.settings.CouponStepListener

/**
 * Fragment for managing coupon code settings (prefixes and decimal points).
 */
class AddCouponCodeFragment : Fragment() {

    /**
     * Set only in onCreateView; onViewCreated, addCouponRow and saveCoupons all read it, so none
     * of them may run before onCreateView returns.
     */
    private lateinit var binding: CodeListBinding
    /**
     * Decimal-point limits of 1 to 2, against 1 to 4 in the var-measure fragment; in this class
     * only minDecPoints is read.
     */
    val maxDecPoints = 2
    val minDecPoints = 1
    /**
     * On a first run these build rows 981/1, 982/2 and 983/2.
     */
    val defaultPrefix = 981
    val defaultDecPoints = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.coupon, null, false)

        // Every required child view must be present, otherwise report the first missing one
        var missingId = R.id.add_coupon
        // missingId is set before each lookup, so a failed lookup makes the exception name that
        // view; the scroll view is checked but not kept in the binding.
        val addCoupon = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, R.id.add_coupon)
        if (addCoupon != null) {
            missingId = R.id.coupon_linear_vertical
            val linearVertical = ViewBindings.findChildViewById<LinearLayout>(view, R.id.coupon_linear_vertical)
            if (linearVertical != null) {
                missingId = R.id.coupon_scroll_view
                if (ViewBindings.findChildViewById<ScrollView>(view, R.id.coupon_scroll_view) != null) {
                    val root = view as ConstraintLayout
                    // The last argument is 0 here and 1 in the var-measure fragment, which uses
                    // the same binding class.
                    binding = CodeListBinding(
                        root,
                        addCoupon,
                        linearVertical,
                        0
                    )
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        // Save coupon data when the fragment is paused
        saveCoupons()
        // saveCoupons has already run above on every pause, so edits and deletions are stored
        // whenever the fragment leaves the foreground.
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.addButton.setOnClickListener(ActionClickListener(4, this))
        // "{}" is also the default for a missing key, so only an absent or literal "{}" value
        // seeds rows; a saved empty list is {"coupons":[]} and does not bring the defaults back.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("couponJsonString", "{}") == "{}") {
            val prefix: Int = defaultPrefix
            val decpoints: Int = defaultDecPoints
            addCouponRow(prefix, decpoints)
            val nextDecpoints = decpoints + 1
            addCouponRow(prefix + 1, nextDecpoints)
            addCouponRow(prefix + 2, nextDecpoints)
            // Saved at once, so the next visit takes the load branch even if no pause comes first.
            saveCoupons()
        } 
        else {
            val couponJSONString = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("couponJsonString", "{}")
            try {
                val couponJSON = JSONObject(couponJSONString)
                // Unparsable text or a missing "coupons" key jumps to the outer catch, and no rows
                // are shown.
                val couponJSONArray: JSONArray = couponJSON.getJSONArray("coupons")
                for (i in 0 until couponJSONArray.length()) {
                    val couponRow: JSONObject = couponJSONArray.getJSONObject(i)
                    // Values were saved as strings, and getInt parses them, so "981" reads back as
                    // 981. A non-numeric prefix, such as an emptied one, throws here: that row is
                    // left out and the rows after it still load.
                    try {
                        addCouponRow(couponRow.getInt("prefix"), couponRow.getInt("decpoints"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } 
            catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inflates with the container as parent for layout params but unattached, then appends, so
     * rows appear and are saved in call order.
     */
    fun addCouponRow(prefix: Int, decPoints: Int) {
        val couponRows: ViewGroup = binding.linearVertical
        val rowView = layoutInflater.inflate(R.layout.coupon_row, couponRows, false)
        val minusButton = rowView.findViewById<ImageView>(R.id.minus)
        val plusButton = rowView.findViewById<ImageView>(R.id.plus)
        val couponCurrentPoint = rowView.findViewById<TextView>(R.id.current_point)
        val couponPrefix = rowView.findViewById<EditText>(R.id.coupon_prefix)
        val deleteButton = rowView.findViewById<ImageView>(R.id.erase)
        couponPrefix.setText(prefix.toString())
        couponCurrentPoint.setText(decPoints.toString())
        // Each row gets its own counter, shared by its minus and plus listeners. It starts at
        // minDecPoints whatever decPoints is.
        val counter = Ref.IntRef()
        counter.element = minDecPoints
        // Minus and plus share one counter and point view and differ only in the last argument: 1
        // for minus, 0 for plus.
        minusButton.setOnClickListener(CouponStepListener(counter, couponCurrentPoint, this, 1))
        plusButton.setOnClickListener(CouponStepListener(counter, couponCurrentPoint, this, 0))
        deleteButton.setOnClickListener(ClickDispatcher(7, this, couponRows))
        couponRows.addView(rowView)
    }

    /**
     * Writes one object per child, in child order, e.g.
     * {"coupons":[{"prefix":"981","decpoints":"1"}]}.
     */
    fun saveCoupons() {
        try {
            val couponRows: ViewGroup = binding.linearVertical
            val couponsJSON = JSONObject()
            val couponsJSONArray = JSONArray()
            for (i in 0 until couponRows.childCount) {
                val couponJSON = JSONObject()
                // Each child is expected to be a row from addCouponRow; text is read fresh, so
                // prefixes edited in place are saved.
                val couponPrefix = couponRows.getChildAt(i).findViewById<EditText>(R.id.coupon_prefix)
                val couponPoints = couponRows.getChildAt(i).findViewById<TextView>(R.id.current_point)
                couponJSON.put("prefix", couponPrefix.text)
                couponJSON.put("decpoints", couponPoints.text)
                couponsJSONArray.put(couponJSON)
            }
            couponsJSON.put("coupons", couponsJSONArray)
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val editor = sharedPref.edit()
            editor.putString("couponJsonString", couponsJSON.toString())
            // commit writes synchronously, here on the main thread during onPause, and its boolean
            // result is ignored.
            editor.commit()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
