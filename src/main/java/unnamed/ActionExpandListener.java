/*
 * Receives the platform callbacks for a menu item's action view expanding or collapsing. The
 * constructor does not store its argument, and neither callback returns a boolean; each ends in a
 * throw.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    MenuItemWrapperICS host;

    public ActionExpandListener(MenuItemWrapperICS host) {
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        throw null;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        throw null;
    }
}
