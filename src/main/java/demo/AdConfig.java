/*
 * Keeps the app id, label and build channel as static fields that are read without an instance.
 * Slot ids come from one shared instance, which prefixes each slot's enum name.
 */
package demo;

/**
 * The ids the Xiaomi console gives the app and each of its ad slots. The values here are
 * placeholders, one for each slot, to be replaced by the real ids.
 */
public class AdConfig {
    public static String appId = "YOUR_MI_APP_ID";
    public static String label = "YOUR_MI_APP_LABEL";
    /**
     * Not final: SdkAdsTest switches it to XM_233, and AppRun sets XIAOMI again before every test.
     */
    public static CHANNEL_ID channel = CHANNEL_ID.XIAOMI;
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * For example, AD_BANNER_ID gives "YOUR_AD_BANNER_ID".
     */
    public String getAdId(CHANNEL_OPT_ID id) {
        return "YOUR_" + id.name();
    }

    public String getChannelName() {
        return channel.name();
    }
}
