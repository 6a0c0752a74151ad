package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Exposes window animations and accepts a MenuBuilder to attach a listener to.
 */
public interface WindowAnimationTarget {
    void attachListener(MenuBuilder menuBuilder);

    int getWindowAnimations();
}
