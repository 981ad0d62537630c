package app.desktop;

import app.core.AdsManager;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the platform's ads and rating service, which a desktop doesn't have: it logs each
 * call.
 */
public class DesktopAdsManager extends AdsManager {
    @Override
    public void showRateDialog() {
        Gdx.app.log("Ads", "showRateDialog");
    }

    @Override
    public void hideBanner() {
        Gdx.app.log("Ads", "hideBanner");
    }

    @Override
    public void showBanner() {
        Gdx.app.log("Ads", "showBanner");
    }

    @Override
    public void showBannerAtBottom() {
        Gdx.app.log("Ads", "showBannerAtBottom");
    }

    @Override
    public void onBackPressed() {
        Gdx.app.log("Ads", "onBackPressed");
    }
}
