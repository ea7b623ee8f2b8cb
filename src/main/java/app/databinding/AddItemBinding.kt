/*
 * Inflates fragment_add_item without a parent and finds its two buttons and field container by id,
 * so the fragment uses typed properties instead of lookups.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.raldevex.gs1barcodescanner.R

/** fragment_add_item (also BindingFactory kind 0): Done, Cancel and the field inputs. */
class AddItemBinding(
    val root: RelativeLayout,
    val doneButton: Button,
    val cancelButton: Button,
    val itemsLayout: LinearLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): AddItemBinding {
            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            val view = inflater.inflate(R.layout.fragment_add_item, null, false) as RelativeLayout
            // The Done button is the view with id Button_addCandidate, and the field inputs go
            // into LinearLayout_selector.
            return AddItemBinding(view, view.findViewById(R.id.Button_addCandidate), view.findViewById(R.id.Button_cancel),
                view.findViewById(R.id.LinearLayout_selector))
        }
    }
}
