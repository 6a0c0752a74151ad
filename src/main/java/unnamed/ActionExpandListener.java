package unnamed;

import android.view.MenuItem;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    ActionHost host;

    public ActionExpandListener(ActionHost host) {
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
