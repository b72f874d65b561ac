/*
 * Acts on fetch results and on messages with what 1 by updating the screen. init must run before
 * any message arrives, since every branch uses the objects it stores. What 21 or 23 marks TipsData
 * loaded and may show a card. What 1 marks the repository loaded, refreshes ads and the button,
 * hides the progress bar and starts rewarded ads half a second later.
 */
package com.evlenix.tips;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class TipsHandler extends Handler {
    TipsRepository repository;
    FabController fabController;
    TipsData      tipsData;
    MainActivity  activity;
    AdHelper adHelper;
    RewardedAdHandler rewardedAds;
    InterestingAdapter cardAdapter;

    public void init(TipsRepository repo,
                     TipsData tips,
                     MainActivity act,
                     AdHelper ads,
                     FabController fab,
                     RewardedAdHandler rewarded,
                     AppPrefs prefs,
                     InterestingAdapter adapter) {
        repository = repo;
        tipsData = tips;
        activity = act;
        adHelper = ads;
        fabController = fab;
        rewardedAds = rewarded;
        cardAdapter = adapter;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if ((inputMessage.what == 1) && activity.isResumed()) {
        }
    }

    /**
     * Overriding dispatchMessage bypasses handleMessage and posted Runnables; only what 21, 23 (a
     * refresh) and 1 act, and all others are dropped: after a failed fetch (22) TipsData keeps
     * what it held.
     */
    @Override
    public void dispatchMessage(Message inputMessage) {
        switch (inputMessage.what) {
            case 23:
            case 21:
                tipsData.setLoaded(true);
                if (cardAdapter.shouldShowCard()) {
                    activity.showCard(true);
                }
                break;

            case 1:
                // Skips all UI work once the activity is finishing or destroyed, since every view
                // it touches belongs to that activity.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                repository.setLoaded(true);
                adHelper.refreshAds();
                fabController.refresh();
                fabController.clearState();

                activity.findViewById(R.id.progressBar2).setVisibility(View.GONE);

                // The 500 ms delay runs on a new Handler bound to the current thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {rewardedAds.initialize (); } }, 500);
         }
    }
}
