/*
 * Shares drawable state across copies of a BaseDrawable. newDrawable copies this state, which
 * clones the held drawable, and wraps the copy in a DrawableWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableConstantState extends Drawable.ConstantState {
    BaseDrawable drawable;
    boolean mutated;

    public DrawableConstantState(BaseDrawable drawable) {
        this.drawable = drawable;
        this.mutated = false;
    }

    public DrawableConstantState(DrawableConstantState source) {
        // Builds the copy from the source drawable's own constant state, so the two wrappers never
        // hold the same BaseDrawable instance.
        this.drawable = (BaseDrawable) source.drawable.getConstantState().newDrawable();
        this.mutated = source.mutated;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Zero reports that no configuration changes affect this state.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final DrawableWrapper newDrawable() {
        return new DrawableWrapper(new DrawableConstantState(this), null);
    }
}
