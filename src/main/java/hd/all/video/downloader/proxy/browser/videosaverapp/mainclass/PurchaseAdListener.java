/*
 * Serves three unrelated callbacks from one class: Play Billing purchase acknowledgements, a
 * loaded native ad for the dashboard's exit view, and progress-number updates. The type and three
 * untyped objects decide what each cast means. Acknowledgement results are not handled here but
 * forwarded to the UI thread: type 0 goes to a task built on ActivityPremium$9, and any other type
 * to ActivityPremiumDialogAcknowledgeTask. Each task receives the result, the boolean array and
 * the Purchase. The native-ad path keeps a single exit ad in MainDashBoardActivity.exitNativeAd
 * and destroys the previous one before storing the new one.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundProgressChangeListner;

public final class PurchaseAdListener implements AcknowledgePurchaseResponseListener, SoundProgressChangeListner, NativeAd.OnNativeAdLoadedListener {
    // Selects which callback this instance handles; the three objects are cast per callback
    public final int type;
    public final Object target;
    /**
     * For acknowledgements, extra1 is a boolean[] and extra2 the Purchase. For the native ad they
     * are a container View and a TextView, and for progress an ImageView and a View.
     */
    public final Object extra1;
    public final Object extra2;

    public PurchaseAdListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.extra1 = obj2;
        this.extra2 = obj3;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (this.type) {
            case 0:
                ActivityPremium$9 purchaseCallback = (ActivityPremium$9) this.target;
                // The boolean[] is passed by reference, so the posted task and whoever built this
                // listener work on the same array.
                purchaseCallback.this$0.runOnUiThread(new ActivityPremium$9$1(purchaseCallback, billingResult, (boolean[]) this.extra1, (Purchase) this.extra2));
                break;
            default:
                ActivityPremiumDialog dialogActivity = (ActivityPremiumDialog) this.target;
                dialogActivity.runOnUiThread(new ActivityPremiumDialogAcknowledgeTask(dialogActivity, billingResult, (boolean[]) this.extra1, (Purchase) this.extra2));
                break;
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        MainDashBoardActivity mainDashBoardActivity = (MainDashBoardActivity) this.target;
        View view = (View) this.extra1;
        TextView textView = (TextView) this.extra2;
        // An ad that arrives while the screen is finishing, already destroyed or being recreated
        // for a configuration change is destroyed at once, so it is neither shown nor kept.
        if (mainDashBoardActivity.isFinishing() || mainDashBoardActivity.isDestroyed() || mainDashBoardActivity.isChangingConfigurations()) {
            nativeAd.destroy();
        } else {
            NativeAd previousExitAd = mainDashBoardActivity.exitNativeAd;
            // Only one exit ad is held at a time, and the old one is destroyed before its
            // reference is replaced by the new ad.
            if (previousExitAd != null) {
                previousExitAd.destroy();
            }
            mainDashBoardActivity.exitNativeAd = nativeAd;
            nativeAd.setOnPaidEventListener(new NativeAdPaidListener());
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.place_ad_ext);
            // The container is passed only to supply layout params (attachToRoot is false). The
            // view is added by hand below, after the container has been cleared.
            NativeAdView nativeAdView = (NativeAdView) mainDashBoardActivity.getLayoutInflater().inflate(R.layout.exit_native_ad, relativeLayout, false);
            relativeLayout.setVisibility(View.VISIBLE);
            // The TextView passed in as extra2 is hidden while the ad container is shown.
            textView.setVisibility(View.GONE);
            mainDashBoardActivity.populateNativeAd(nativeAd, nativeAdView);
            // Clearing first keeps exactly one ad view in the container when ads load more than
            // once.
            relativeLayout.removeAllViews();
            relativeLayout.addView(nativeAdView);
        }
    }

    @Override // hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundProgressChangeListner
    public final void onchange(int i) {
        TextView textView = (TextView) this.target;
        ImageView imageView = (ImageView) this.extra1;
        View view = (View) this.extra2;
        textView.setText(i + "");
        // Zero sets one icon and returns early, leaving the view's background as it was. Any other
        // value, such as 3, sets the other icon and also applies the rounded background.
        if (i == 0) {
            imageView.setImageResource(R.drawable.ic_baseline_large_24);
            return;
        }
        imageView.setImageResource(R.drawable.ic_baseline_drawable_24);
        view.setBackgroundResource(R.drawable.item_roundbg_video_data);
    }
}
