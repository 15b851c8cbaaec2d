/*
 * Hosts the game engine view and every ad placement, and JSBridge and the listener classes in this
 * package read and change its package-visible fields directly. Startup runs from
 * onRequestPermissionsResult to onPermissionsReady and the update check, then startEngine,
 * initContainers and initSdks. Success of the mediation SDK init finally loads the banner and
 * splash ads. Most placements keep a loader made on first use plus the ad it last delivered and
 * that ad's view. Show and hide methods set wanted-visibility flags that the feed listeners honour
 * when an ad arrives later. onRestart may show a native splash ad every splashInterval restarts.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity
{

    /**
     * BannerFeedListener calls this with the outcome of a banner feed load, and a null or empty
     * result counts as onFailed.
     */
    public interface BannerLoadCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * RewardFeedListener calls this with the outcome of a reward feed load, alongside the JSBridge
     * success or fail calls.
     */
    public interface RewardLoadCallback {
        void onSuccess();
        void onFailed();
    }
    /**
     * loadInterstitialFeed calls this with the outcome of an interstitial feed load, and a null or
     * empty result counts as onFailed.
     */
    public interface FeedLoadCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * Created and shown by onPermissionsReady before the engine starts.
     */
    public static SplashDialog splashDialog;

    /**
     * Created by initContainers and laid over the engine view. Until then they are null, so
     * destroyBanner, loadBannerAd, showBanner and loadSplashAd all need initContainers to have
     * run.
     */
    private FrameLayout splashContainer;
    private FrameLayout bannerContainer;
    private ViewGroup feedContainer;

    /**
     * SDK loaders for the non-feed placements, each created and onCreate-d on first use, then
     * reused for every later load.
     */
    private MMAdSplash splashAd;
    private MMAdBanner bannerAd;
    private MMAdRewardVideo rewardVideoAd;
    private MMAdFullScreenInterstitial fullScreenAd;
    private MMBannerAd bannerAdItem;
    private MMAdFullScreenInterstitial interstitialAd;

    /**
     * Feed loaders for the fixed placements, created on first use and then reused. The MMFeedAd
     * fields below hold the ad each one last delivered, set by the listener classes.
     */
    private MMAdFeed bannerFeedAd;
    private MMAdFeed interstitialFeed;
    private MMAdFeed splashFeedAd;
    private MMAdFeed rewardFeedAd;
    private MMAdFeed imgFeedAd;
    MMFeedAd bannerNativeAd;
    private MMFeedAd interstitialNativeAd;
    MMFeedAd splashNativeAd;
    MMFeedAd rewardNativeAd;
    MMFeedAd imgNativeAd;
    View bannerView;
    private View interstitialView;

    /**
     * The engine plugin and its proxy, set only by startEngine.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mPluginRuntimeProxy = null;
    /**
     * Set last in startEngine. onPause, onResume and onDestroy forward to the engine only after
     * this is true.
     */
    boolean bCreateEngine = false;
    public String TAG = "wz100d-MainActivity";
    /**
     * Full-screen splash feed view, inflated once by SplashFeedListener and then reused.
     */
    View countdownView;

    /**
     * Reward feed view, inflated once by RewardFeedListener.
     */
    View rewardView;

    /**
     * Image feed view, inflated once by ImgFeedListener and moved by later loads.
     */
    View imgView;
    /**
     * Icon state is kept per position, keyed by the string "x_y" built from the coordinates that
     * loadIconFeed, showIconView and hideIconView receive. For example, (100, 200) gives the key
     * "100_200".
     */
    private HashMap<String, MMAdFeed> iconFeedAds = new HashMap<>();
    HashMap<String, MMFeedAd> iconNativeAds = new HashMap<>();
    HashMap<String, View> iconViews = new HashMap<>();
    /**
     * Wanted visibility per key; a missing key counts as hidden.
     */
    HashMap<String, Boolean> iconVisible = new HashMap<>();
    /**
     * Number of loads per key. Its parity picks the ad slot in loadIconFeed.
     */
    private HashMap<String,Integer> iconReloadCount = new HashMap<>();
    /**
     * Wanted-visibility flags. The show and hide methods set them, and the feed listeners read
     * them when an ad arrives, so a late load does not override the game's choice.
     */
    boolean imgShown = false;
    boolean bannerShown = false;
    boolean rewardShown = false;
    /**
     * Becomes true only on the mediation init success, and onRestart loads splash feeds only after
     * that.
     */
    private Boolean mediationReady = false;
    /**
     * Time in milliseconds of the last native banner or interstitial feed click.
     */
    public long lastClickTime;
    private Boolean firstLaunch = true;
    /**
     * Incremented on every onRestart, and a splash feed loads when it is a multiple of
     * splashInterval.
     */
    public int splashRestartCount = 0;
    /**
     * When true, onRestart skips loading a splash feed.
     */
    static Boolean splashAdShowing = false;
    /**
     * Counted only while the engine is running, because of the short-circuit in onPause.
     */
    int pauseCount = 0;
    static int splashInterval = 3;

    /**
     * Seconds left on the splash countdown. SplashFeedListener resets it to 5, and CountdownTick
     * decrements it.
     */
    int splashCountdown = 5;

    /**
     * The running splash countdown. Whoever stops it cancels both the timer and the task and sets
     * both to null, so a non-null value means a countdown is active.
     */
    Timer countdownTimer = null;
    TimerTask countdownTask = null;

    /**
     * The URL of the ad's first image, or "" when it has none: Glide loads a single URL.
     */
    final String firstImageUrl(MMFeedAd nativeAd) {
        StringBuilder str = new StringBuilder();
        // The loop appends only the first element before breaking, and an empty list leaves the
        // builder empty.
        for (MMAdImage adImage : nativeAd.getImageList()) {
            str.append(adImage.getUrl());
            break;
        }
        return str.toString();
    }

    /**
     * Creates the banner, splash and feed containers, adds each over the current content and
     * leaves them GONE until an ad shows. It has to run after startEngine, because a later
     * setContentView replaces all content views, these included.
     */
    private void initContainers() {
        bannerContainer = new FrameLayout(this);
        // Width is 600 times half the scaled density. At scaledDensity 2.0, the banner container
        // is 600 px wide and the feed container 420 px (600 × 1 × 0.7).
        float scale = getResources().getDisplayMetrics().scaledDensity / 2;
        int width = (int) (600 * scale);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        this.addContentView(bannerContainer, bannerParams);
        bannerContainer.setVisibility(View.GONE);

        splashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams splashParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER);
        this.addContentView(splashContainer, splashParams);
        splashContainer.setVisibility(View.GONE);

        feedContainer = new FrameLayout(this);
        FrameLayout.LayoutParams feedParams = new FrameLayout.LayoutParams((int) (600 * scale * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        this.addContentView(feedContainer, feedParams);
        feedContainer.setVisibility(View.GONE);
    }
    /**
     * @method checkApkUpdate 检查Apk 接口
     **/
    public void checkApkUpdate(Context context,final ValueCallback<Integer> callback) {
        // With no network, it shows the settings dialog with request code 1. Coming back from
        // settings re-enters startWithUpdateCheck through onActivityResult.
        if(isNetworkAvailable(context)){
            String strUpdate = config.GetInstance().getProperty("IsHandleUpdateAPK","0");
            //==========AutoUpdateAPK================
            if (!"0".equals(strUpdate)){
                Log.e("0","==============Java流程 checkApkUpdate");

                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer number) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(number);
                    }
                });
            }else {
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }else {
            showNetworkDialog(context, 1);
        }

    }

    /**
     * Order matters. The splash dialog shows first, then the engine view is created once the
     * update check passes, then the ad containers are layered over it. SDKs start last so ad
     * callbacks find the containers in place.
     */
    public void onPermissionsReady() {
        // JSBridge.mMainActivity is set first, because the feed listeners cast it back to
        // MainActivity when they place views.
        JSBridge.mMainActivity = this;
        splashDialog = new SplashDialog(this);
        splashDialog.showSplash();
        startWithUpdateCheck(this);
    }

    /**
     * Empty hook that initSdks calls before initMediation.
     */
    public void initBeforeSdk() {

    }

    /**
     * Empty hook that initSdks calls after initMediation has started.
     */
    public void initAfterSdk() {

    }

    /**
     * Tears down the current template banner, then loads a new one into bannerContainer and shows
     * it as soon as it arrives. The container itself stays GONE, because destroyBanner hides it,
     * until showBanner runs.
     */
    public void loadBannerAd() {
        destroyBanner();
        if(bannerAd == null) {
            bannerAd = new MMAdBanner(this, AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_BANNER_ID));
            bannerAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(this);
        adConfig.imageHeight = 320;
        adConfig.imageWidth = 640;
        adConfig.viewHeight = 45;
        adConfig.viewWidth = 300;
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                if (adList != null && adList.size() > 0) {
                    bannerAdItem = adList.get(0);
                    bannerAdItem.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdClicked() {
                            // A click replaces the banner, and showBanner makes the container
                            // visible again straight away, before the new banner has arrived.
                            Log.d(TAG, "onAdClicked");
                            loadBannerAd();
                            showBanner();
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed");
                            // A dismissal loads a new banner but leaves the container hidden.
                            loadBannerAd();
                        }

                        @Override
                        public void onAdRenderFail(int errorCode, String errorMessage) {
                            Log.d(TAG, "onAdRenderFail:" + errorMessage);
                        }

                        @Override
                        public void onAdShow() {

                        }
                    });
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError adError) {
                Log.d(TAG, "onBannerAdLoadError:" + adError.errorCode);
            }
        });
    }

    /**
     * Starts the ad mediation SDK without debug or staging mode, using the app id and label from
     * AdConfig.
     */
    public void initMediation() {
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();
        MiMoNewSdk.init(MainActivity.this, AdConfig.appId, AdConfig.label, sdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                MLog.d(TAG, "mediation config init success");
                // Banner and splash loads wait for this callback. On failure, nothing is loaded
                // and mediationReady stays false, so onRestart never loads splash feeds.
                mediationReady = true;
                loadBannerAd();
                loadSplashAd();
            }

            @Override
            public void onFailed(int errorCode) {
                MLog.d(TAG, "mediation config init failed:" + String.valueOf(errorCode));
            }
        });


    }

    /**
     * Destroys the held native banner, then asks for a single ad. BannerFeedListener builds or
     * refills the banner view, and it keeps callback and hideButton for later close-button
     * reloads.
     */
    public void loadFeedBanner(final BannerLoadCallback callback, boolean hideButton) {
        destroyBannerFeed();
        if(bannerFeedAd == null) {
            bannerFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FEED_BANNER_ID));
            bannerFeedAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        bannerFeedAd.load(adConfig, new BannerFeedListener(this, callback, hideButton));
    }

    /**
     * Loads a full-screen video and shows it as soon as it arrives. The game hears
     * exeFullscreenVideoShow when it is shown. A missing ad, a load error, a render failure and a
     * normal close all end with the same exeFullscreenVideoClose call, so the game always gets a
     * close.
     */
    public void loadFullScreenAd() {
        if(fullScreenAd == null) {
            fullScreenAd = new MMAdFullScreenInterstitial(this, AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FULL_SCREEN_VIDEO_ID));
            fullScreenAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(this);
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.viewWidth = 1920;
        fullScreenAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                if (ad == null) {
                    Log.d(TAG, "onFullScreenInterstitialAdLoaded erro no ad:");
                    ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                } else {
                    ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoShow()");
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                            Log.d(TAG, "FullScreenInterstitialAdInteractionListener onAdRenderFail:" + errorMsg);
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                        }
                    });
                    ad.showAd(MainActivity.this);
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError:" + adError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");

            }
        });
    }

    /**
     * Each call makes a new loader for the position and alternates between two ad slots.
     */
    public void loadIconFeed(int x_, int y_) {
        // The key has to match the one showIconView and hideIconView build from the same
        // coordinates.
        String id = String.valueOf(x_) + "_" + String.valueOf(y_);
        destroyIconAd(id);
        // The first load for a key stores count 0, and each later load adds 1.
        if(this.iconReloadCount.get(id) == null){
            this.iconReloadCount.put(id,0);
        }else{
            this.iconReloadCount.put(id, this.iconReloadCount.get(id) + 1);
        }
        CHANNEL_OPT_ID[] channelIds = {
                CHANNEL_OPT_ID.AD_FEED_INTERSTITAL_ID,
                CHANNEL_OPT_ID.AD_FEED_BANNER_ID
        };
        // Count 0 selects the interstitial feed slot, count 1 the banner feed slot, count 2 the
        // interstitial slot again, and so on.
        MMAdFeed iconFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(channelIds[this.iconReloadCount.get(id) % 2]));
        iconFeedAds.put(id, iconFeedAd);
        iconFeedAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        iconFeedAd.load(adConfig, new IconFeedListener(this, id, y_, x_));
    }

    /**
     * Destroys the held image ad and sets it to null, then loads one ad from the banner feed slot,
     * which ImgFeedListener places at (x_, y_). showImgFeed calls this, so every show fetches a
     * fresh ad.
     */
    public void loadImgFeed(int x_, int y_) {
        destroyImgAd();
        if(imgFeedAd == null){
            imgFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FEED_BANNER_ID));
            imgFeedAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        imgFeedAd.load(adConfig, new ImgFeedListener(this, x_, y_));
    }

    /**
     * Same load-then-show flow as loadFullScreenAd, but on the interstitial slot, and it reports
     * nothing to the game.
     */
    public void loadInterstitialAd() {
        if(interstitialAd == null) {
            interstitialAd = new MMAdFullScreenInterstitial(this, AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_INTERSTITAL_ID));
            interstitialAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(this);
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.viewWidth = 1920;
        interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                if (ad == null) {
                    Log.d(TAG, "createInterstitialAd erro no ad:");
                } else {
                    ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {

                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                            Log.d(TAG, "createInterstitialAd onAdRenderFail:" + errorMsg);
                        }
                    });
                    ad.showAd(MainActivity.this);
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                Log.d(TAG, "createInterstitialAd:" + adError.errorMessage);

            }
        });
    }

    /**
     * Shows a full-screen native interstitial as soon as it loads. The view is inflated on first
     * use. On close, click, empty result or load error it is removed from its parent and set to
     * null, so the next load inflates it again. Unlike the other feed loads, nothing is destroyed
     * before loading.
     */
    public void loadInterstitialFeed(final FeedLoadCallback callback, boolean hideback) {
        if(interstitialFeed == null) {
            interstitialFeed = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FEED_INTERSTITAL_ID));
            interstitialFeed.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        interstitialFeed.load(adConfig, new MMAdFeed.FeedAdListener(){
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
                // A null or empty result reports failure and removes any view left over from an
                // earlier ad.
                if (nativeAds == null || nativeAds.size() == 0) {

                    callback.onFailed();
                    if(interstitialView != null){
                        interstitialView.setVisibility(View.INVISIBLE);
                        ((ViewGroup)interstitialView.getParent()).removeView(interstitialView);
                        interstitialView = null;
                    }
                    return;
                }
                callback.onSuccess();
                interstitialNativeAd = nativeAds.get(0);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
                // MATCH_PARENT params make the interstitial cover the whole content area.
                if(interstitialView == null) {
                    interstitialView = getLayoutInflater().inflate(R.layout.insterstial, null);
                    addContentView(interstitialView, layoutParams);
                }
                final ImageView logoView = interstitialView.findViewById(R.id.logo);
                final ViewGroup container = interstitialView.findViewById(R.id.container);
                logoView.setVisibility(View.VISIBLE);
                final View btn_action = interstitialView.findViewById(R.id.btn_action);
                final TextView description = interstitialView.findViewById(R.id.description);
                description.setText(interstitialNativeAd.getDescription());
                final List<View> clicks = new ArrayList<>();
                clicks.add(logoView);
                final List<View> creativeClick = new ArrayList<>();
                creativeClick.add(description);
                final ImageView closeBig = interstitialView.findViewById(R.id.close_big);
                final ImageView closeSmall = interstitialView.findViewById(R.id.close_small);
                // hideback hides the close button and swaps the small close image for the big one.
                // It also decides which view is registered with the ad, below.
                if(hideback){
                    interstitialView.findViewById(R.id.close_btn).setVisibility(View.INVISIBLE);
                    closeSmall.setVisibility(View.INVISIBLE);
                    closeBig.setVisibility(View.VISIBLE);
                }else {
                    closeBig.setVisibility(View.INVISIBLE);
                    closeSmall.setVisibility(View.VISIBLE);
                }
                interstitialView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(640, 320);
                interstitialView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(interstitialNativeAd != null) {
                            interstitialNativeAd.destroy();
                            interstitialView.setVisibility(View.INVISIBLE);
                            ((ViewGroup)interstitialView.getParent()).removeView(interstitialView);
                            interstitialView = null;
                        }
                    }
                });

                // With hideback, the whole container is the ad's registered view; otherwise only
                // the action button is.
                final View adView = hideback ? container : btn_action;
                interstitialNativeAd.registerView(adView.getContext(), (ViewGroup) adView, adView, clicks, creativeClick, logoParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd nativeAd) {
                        Log.d(TAG, "SHOW");
                        JSBridge.reportAnalyise("原生广告曝光", "{}");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd nativeAd) {
                        Log.d(TAG, "CLICK");
                        // A click closes the interstitial the same way the close button does, and
                        // also records lastClickTime.
                        interstitialView.setVisibility(View.INVISIBLE);
                        lastClickTime = System.currentTimeMillis();
                        ((ViewGroup)interstitialView.getParent()).removeView(interstitialView);
                        JSBridge.reportAnalyise("原生广告点击", "{}");
                        interstitialView = null;
                    }

                    @Override
                    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
                        Log.d(TAG, "ERROR");
                    }
                }, null);
                // Once the bitmap loads, the logo's height is set to the bitmap's pixel height.
                // Returning false lets Glide still place the bitmap into logoView.
                RequestBuilder<Bitmap> logoBuilder = Glide.with(interstitialView.getContext()).asBitmap();
                String url = firstImageUrl(interstitialNativeAd);
                logoBuilder.load(url).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                        layoutParams.height = resource.getHeight();
                        logoView.setLayoutParams(layoutParams);
                        return false;
                    }
                }).into(logoView);
            }
            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                // A load error reports failure and removes any view left from an earlier ad.
                callback.onFailed();
                if(interstitialView != null){
                    interstitialView.setVisibility(View.INVISIBLE);
                    ((ViewGroup)interstitialView.getParent()).removeView(interstitialView);
                    interstitialView = null;
                }
            }
        });
    }

    /**
     * Destroys the held reward ad, then loads one from the banner feed slot. RewardFeedListener
     * and RewardIconLoadListener then show it and report the outcome to both the callback and the
     * game.
     */
    public void loadRewardFeed(final RewardLoadCallback callback, boolean hidebutton) {
        destroyRewardFeed();
        if(rewardFeedAd == null) {
            rewardFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FEED_BANNER_ID));
            rewardFeedAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        rewardFeedAd.load(adConfig, new RewardFeedListener(this, callback));
    }

    /**
     * Loads a rewarded video and shows it as soon as it arrives. The game hears exeVideoSuccess
     * only from onAdReward and exeVideoClose only on a skip. A missing ad, a load error or a play
     * error each give exeVideoFail, and onAdClosed reports nothing.
     */
    public void loadRewardVideo() {
        if(rewardVideoAd == null) {
            rewardVideoAd = new MMAdRewardVideo(this, AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_REWARD_VIDEO_ID));
            rewardVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setRewardVideoActivity(this);
        adConfig.userId = "";
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewHeight = 1080;
        adConfig.viewWidth = 1920;
        adConfig.rewardName = "";
        adConfig.rewardCount = 1;
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoShow()");
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoSuccess()");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoClose()");
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd ad, MMAdError adError) {
                            Log.d(TAG, "RewardVideoAdInteractionListener onAdError:" + adError.errorMessage);
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                        }
                    });
                    ad.showAd(MainActivity.this);
                } else {
                    Log.d(TAG, "onRewardVideoAdLoaded error no ad");
                    ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError adError) {
                Log.d(TAG, "onRewardVideoAdLoadError:" + adError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
            }
        });
    }

    /**
     * Loads one ad from the splash feed slot, which SplashFeedListener shows full screen with a
     * five-second countdown. The loader is kept for later restarts.
     */
    public void loadSplashFeed() {
        if(splashFeedAd == null) {
            splashFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_FEED_SPLASH_ID));
            splashFeedAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 240;
        adConfig.imageWidth = 240;
        adConfig.adCount = 1;
        splashFeedAd.load(adConfig, new SplashFeedListener(this));
    }

    /**
     * Loads the SDK splash into splashContainer, which becomes visible when the ad shows. The load
     * gives up after 7000 ms.
     */
    public void loadSplashAd() {
        if(splashAd == null) {
            splashAd = new MMAdSplash(this, AdConfig.getInstance().getAdId(CHANNEL_OPT_ID.AD_SPLASH_ID));
            splashAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setSplashActivity(this);
        adConfig.splashAdTimeOut = 7000;
        adConfig.setSplashContainer(splashContainer);
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.viewWidth = 1920;
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onError(MMAdError adError) {
                Log.d(TAG, "SplashAdInteractionListener onError:" + adError.externalErrorCode);
            }
        });
    }

    /**
     * Hides and empties the banner container before destroying the held banner, so no view of the
     * old ad stays on screen.
     */
    public void destroyBanner() {
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
        if (bannerAdItem != null) {
            MLog.d(TAG, "banner onDestroy");
            bannerAdItem.destroy();
        }
    }

    /**
     * The ad is destroyed but stays in bannerNativeAd until the next banner arrives.
     */
    public void destroyBannerFeed(){
        if (bannerNativeAd != null) {
            MLog.d(TAG, "bannerNative onDestroy");
            bannerNativeAd.destroy();
        }
    }
    /**
     * Stores null rather than removing the key, so IconClickListener's null check does nothing for
     * that position until a new ad arrives.
     */
    public void destroyIconAd(String id) {
        if (iconNativeAds.get(id) != null) {
            MLog.d(TAG, "iconNative onDestroy");
            iconNativeAds.get(id).destroy();
            iconNativeAds.put(id, null);
        }
    }

    /**
     * Sets the field to null after destroying, so ImgClickListener does nothing until the next
     * image ad arrives.
     */
    public void destroyImgAd() {
        if (imgNativeAd != null) {
            MLog.d(TAG, "imgNative onDestroy");
            imgNativeAd.destroy();
            imgNativeAd = null;
        }
    }
    /**
     * The ad is destroyed but stays in rewardNativeAd until the next reward ad arrives.
     */
    public void destroyRewardFeed(){
        if (rewardNativeAd != null) {
            MLog.d(TAG, "rewardNative onDestroy");
            rewardNativeAd.destroy();
        }
    }
    /**
     * The analytics SDK is pre-initialised before, and fully initialised after, the ad mediation
     * init, but only for the XM_233 channel. The game platform is told the user agreed last of
     * all.
     */
    public void initSdks() {

        if (AdConfig.channel == CHANNEL_ID.XM_233) {
            UMConfigure.setLogEnabled(true);
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", AdConfig.getInstance().getChannelName());
        }
        initBeforeSdk();
        initMediation();
        Log.v(TAG,"onRequestPermissionsResult");
        initAfterSdk();
        if (AdConfig.channel == CHANNEL_ID.XM_233) {
            initUmeng();
        }
        MiCommplatform.getInstance().onUserAgreed(MainActivity.this);
    }

    public int[] getScreenSize(){
        // dm gives the usable area without system decorations, while getRealMetrics gives the
        // whole display. On a display 2400 px wide with 2280 usable, index 2 is 120.
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayMetrics realDm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getRealMetrics(realDm);
        Log.e(TAG+"  DisplayMetrics(222)", "刘海屏");
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        int densityDPI = dm.densityDpi;      // 屏幕密度（每寸像素：120/160/240/320）

        float xdpi = dm.xdpi;

        float ydpi = dm.ydpi;

        Log.e(TAG+"  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);

        Log.e(TAG+"  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);



        int usableWidth = dm.widthPixels;

        int usableHeight = dm.heightPixels;
        Log.e(TAG+"  DisplayMetrics(dm)", "screenWidthDip=" + usableWidth + "; screenHeightDip=" + usableHeight);

        int realWidth = realDm.widthPixels;

        int realHeight = realDm.heightPixels;
        Log.e(TAG+"  DisplayMetrics(dm1)", "screenWidthDip=" + realWidth + "; screenHeightDip=" + realHeight);
        // These density-scaled sizes and the dpi values above only go to the log.
        int screenWidth = (int) (dm.widthPixels * density + 0.5f);

        int screenHeight = (int) (dm.heightPixels * density + 0.5f);
        Log.e(TAG+"  DisplayMetrics(222)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);
        // real width, usable height, width taken by the cutout/navigation area
        int[] screen = {realWidth,usableHeight,realWidth-usableWidth};
       return screen;
    }
    public void hideBannerContainer() {
        this.bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Clears bannerShown before hiding, so a banner that arrives later through BannerFeedListener
     * also stays hidden.
     */
    public void hideBannerFeed(){
        bannerShown = false;
        if(bannerView != null) {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Records the icon as hidden even when it has no view yet, so an icon that loads later stays
     * hidden.
     */
    public void hideIconView(int x_, int y_) {
        String id =   String.valueOf(x_) + "_" + String.valueOf(y_);
        iconVisible.put(id,false);
        if(iconViews.get(id) != null) {
            iconViews.get(id).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears imgShown as well, so an image ad still loading arrives hidden.
     */
    public void hideImgFeed() {
        imgShown = false;
        if(imgView != null) {
            imgView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Clears rewardShown as well, so a reward ad still loading arrives hidden.
     */
    public void hideRewardFeed(){
        rewardShown = false;
        if(rewardView != null) {
            rewardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the engine plugin with its runtime proxy, runs the game from local assets and makes
     * the engine view the activity's content.
     */
    public void startEngine() {
        mPluginRuntimeProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mPluginRuntimeProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        bCreateEngine = true;
    }

    /**
     * Returns true without checking when config turns m_bCheckNetwork off. Otherwise it needs an
     * active network that is both available and connected.
     */
    public boolean isNetworkAvailable(Context context) {
        config conf = config.GetInstance();
        if(!conf.m_bCheckNetwork)
            return true;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null
                || !cm.getActiveNetworkInfo().isAvailable()
                || !cm.getActiveNetworkInfo().isConnected())
            return false;
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the network settings dialog. Returning from settings retries
        // the whole startup, which shows the dialog again if there is still no network.
        switch(requestCode){
            case 1:
                startWithUpdateCheck(this);
                break;
        }



    }

    public void showNetworkDialog(final Context context,final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Above API 10, it opens the wireless settings action; older versions start
                    // the settings component directly. Any exception is only printed.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent,requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Declining finishes the activity. Because the dialog cannot be dismissed by touching
        // outside it, one of the two buttons must be chosen.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before any content is set, and no content has been set yet
        // here.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Nothing else starts here; the engine and SDKs start from onPermissionsReady.
        PrivacyHelper.activity = this;
        PrivacyHelper.showPrivacyDialog();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (bCreateEngine)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(MainActivity.this, new OnExitListner() {
                @Override
                public void onExit(int arg0) {
                    // Only exit code 10001 from the platform exit dialog kills the process.
                    if (arg0 == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (bCreateEngine)
            mPlugin.game_plugin_onPause();
        // From the second pause after the engine starts, the game is told it went offline; the
        // first pause is not reported.
        if(bCreateEngine && (++pauseCount>1)) {
            Log.d("shit",   "退出---------------------------" );
            JSBridge.setOffLine();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts everything whatever the request code or grant results are.
        onPermissionsReady();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v("shit","onRestart");
        Log.v("splashTimesCount", String.valueOf(++splashRestartCount));
        Log.v("splashTimes", String.valueOf(splashInterval));
        firstLaunch = false;
        // With splashInterval 3, restarts 3, 6, 9 and so on load a splash feed, but only once
        // mediation init has succeeded and while no splash is flagged as showing.
        if(mediationReady && splashRestartCount % splashInterval == 0) {
            if (splashAdShowing) {
                return;
            }
            loadSplashFeed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bCreateEngine)
            mPlugin.game_plugin_onResume();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // API levels 12 through 18 get the flag value 8. KitKat and above get sticky immersive
        // mode with both bars hidden. The flags are applied again on every resume.
        if (currentapiVersion > Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(8);
        }
        else if (currentapiVersion >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void initUmeng() {
        // Guarded by the same channel check as in initSdks.
        if (AdConfig.channel == CHANNEL_ID.XM_233){
            UMConfigure.init(this,"YOUR_UMENG_APPKEY",AdConfig.getInstance().getChannelName(),UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public void showBanner() {
        bannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sets bannerShown even when there is no view yet, so the next banner load shows. With a view,
     * it resizes it to width by height and moves it to (x, y) through top and left margins.
     */
    public void positionBannerFeed(int x, int y, int width, int height) {
        bannerShown = true;
        if(bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            Log.e(TAG," bannerWidthPx "+ width);
            Log.e(TAG," y "+ y);

            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(width, height, Gravity.FILL);
            bannerParams.setMargins(x, y, 0, 0);
            bannerView.setLayoutParams(bannerParams);
        }
    }

    /**
     * Records the wanted visibility first, so an icon that loads later shows up.
     */
    public void showIconView(int x_, int y_) {
        String id = String.valueOf(x_) + "_" + String.valueOf(y_);
        iconVisible.put(id, true);
        if(iconViews.get(id) != null) {
            iconViews.get(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets imgShown before loading, so ImgFeedListener makes the new ad visible when it arrives.
     */
    public void showImgFeed(int x_, int y_) {
        imgShown = true;
        loadImgFeed(x_, y_);
    }

    /**
     * Sets rewardShown first, so a reward ad that loads later is shown.
     */
    public void showRewardFeed(){
        rewardShown = true;
        if(rewardView != null) {
            rewardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * config.ini must be loaded before checkApkUpdate reads IsHandleUpdateAPK and m_bCheckNetwork.
     * Result 1 starts the engine, then the ad containers and SDKs; any other value finishes the
     * activity.
     */
    public void startWithUpdateCheck(Context context){
        InputStream stream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(stream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if (value == 1) {
                    startEngine();
                    initContainers();
                    initSdks();
                } else {
                    finish();
                }
            }
        });
    }

}
