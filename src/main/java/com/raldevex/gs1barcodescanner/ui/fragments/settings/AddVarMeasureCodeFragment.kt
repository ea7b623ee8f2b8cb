/*
 * Keeps an editable list of variable-measure rows, each a prefix and a decimal-point count, and
 * stores it as JSON text under "varmJsonString" in the default shared preferences. It follows the
 * same flow as the coupon fragment. onCreateView builds the binding, and onViewCreated seeds or
 * reloads rows through addVarMeasureRow. saveVarMeasures serialises the row views, in child order,
 * after seeding and on every pause. Only the defaults, the limits, the layout ids, the JSON keys
 * and the listener arguments differ, and the write uses apply rather than commit.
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
import ui.settings.VarMeasureStepListener

/**
 * Fragment for managing variable measure settings (prefixes and decimal points).
 */
class AddVarMeasureCodeFragment : Fragment() {

    /**
     * Assigned only in onCreateView and read by every later method, so those must run after it
     * returns.
     */
    private lateinit var binding: CodeListBinding
    /**
     * Decimal-point limits of 1 to 4; in this class only minDecPoints is read, as each row's
     * starting counter.
     */
    val maxDecPoints = 4
    val minDecPoints = 1
    /**
     * On a first run these give rows 26, 27 and 29, each with 3 decimal points.
     */
    val defaultPrefix = 27
    val defaultDecPoints = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_var_measure, null, false)

        // Every required child view must be present, otherwise report the first missing one
        var missingId = R.id.add_varm
        // missingId moves ahead of each lookup so the exception names the first absent view; the
        // scroll view is only checked, not bound.
        val addVarm = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, R.id.add_varm)
        if (addVarm != null) {
            missingId = R.id.varm_linear_vertical
            val linearVertical = ViewBindings.findChildViewById<LinearLayout>(view, R.id.varm_linear_vertical)
            if (linearVertical != null) {
                missingId = R.id.varm_scroll_view
                if (ViewBindings.findChildViewById<ScrollView>(view, R.id.varm_scroll_view) != null) {
                    val root = view as ConstraintLayout
                    // The last argument is 1 here and 0 in the coupon fragment.
                    binding = CodeListBinding(
                        root,
                        addVarm,
                        linearVertical,
                        1
                    )
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        // Save VarMeasure data when the fragment is paused
        saveVarMeasures()
        // saveVarMeasures runs before super.onPause on every pause, so additions, edits and
        // deletions persist.
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //  Set up the "Add" button
        binding.addButton.setOnClickListener(ActionClickListener(5, this))

        // Check if we have saved data
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("varmJsonString", "{}") == "{}") {
            //  If no saved data, add default rows
            val prefix = defaultPrefix
            val decpoints = defaultDecPoints

            // defaultPrefix minus one, itself and plus two: 26, 27 and 29, skipping 28.
            addVarMeasureRow(prefix - 1, decpoints)
            addVarMeasureRow(prefix, decpoints)
            addVarMeasureRow(prefix + 2, decpoints)

            // Stored immediately so later visits load from preferences even without a pause.
            saveVarMeasures()
        } else {
            // If yes saved data, load them
            val varmJSONString = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("varmJsonString", "{}")

            try {
                val varmJSON = JSONObject(varmJSONString)
                // Bad JSON or a missing "varms" key ends in the outer catch with no rows added.
                val varmJSONArray: JSONArray = varmJSON.getJSONArray("varms")

                for (i in 0 until varmJSONArray.length()) {
                    val varmRow: JSONObject = varmJSONArray.getJSONObject(i)
                    // Values were saved as strings, and getInt parses them, so "27" reads back as
                    // 27. A non-numeric prefix, such as an emptied one, throws here: that row is
                    // left out and the rows after it still load.
                    try {
                        addVarMeasureRow(varmRow.getInt("prefix"), varmRow.getInt("decpoints"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inflates with the container for layout params, leaves it unattached until addView, then
     * appends, so row order equals call order and save order.
     */
    fun addVarMeasureRow(prefix: Int, decPoints: Int) {
        val varmRows: ViewGroup = binding.linearVertical
        val rowView = layoutInflater.inflate(R.layout.varm_row, varmRows, false)
        val minusButton = rowView.findViewById<ImageView>(R.id.minus)
        val plusButton = rowView.findViewById<ImageView>(R.id.plus)
        val varmCurrentPoint = rowView.findViewById<TextView>(R.id.current_point)
        val varmPrefix = rowView.findViewById<EditText>(R.id.varm_prefix)
        val deleteButton = rowView.findViewById<ImageView>(R.id.erase_varm)

        varmPrefix.setText(prefix.toString())
        varmCurrentPoint.setText(decPoints.toString())

        val counter = Ref.IntRef()
        // Each row gets its own counter, shared by its minus and plus listeners. It starts at
        // minDecPoints whatever decPoints is.
        counter.element = minDecPoints

        // Both step listeners share one counter and point view; the last argument is 1 for minus
        // and 0 for plus.
        minusButton.setOnClickListener(VarMeasureStepListener(counter, varmCurrentPoint, this, 1))
        plusButton.setOnClickListener(VarMeasureStepListener(counter, varmCurrentPoint, this, 0))
        // The delete listener gets the container and the fragment, not the row itself.
        deleteButton.setOnClickListener(ClickDispatcher(8, this, varmRows))

        varmRows.addView(rowView)
    }

    /**
     * Produces one object per child row, e.g. {"varms":[{"prefix":"27","decpoints":"3"}]}.
     */
    fun saveVarMeasures() {
        try {
            val varmRows: ViewGroup = binding.linearVertical
            val varmsJSON = JSONObject()
            val varmsJSONArray = JSONArray()

            for (i in 0 until varmRows.childCount) {
                val varmJSON = JSONObject()
                // Children must be rows from addVarMeasureRow, since each lookup expects
                // varm_prefix and current_point inside it.
                val varmPrefix = varmRows.getChildAt(i).findViewById<EditText>(R.id.varm_prefix)
                val varmPoints = varmRows.getChildAt(i).findViewById<TextView>(R.id.current_point)

                varmJSON.put("prefix", varmPrefix.text)
                varmJSON.put("decpoints", varmPoints.text)
                varmsJSONArray.put(varmJSON)
            }

            varmsJSON.put("varms", varmsJSONArray)

            val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())

            val editor = sharedPref.edit()
            editor.putString("varmJsonString", varmsJSON.toString())
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, unlike commit in the coupon fragment.
            editor.apply()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
