/*
 * Runs a caller's pending action at the moment set by getAdState: at once, after the ad request,
 * when the ad shows, or when it shows or fails. Each of those points also reports the end of the
 * interstitial to AdManager. runPendingAction clears the action after running it, so it runs at
 * most once per showAd. Static fields and a broadcast receiver also record the audio item that was
 * paused, when asked to.
 */
package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static AudioItem pausedItem;
    static boolean capturePausedItem;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    protected abstract boolean isAdReady();
    protected abstract int getAdState();
    protected abstract boolean canShowAd(Activity activity);
    protected abstract boolean isAdLoaded();

    protected void onAdAttached(Activity activity) {}

    public final boolean showAd(Runnable action) {
        boolean result = false;
        // Stored first so that onAdShown or onAdFailed can fire it later if the ad takes that
        // path.
        pendingAction = action; // An action that will get fired after the ad closes/impresses or simply for every attempt.
        if (getAdState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        result = isAdReady();
        // If no ad is ready, or the state says to act right after the request, the action runs
        // now. In IMMEDIATE mode it has already run and been cleared, so this second call does
        // nothing.
        if (!result || getAdState() == AdState.AFTER_REQUEST) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        return result;
    }

    private Runnable pendingAction;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
    boolean adsEnabled = true;

    protected final void onAdShown() {
        if ((getAdState() == AdState.ON_SHOWN) || (getAdState() == AdState.ON_SHOWN_OR_FAILED))
            runPendingAction();
        AdManager.onInterstitialDone();
    }

    protected final void onAdFailed() {
        if (getAdState() == AdState.ON_SHOWN_OR_FAILED)
            runPendingAction();
        AdManager.onInterstitialDone();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("");
                switch (AudioService.State.valueOf(stringExtra)) {
                    case Paused:
                        // Keep the paused item once when requested.
                        if (InterstitialHelperBase.capturePausedItem) {
                            InterstitialHelperBase.pausedItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.capturePausedItem = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
