/*
 * Only each constant's name reaches the slot id, through getAdId, so renaming a constant changes
 * the id its slot loads with.
 */
package demo;

/**
 * The ad slots. AdConfig.getAdId gives the Xiaomi tag id of each.
 */
public enum CHANNEL_OPT_ID {
    AD_BANNER_ID,
    AD_SPLASH_ID,
    AD_INTERSTITAL_ID,
    AD_FULL_SCREEN_VIDEO_ID,
    AD_REWARD_VIDEO_ID,
    AD_FEED_BANNER_ID,
    AD_FEED_INTERSTITAL_ID,
    AD_FEED_SPLASH_ID
}
