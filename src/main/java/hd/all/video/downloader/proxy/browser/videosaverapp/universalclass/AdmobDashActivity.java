package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Base activity of the dashboard: the big native ad of the homepage slot (ad_holder, with the
 * placeholder text place_txt and the container place_ad). The ad shows while the homepage does
 * and is hidden while a page is browsed. The id comes from "native_dash_big", the template from
 * "dash_native_type" (2 the top template, else the dashboard one), and "banner_dash" is the
 * banner tried when no native ad loads. Subscribers get no ad.
 */
public class AdmobDashActivity extends AppCompatActivity {
    /**
     * A shown native ad is kept for this long before ShowBigNativeAd asks for a new one.
     */
    public static final long NATIVE_REFRESH_MS = 60000L;
    public NativeAd nativeAd;
    public int nativeViewType;
    public ViewGroup adContainer;
    public TextView placeText;
    public View adHolder;
    public long nativeAdLoadedTime = 0L;
    public boolean nativeAdShown = false;
    public boolean adLoading = false;
    public AdView bannerAdView;

    /**
     * Shows the homepage ad slot and fills it: a recent ad stays, an older one or none is
     * replaced by a fresh load, which ActionCallback kind 0 puts into the slot.
     */
    public void ShowBigNativeAd() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        adHolder = findViewById(R.id.ad_holder);
        adContainer = findViewById(R.id.place_ad);
        placeText = findViewById(R.id.place_txt);
        String nativeId = prefs.getString("native_dash_big", "");
        String bannerId = prefs.getString("banner_dash", "");
        if (adHolder == null || isFinishing() || prefs.getInt("is_pro_mem_subscription", 0) == 1 || (nativeId.isEmpty() && bannerId.isEmpty())) {
            hideAd();
            return;
        }
        adHolder.setVisibility(View.VISIBLE);
        if ((nativeAdShown && System.currentTimeMillis() - nativeAdLoadedTime < NATIVE_REFRESH_MS) || bannerAdView != null || adLoading) {
            return;
        }
        adLoading = true;
        nativeViewType = prefs.getInt("dash_native_type", 0);
        if (nativeId.isEmpty()) {
            loadBanner(bannerId);
            return;
        }
        new AdLoader.Builder(this, nativeId)
                .forNativeAd(new ActionCallback(this, 0))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adLoading = false;
                        if (!isFinishing() && !bannerId.isEmpty() && !nativeAdShown) {
                            loadBanner(bannerId);
                        }
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a banner into the slot once it has loaded; a banner that fails leaves the placeholder.
     */
    public final void loadBanner(String bannerId) {
        adLoading = true;
        AdView banner = new AdView(this);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(bannerId);
        banner.setOnPaidEventListener(adValue -> S4Class.getInstance().firebaseAdImpressEvent(adValue, "banner"));
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoading = false;
                if (isFinishing() || nativeAdShown) {
                    banner.destroy();
                    return;
                }
                bannerAdView = banner;
                placeText.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(banner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adLoading = false;
            }
        });
        banner.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Hides the slot while a page is browsed; the loaded ad is kept for the homepage.
     */
    public void hideAd() {
        View holder = findViewById(R.id.ad_holder);
        if (holder != null) {
            holder.setVisibility(View.GONE);
        }
    }

    public void pauseAdRes() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    public void resumeAdRes() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    public void releaseAdRes() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    /**
     * Binds the top template: icon, headline, body and call to action.
     */
    public void populateTopNativeAdView(NativeAd ad, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(ad);
    }

    /**
     * Binds the dashboard template, which adds the media view to the top template's assets.
     */
    public void populateDashNativeAdView(NativeAd ad, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (mediaView != null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }
        populateTopNativeAdView(ad, adView);
    }

    /**
     * Reports each paid event of the dashboard's native ad to S4Class with the tag "native".
     */
    static class NativePaidEventListener implements OnPaidEventListener {
        @Override
        public void onPaidEvent(AdValue adValue) {
            S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");
        }
    }
}
