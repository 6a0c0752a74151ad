/*
 * Resolves which popup entry was chosen, writes the field's text from it through
 * AutoCompleteField.convertSelection, passes the click on to any listener registered on the field,
 * and dismisses the popup last.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the dropdown: puts the chosen item's text into the field,
 * forwards the click to the field's own listener and closes the popup.
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public DropdownItemClickListener(AutoCompleteField dropdown) {
        this.dropdown = dropdown;
    }

    final AutoCompleteField dropdown;

    @Override
    public void onItemClick(AdapterView<?> parent, View argView, int position, long id) {
        // A negative position means no adapter row was given, so the popup's current selection
        // supplies the item instead of the adapter.
        Object selectedItem =
                position < 0 ? AutoCompleteField.getPopup(dropdown).getSelectedItem() : dropdown.getAdapter().getItem(position);
        this.dropdown.setText(AutoCompleteField.convertSelection(dropdown, selectedItem), false);
        AdapterView.OnItemClickListener onItemClick = this.dropdown.getOnItemClickListener();
        if (onItemClick != null) {
            if (argView != null && position >= 0) {
                onItemClick.onItemClick(AutoCompleteField.getPopup(dropdown).getListView(), argView, position, id);
            } else {
                // Without a view or a valid position, the forwarded view, position and id are all
                // read from the popup's selection so that they describe the same row.
                argView = AutoCompleteField.getPopup(dropdown).getSelectedView();
                position = AutoCompleteField.getPopup(dropdown).getSelectedItemPosition();
                id = AutoCompleteField.getPopup(dropdown).getSelectedItemId();
                onItemClick.onItemClick(AutoCompleteField.getPopup(dropdown).getListView(), argView, position, id);
            }
        }
        AutoCompleteField.getPopup(dropdown).dismiss();
    }
}
