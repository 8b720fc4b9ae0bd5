/*
 * Runnable that calls refresh on the target held by its RefreshTask when run.
 */
package com.sellara.sonswhatsapp.views.activities;

class ItemRefreshRunnable implements Runnable {
    final RefreshTask holder;

    ItemRefreshRunnable(RefreshTask refreshTask) {
        this.holder = refreshTask;
    }

    @Override public void run() {
        holder.target.refresh();
    }
}
