/*
 * Names the build channels; AdConfig.channel holds the current one, and its name is the channel
 * reported.
 */
package demo;

/**
 * The store channel the app is built for. XM_233 also runs the Umeng analytics.
 */
public enum CHANNEL_ID {
    XIAOMI,
    XM_233
}
