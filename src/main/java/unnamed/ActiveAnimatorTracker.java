/*
 * Keeps animator bookkeeping in step with an animator's lifecycle: on start the owner's running
 * collection gains the animator, and on end it is removed from both that collection and the given
 * list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ActiveAnimatorTracker extends AnimatorListenerAdapter
{
	final AnimationHost owner;
	final AnimatorList animators;

	public ActiveAnimatorTracker(AnimationHost owner, AnimatorList animators)
	{
		this.owner = owner;
		this.animators = animators;
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		this.animators.remove(animator);
		this.owner.runningAnimators.remove(animator);
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		this.owner.runningAnimators.add(animator);
	}
}
