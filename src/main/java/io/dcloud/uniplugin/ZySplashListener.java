/*
 * Splash ad callbacks whose methods do nothing unless a subclass overrides them.
 */
package io.dcloud.uniplugin;

public class ZySplashListener {

    public void onADExposure() {
    }

    public void onADDismissed() {
    }

    public void onNoAD(int errId, String errMsg) {
    }
}
