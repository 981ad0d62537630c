package app.core;

// Bridge to the platform's ads and rating; each platform sets instance
public abstract class AdsManager {
    public static AdsManager instance;
    public static boolean adsEnabled;

    public abstract void showRateDialog();

    public abstract void hideBanner();

    public abstract void showBanner();

    public abstract void showBannerAtBottom();

    public abstract void onBackPressed();
}
