package unnamed;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Item animation callbacks. Each receives the view holder together with its before and after
 * ItemHolderInfo, apart from clearView.
 */
public interface AnimationCallbacks {
    public void animateAppearance(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

    public void animateDisappearance(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

    public void animatePersistence(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

    public void clearView(ViewHolder viewHolder);
}
