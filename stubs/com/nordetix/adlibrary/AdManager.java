// Stand-in for the maker's ad library: the ad manager. No ad is ever loaded: hasAd and isAdLoaded
// answer false, showAd shows nothing, and the load/remove calls change nothing visible. Locations
// nobody registered in AdUnitRegistry throw NotRegistedException where the callers catch it.
package com.nordetix.adlibrary;

import android.view.ViewGroup;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private void checkRegistered(int location) throws NotRegistedException {
        if (!AdUnitRegistry.getInstance().isLocationRegistered(location)) {
            throw new NotRegistedException(location);
        }
    }

    public boolean hasAd(int location) throws NotRegistedException {
        checkRegistered(location);
        return false;
    }

    public boolean isAdLoaded(int location) throws NotRegistedException {
        checkRegistered(location);
        return false;
    }

    public void showAd(int location, ViewGroup container) throws NotRegistedException {
        checkRegistered(location);
    }

    public void loadAds(int[] locations) {
    }

    public void preload(int[] locations) {
    }

    public void removeAd(int location) {
    }

    public void releaseAd(int location) {
    }

    public void hideAd(int location) {
    }
}
