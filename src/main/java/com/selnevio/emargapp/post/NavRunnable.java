/*
 * When run, calls one of two static handlers on the wrapped ConnectionCheckTask, chosen by an
 * action code that is fixed at construction.
 */
package com.selnevio.emargapp.post;

public final class NavRunnable implements Runnable {
    public final int action;
    public final NavMainActivity.ConnectionCheckTask task;

    public NavRunnable(NavMainActivity.ConnectionCheckTask connectionCheckTask, int i) {
        this.action = i;
        this.task = connectionCheckTask;
    }

    @Override
    public final void run() {
        // Action 0 selects triggerNav04Error; every other value, negatives included, falls through
        // to triggerNav05Error.
        switch (this.action) {
            case 0:
                NavMainActivity.ConnectionCheckTask.triggerNav04Error(this.task);
                return;
            default:
                NavMainActivity.ConnectionCheckTask.triggerNav05Error(this.task);
                return;
        }
    }
}
