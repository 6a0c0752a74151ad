package unnamed;

/**
 * Item animation callbacks. Each receives the view holder together with its before and after
 * ViewHolderInfo, apart from clearView.
 */
public interface AnimationCallbacks {
    public void animateAppearance(androidx.recyclerview.widget.e0 viewHolder, ViewHolderInfo preInfo, ViewHolderInfo postInfo);

    public void animateDisappearance(androidx.recyclerview.widget.e0 viewHolder, ViewHolderInfo preInfo, ViewHolderInfo postInfo);

    public void animatePersistence(androidx.recyclerview.widget.e0 viewHolder, ViewHolderInfo preInfo, ViewHolderInfo postInfo);

    public void clearView(androidx.recyclerview.widget.e0 viewHolder);
}
