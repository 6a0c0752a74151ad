/*
 * Abstract base for popups that show a MenuBuilder as a list. It gives MenuPresenter no-op
 * defaults: no collapse or expand, id 0 and nothing on init. It refuses createMenuView, and it
 * sends list clicks back to the menu behind the adapter. Static helpers let subclasses decide on
 * icons, unwrap a header-wrapped adapter and size the popup to its widest row. Subclasses supply
 * showing, positioning, callbacks and state saving; epicenter bounds are only stored here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenter, ShowableListMenu, AdapterView.OnItemClickListener {
   /**
    * Null until setEpicenterBounds is called; getEpicenterBounds returns it as stored.
    */
   private Rect epicenterBounds;

   @Override
   public boolean collapseItem(MenuBuilder menu, MenuItemImpl item) {
      return false;
   }

   @Override
   public boolean expandItem(MenuBuilder menu, MenuItemImpl item) {
      return false;
   }

   @Override
   public int getId() {
      return 0;
   }

   @Override
   public void initForMenu(Context context, MenuBuilder menu) {
   }

   /**
    * Stops at the first item that is both visible and has an icon; hidden items with icons don't
    * count, and an empty menu gives false.
    */
   public static boolean hasVisibleIcons(MenuBuilder menu) {
      int size = menu.size();
      boolean hasIcons = false;
      for (int i = 0; i < size; i++) {
         MenuItem item = menu.getItem(i);
         if (item.isVisible() && item.getIcon() != null) {
            hasIcons = true;
            break;
         }
      }
      return hasIcons;
   }

   /**
    * A ListView with header or footer rows wraps its adapter in HeaderViewListAdapter, so that
    * wrapper is peeled once. The inner adapter, or the adapter itself, is then cast to
    * MenuAdapter.
    */
   public static MenuAdapter unwrapMenuAdapter(ListAdapter adapter) {
      if (adapter instanceof HeaderViewListAdapter) {
         return (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
      }
      return (MenuAdapter) adapter;
   }

   /**
    * Measures each row with unconstrained specs and returns the widest, capped at maxWidth. For
    * row widths 120 and 300 with maxWidth 250, it returns 250 at the second row without measuring
    * the rest. An empty adapter gives 0.
    */
   public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int count = adapter.getCount();
      int widestWidth = 0;
      int currentViewType = 0;
      View itemView = null;
      for (int position = 0; position < count; position++) {
         int viewType = adapter.getItemViewType(position);
         // A recycled view is only reused while the view type stays the same.
         if (viewType != currentViewType) {
            itemView = null;
            currentViewType = viewType;
         }

         // A throwaway FrameLayout stands in as parent so getView can inflate rows with layout
         // params; it is created once and reused for the remaining rows.
         if (parent == null) {
            parent = new FrameLayout(context);
         }

         itemView = adapter.getView(position, itemView, parent);
         itemView.measure(widthSpec, heightSpec);
         int measuredWidth = itemView.getMeasuredWidth();
         if (measuredWidth >= maxWidth) {
            return maxWidth;
         }

         if (measuredWidth > widestWidth) {
            widestWidth = measuredWidth;
         }
      }

      return widestWidth;
   }

   @Override
   public abstract void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

   @Override
   public abstract void updateMenuView(boolean cleared);

   public abstract void setAnchorView(View anchor);

   @Override
   public abstract void setCallback(MenuCallback callback);

   public abstract void setForceShowIcon(boolean forceShowIcon);

   public abstract void setGravity(int gravity);

   public abstract void setHorizontalOffset(int offset);

   public void setEpicenterBounds(Rect bounds) {
      this.epicenterBounds = bounds;
   }

   public abstract void setMenu(MenuBuilder menu);

   public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

   public abstract void setShowTitle(boolean showTitle);

   public abstract void setVerticalOffset(int offset);

   @Override
   public WindowAnimationTarget createMenuView(ViewGroup root) {
      throw new UnsupportedOperationException("MenuPopups manage their own views");
   }

   @Override
   public abstract void dismiss();

   @Override
   public abstract ListView getListView();

   @Override
   public abstract boolean hasContentView();

   @Override
   public abstract boolean isShowing();

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ListAdapter adapter = (ListAdapter) parent.getAdapter();
      // The item is looked up in the adapter the list holds, so positions count any header rows.
      // The action runs on the menu of the unwrapped MenuAdapter, with flag 0 when isTopAligned is
      // true and 4 otherwise.
      unwrapMenuAdapter(adapter).mAdapterMenu.performItemAction((MenuItem) adapter.getItem(position), this, isTopAligned() ? 0 : 4);
   }

   /**
    * Subclasses may override this to change which flag onItemClick passes.
    */
   public boolean isTopAligned() {
      return true;
   }

   @Override
   public abstract Parcelable onSaveInstanceState();

   @Override
   public abstract boolean onSubMenuSelected(SubMenuBuilder subMenu);

   @Override
   public abstract void restoreState(Parcelable state);

   @Override
   public abstract void show();

   public Rect getEpicenterBounds() {
      return this.epicenterBounds;
   }
}
