/*
 * Fills a placeholder area of an activity with either a native ad or an adaptive banner, and hides
 * the area when the default preferences mark a pro subscription. ShowSmallBannerAd hands loading
 * to a layout listener on the container. loadNativeBanner first takes a ready ad from the shared
 * NativeAdsPool and otherwise requests one, while loadAdViewBanner builds an AdView. Each loader
 * can call the other once with the fallback flag set to false, so at most two attempts run before
 * the holder is hidden. onPause and onResume detach and re-attach the pool listener and pause or
 * resume the banner.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import layoutlisteners.BannerLayoutListener;

public class AdmobBannerBaseActivity extends AppCompatActivity {

    public AdView adView;
    public RelativeLayout adContainer;
    public TextView placeText;
    /**
     * Set to this in ShowSmallBannerAd and used as the context for network checks when an ad is
     * closed. It stays null if ShowSmallBannerAd returned early.
     */
    public AdmobBannerBaseActivity activityRef;

    public boolean adLoading = false;
    /**
     * Ad taken from the pool by loadNativeBanner. It is destroyed before the next one is taken, so
     * at most one pooled ad is held.
     */
    public NativeAd poolNativeAd = null;
    /**
     * May be null when the layout has no ad_holder view, so every use is null-checked.
     */
    public View adHolderView;
    /**
     * Ad installed by attachNativeAd. The previous one is destroyed whenever it is replaced.
     */
    public NativeAd nativeAd;

    public void ShowSmallBannerAd(String smallBannerNativeAd, String defBanner, int viewId) {
        // A finishing activity never starts ad work, and activityRef stays unset in that case.
        if (isFinishing()){return;}
        this.activityRef = this;

        // A stored 0, which is also the default when the key is missing, means ads are shown. Any
        // other value hides the holder without looking up the container.
        int proSubscription = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance()).getInt("is_pro_mem_subscription", 0);
        adHolderView = findViewById(R.id.ad_holder);

        if (proSubscription == 0){
            placeText = findViewById(R.id.place_txt);
            adContainer = findViewById(R.id.place_ad);
            ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
            // Loading is deferred to a global layout listener that gets the view id and both ad
            // unit ids. The banner path later reads the container width, which is 0 until layout
            // has run.
            viewTreeObserver.addOnGlobalLayoutListener(new BannerLayoutListener(this, viewId, smallBannerNativeAd, defBanner));
        } else {
            if (adHolderView != null){
                adHolderView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shows a native ad, preferring a pooled ad over a fresh request; an empty native id goes to
     * the fallback handling in the else branch. placeText and adContainer must already be set by
     * ShowSmallBannerAd, because their layout params are changed at once.
     */
    public final void loadNativeBanner(String smallBannerNativeAd, String defBanner, boolean fallbackScreenEnabled, int currentViewId) {
        if (!smallBannerNativeAd.isEmpty()){
            if (adHolderView != null){
                adHolderView.setVisibility(View.VISIBLE);
            }
            // Reserves the placeholder height before any ad arrives: view ids 2 and 3 get _105sdp,
            // while 1 and any other value get _65sdp.
            if (currentViewId == 1) {
                placeText.getLayoutParams().height = (int) getResources().getDimension(R.dimen._65sdp);
                placeText.requestLayout();
            } else if (currentViewId == 2) {
                placeText.getLayoutParams().height = (int) getResources().getDimension(R.dimen._105sdp);
                placeText.requestLayout();
            } else if (currentViewId == 3) {
                placeText.getLayoutParams().height = (int) getResources().getDimension(R.dimen._105sdp);
                placeText.requestLayout();
            } else {
                placeText.getLayoutParams().height = (int) getResources().getDimension(R.dimen._65sdp);
                placeText.requestLayout();
            }

            // Kept in a field so onPause and onResume can detach and re-attach the pool listener.
            NativeAdsPool pool = nativeAdPool = S4Class.getInstance().getNativeAdsPool();

            // Remembered so the pool listener can reload with the same parameters
            lastSmallBannerNativeId = smallBannerNativeAd;
            lastDefBannerId = defBanner;
            lastFallbackEnabled = fallbackScreenEnabled;
            lastViewId = currentViewId;

            // Each call replaces the pool's listener, so pool close and failure events go to
            // whichever activity loaded most recently.
            pool.setPoolAdListener(new AdmobBannerPoolListener(this));

            // Destroys the previously shown pooled ad before taking a new one.
            if (poolNativeAd != null) {
                poolNativeAd.destroy();
            }
            // The pool polls before its refresh check. Taking the last queued ad leaves the queue
            // empty and asks for one more to load; with two queued ads, one is returned and no
            // load starts.
            poolNativeAd = nativeAdPool.getNativeAdFromPool(true);
            if (poolNativeAd != null) {
                poolNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");
                    }
                });

                NativeAdView adView;
                // View id 1 uses the very small layout, 2 the bottom layout and 3 the top layout,
                // with any other value falling back to very small, the same choice as
                // attachNativeAd.
                if (currentViewId == 1) {
                    adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_btmview_verysmall, adContainer, false);
                } else if (currentViewId == 2){
                    adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_btmview_verybtoom, adContainer, false);
                } else if (currentViewId == 3) {
                    adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_btmview_verytop, adContainer, false);
                } else {
                    adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_btmview_verysmall, adContainer, false);
                }

                adContainer.setVisibility(View.VISIBLE);
                placeText.setVisibility(View.GONE);
                // Binds first, then replaces the container's children with the single new ad view.
                bindNativeAdView(poolNativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                // No pooled ad was ready, so one is requested directly; the loaded ad goes to a
                // callback built with this activity and the view id.
                AdLoader adLoader = new AdLoader.Builder(AdmobBannerBaseActivity.this, smallBannerNativeAd)
                        .forNativeAd(new app.ui.callbacks.ActionCallback(AdmobBannerBaseActivity.this, currentViewId))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (!isFinishing()){
                                    // The banner attempt gets false for its fallback flag, so if
                                    // it also fails the holder is hidden instead of coming back
                                    // here.
                                    if (fallbackScreenEnabled) {
                                        loadAdViewBanner(smallBannerNativeAd, defBanner,false, currentViewId);
                                    } else {
                                        if (adHolderView != null){
                                            adHolderView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // On close with the network up, the placeholder text is shown
                                // again and the same native request repeats; without network the
                                // old view stays.
                                if (!isFinishing()){
                                    if (UtilsClass.isNetworkAvailable(activityRef)){
                                        adContainer.removeAllViews();
                                        placeText.setVisibility(View.VISIBLE);
                                        loadNativeBanner(smallBannerNativeAd, defBanner, fallbackScreenEnabled, currentViewId);
                                    }
                                }
                            }
                        })
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }else {
            // An empty native id follows the same fallback rule as a failed load.
            if (!isFinishing()){
                if (fallbackScreenEnabled) {
                    loadAdViewBanner(smallBannerNativeAd, defBanner,false, currentViewId);
                } else {
                    if (adHolderView != null){
                        adHolderView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Loads an anchored adaptive banner for the defBanner unit, replacing any earlier AdView; an
     * empty unit id goes straight to the fallback handling. The view is added to the container
     * only after it reports a load.
     */
    public final void loadAdViewBanner(String smallBannerNativeAd, String defBanner, boolean fallbackScreenEnabled, int currentViewId) {
        if (!defBanner.isEmpty()){
            if (adHolderView != null){
                adHolderView.setVisibility(View.VISIBLE);
            }
            // Banners reserve _49sdp, less than either native height.
            placeText.getLayoutParams().height = (int) getResources().getDimension(R.dimen._49sdp);
            placeText.requestLayout();
            // One AdView is kept at a time, and the previous one is destroyed before a new one is
            // made.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(AdmobBannerBaseActivity.this);
            AdSize adaptiveAdSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // Width in dp is container pixels divided by the screen density, for example
                // 1080 px / 2.75 gives 392 dp.
                float density = outMetrics.density;
                float containerWidth = (float) adContainer.getWidth();
                // Before the container has been laid out its width is 0, so the full screen width
                // is used.
                if (containerWidth == 0.0f) {
                    containerWidth = (float) outMetrics.widthPixels;
                }
                int adWidth = (int) (containerWidth / density);
                adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AdmobBannerBaseActivity.this, adWidth);
            } catch (Exception e) {
                adaptiveAdSize = null;
            }

            if (adaptiveAdSize != null){
                adView.setAdSize(adaptiveAdSize);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }

            adView.setAdUnitId(defBanner);
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    S4Class.getInstance().firebaseAdImpressEvent(adValue, "banner");
                }
            });
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A finishing activity gets no fallback.
                    if (isFinishing()){return;}
                    if (fallbackScreenEnabled) {
                        // The native fallback also gets false, which ends the chain after this
                        // second attempt.
                        loadNativeBanner(smallBannerNativeAd, defBanner,false, currentViewId);
                    } else {
                        if (adHolderView != null){
                            adHolderView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (isFinishing()){return;}
                    // The AdView is attached only once it has content, so the placeholder stays
                    // visible while loading.
                    placeText.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!isFinishing()){
                        if (UtilsClass.isNetworkAvailable(activityRef)){
                            adContainer.removeAllViews();
                            placeText.setVisibility(View.VISIBLE);
                            // Closing the ad reloads a fresh banner with the same arguments when
                            // the network is available.
                            loadAdViewBanner(smallBannerNativeAd, defBanner, fallbackScreenEnabled, currentViewId);
                        }
                    }
                }
            });

            adView.loadAd(new AdRequest.Builder().build());
        }else {
            if (isFinishing()){return;}
            if (fallbackScreenEnabled) {
                loadNativeBanner(smallBannerNativeAd, defBanner,false, currentViewId);
            } else {
                if (adHolderView != null){
                    adHolderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Arguments of the latest loadNativeBanner call with a non-empty native id. They keep their
     * null, false and 0 defaults until then.
     */
    public String lastSmallBannerNativeId;
    public String lastDefBannerId;
    public boolean lastFallbackEnabled;
    public int lastViewId;
    /**
     * Null until loadNativeBanner first reaches the pool, so onPause and onResume skip listener
     * handling before that.
     */
    public NativeAdsPool nativeAdPool;
    /**
     * Installs a loaded native ad into the given activity, choosing the layout by view id as
     * loadNativeBanner does. An ad that arrives while the activity is destroyed, finishing or
     * changing configuration is destroyed instead. Any ad already held in nativeAd is destroyed
     * before being replaced.
     */
    public static void attachNativeAd(final AdmobBannerBaseActivity activity, final int viewId, NativeAd loadedNativeAd) {
        if (activity.isDestroyed() || activity.isFinishing() ||
                activity.isChangingConfigurations()){
            loadedNativeAd.destroy();
            return;
        }

        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = loadedNativeAd;


        loadedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");

            }
        });

        NativeAdView adView;
        if (viewId == 1) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_btmview_verysmall, activity.adContainer, false);
        } else if (viewId == 2){
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_btmview_verybtoom, activity.adContainer, false);
        } else if (viewId == 3) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_btmview_verytop, activity.adContainer, false);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_btmview_verysmall, activity.adContainer, false);
        }
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.placeText.setVisibility(View.GONE);
        activity.bindNativeAdView(activity.nativeAd, adView);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
    }
    /**
     * Registers the headline, body, call-to-action and icon views by id, fills them from the ad,
     * then attaches the ad to the view. A missing body or call to action makes its view INVISIBLE
     * and keeps its space, while a missing icon uses GONE to collapse it.
     */
    public final void bindNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));

        // Any exception, such as a cast to the wrong view type, is printed and skips the remaining
        // steps, including setNativeAd.
        try {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
            nativeAdView.setNativeAd(nativeAd);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        if (nativeAdPool != null) {
            nativeAdPool.clearPoolAdListener();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (nativeAdPool != null) {
            nativeAdPool.setPoolAdListener(new AdmobBannerPoolListener(this));
        }
    }

    /**
     * Destroys each ad object this activity holds: the installed native ad, the banner and the
     * pooled ad.
     */
    public void releaseAdData() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (poolNativeAd != null) {
            poolNativeAd.destroy();
        }
    }
}
