/*
 * Sets a view's elevation from value after passing it through a().
 */
package unnamed;

import android.view.View;

public final class y64 extends j74 {

  @Override
  public void m(View view, float value) {
    view.setElevation(a(value));
  }
}
