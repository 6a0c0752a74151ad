/*
 * Keeps the page-scroll accessibility actions of an f84 in step with its adapter's item count and
 * its current position e.k. Most callbacks simply call y(), which removes the four page actions
 * and adds back only the ones that lead to an existing item. The node and event callbacks report
 * grid row and column counts, each item's row or column, and the scroll actions. Moves go through
 * x(), which acts only when e.l() is true.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

/** Accessibility delegate for {@link f84}. */
public final class y74 extends q74 {
  final f84 e;
  private final j2 b = new v74(this);
  private final j2 c = new w74(this);
  private bz2 d;

  public y74(f84 vp) {
    super(vp, null);
    e = vp;
  }

  @Override
  public boolean a() {
    return true;
  }

  @Override
  public boolean c(int action, Bundle arguments) {
    // Only these two actions are handled; m() throws for any other.
    return action == 8192
        || action == 4096;
  }

  @Override
  public void e(androidx.recyclerview.widget.q adapter) {
    y();
    if (adapter != null) {
      adapter.F(d);
    }
  }

  @Override
  public void f(androidx.recyclerview.widget.q adapter) {
    if (adapter != null) {
      adapter.I(d);
    }
  }

  @Override
  public String g() {
    if (!a()) {
      throw new IllegalStateException();
    }
    return "androidx.viewpager.widget.ViewPager";
  }

  @Override
  public void h(x50 view, RecyclerView recyclerView) {
    y44.Z1(recyclerView, 2);
    // d is created here; e() registers it on a new adapter through F and f() removes it through I,
    // passing whatever d holds at the time.
    d = new x74(this);
    if (y44.X(e) == 0) {
      y44.Z1(e, 1);
    }
  }

  @Override
  public void i(AccessibilityNodeInfo info) {
    w1 compat = w1.r2(info);
    u(compat);
    w(compat);
  }

  @Override
  public void k(View host, w1 compat) {
    v(host, compat);
  }

  @Override
  public boolean m(int action, Bundle arguments) {
    if (!c(action, arguments)) {
      throw new IllegalStateException();
    }

    // Action 8192 moves one item back and 4096 one item forward.
    x(
        action == 8192
            ? e.getCurrentItem() - 1
            : e.getCurrentItem() + 1);
    return true;
  }

  @Override
  public void n() {
    y();
  }

  @Override
  public void p(AccessibilityEvent event) {
    event.setSource(e);
    event.setClassName(g());
  }

  @Override
  public void q() {
    y();
  }

  @Override
  public void r() {
    y();
  }

  @Override
  public void s() {
    y();
  }

  @Override
  public void t() {
    y();
  }

  public void x(int position) {
    if (e.l()) {
      e.t(position, true);
    }
  }

  public void y() {
    f84 vp = e;

    int forward = android.R.id.accessibilityActionPageRight;
    int backward = android.R.id.accessibilityActionPageLeft;
    int down = android.R.id.accessibilityActionPageDown;
    int up = android.R.id.accessibilityActionPageUp;

    y44.x1(vp, backward);
    y44.x1(vp, forward);
    y44.x1(vp, up);
    y44.x1(vp, down);

    if (e.getAdapter() == null) {
      return;
    }
    int itemCount = e.getAdapter().g();
    if (itemCount == 0) {
      return;
    }

    if (!e.l()) {
      return;
    }

    // Orientation 0 uses left and right page actions; when e.k() is true, forward and backward
    // swap. Example: itemCount 3 with e.k at 0 adds only the next-page action, at 2 only the
    // previous one, and at 1 both.
    if (e.getOrientation() == 0) {
      boolean isRtl = e.k();
      int nextPage = isRtl ? backward : forward;
      int previousPage = isRtl ? forward : backward;
      if (e.k < itemCount - 1) {
        y44.A1(vp, new o1(nextPage, null), null, b);
      }
      if (e.k > 0) {
        y44.A1(vp, new o1(previousPage, null), null, c);
      }
    } else {
      if (e.k < itemCount - 1) {
        y44.A1(vp, new o1(down, null), null, b);
      }
      if (e.k > 0) {
        y44.A1(vp, new o1(up, null), null, c);
      }
    }
  }

  private void u(w1 compat) {
    int rowCount;
    int columnCount;
    if (e.getAdapter() != null) {
      // Orientation 1 reports one column with a row per item; otherwise one row with a column per
      // item. Without an adapter the grid is 0 by 0.
      if (e.getOrientation() == 1) {
        rowCount = e.getAdapter().g();
        columnCount = 1;
      } else {
        rowCount = 1;
        columnCount = e.getAdapter().g();
      }
    } else {
      rowCount = 0;
      columnCount = 0;
    }
    compat.l1(s1.f(rowCount, columnCount, false, 0));
  }

  private void v(View host, w1 compat) {
    int column = 0;
    int row = 0;
    if (e.getOrientation() == 1) {
      // Only the axis that matches the orientation gets the index from e.n.w0(host); the other
      // stays 0.
      row = e.n.w0(host);
    }
    if (e.getOrientation() == 0) {
      column = e.n.w0(host);
    }
    compat.m1(t1.j(row, 1, column, 1, false, false));
  }

  private void w(w1 compat) {
    androidx.recyclerview.widget.q adapter = e.getAdapter();
    if (adapter == null) {
      return;
    }
    int itemCount = adapter.g();
    if (itemCount == 0 || !e.l()) {
      return;
    }

    // The same bounds as in y(): back only when e.k is above 0, forward only below the last index.
    if (e.k > 0) {
      compat.a(8192);
    }
    if (e.k < itemCount - 1) {
      compat.a(4096);
    }
    compat.X1(true);
  }
}
