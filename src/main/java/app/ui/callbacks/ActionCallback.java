/*
 * Adapts one object to many unrelated callback interfaces. Each callback casts target to the type
 * it expects and forwards to it, so an instance works only for the callback that matches its
 * target, and any other callback throws ClassCastException. kind chooses the operation in execute,
 * is passed on to attachNativeAd, and is the state set on a side sheet. The content, refresh,
 * item-click and consent callbacks ignore it. No field changes after construction.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WatsSavedData;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import okhttp3.Call;
import okhttp3.EventListener;

import app.listeners.SplashRequestListener;

import app.statuslisteners.DeferredActionRunnable;

public final class ActionCallback
implements InputConnectionCompat.OnCommitContentListener,
        SynchronizationGuard.CriticalSection,
        AdsListnerInterface,
        SwipeRefreshLayout.OnRefreshListener,
        ProxyPremiumAdapter.OnItemClickListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        EventListener.Factory,
        AccessibilityViewCommand,
        NativeAd.OnNativeAdLoadedListener {
    /**
     * Selects behavior: 9 or 11 in execute, the value handed to attachNativeAd, or the side-sheet
     * state in perform.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {

        // target must be the View that receives the committed content.
        View view = (View) target;

        // Permission granting is only available for API 25+
        if (Build.VERSION.SDK_INT >= 25
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {

            // Grant read uri permission for API 25+
            try {
                // If the read grant fails, the content is rejected with false before anything is
                // delivered.
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                // Permission grant is failed. Return false to reject.
                return false;
            }

            Parcelable inputContentInfoRef = (Parcelable) inputContentInfo.unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // The caller's Bundle is copied rather than changed, and the unwrapped content
                // info is added under the androidx extra key.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoRef);
        }

        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));

        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);

        payload.setLinkUri(inputContentInfo.getLinkUri());
        payload.setExtras(opts);

        // performReceiveContent returns whatever the view did not consume, so true means all of
        // the content was accepted.
        return ViewCompat.performReceiveContent(view, payload.build()) == null;
    }

    @Override
    public void onRefresh() {

        WatsSavedData waData = (WatsSavedData) target;

        waData.refreshLayout.setRefreshing(true);

        // Without a network the spinner is switched off at once, yet the deferred action below is
        // still posted.
        if (!UtilsClass.isNetworkAvailable(waData.getActivity())) {
            waData.refreshLayout.setRefreshing(false);
        }
        // new Handler() binds to the calling thread's Looper, so the action runs after this
        // callback returns.
        new Handler().post(new DeferredActionRunnable(waData, 0));
    }

    @Override
    public Object execute() {
        // Any kind other than 9 or 11 returns null without touching target.
        switch (kind) {
            case 9:
                EventStore eventStore = (EventStore) target;
                return eventStore.cleanUp();
            case 11:
                ClientHealthMetricsStore clientHealthMetricsStore =
                        (ClientHealthMetricsStore) target;
                return clientHealthMetricsStore.loadClientMetrics();
        }
        return null;
    }

    @Override
    public EventListener create(Call call) {
        // The same listener is handed out for every Call, and the call argument is not used.
        EventListener listener = (EventListener) target;
        return listener;
    }

    @Override
    public final void onItemClick(int pos, ProxyPremiumModel data) {

        ProxyPremiumAct.handleItemClick((ProxyPremiumAct) target, pos, data);

    }

    @Override
    public final void onAdstatus(int status) {
        // The status value is ignored, and the deferred action is queued on the activity's UI
        // thread.
        Activity activity = (WaWabForStatusAct) target;
        activity.runOnUiThread(new DeferredActionRunnable(activity, 1));
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {

        // The consent failure is passed on, with its error, as completion to a target that must
        // also be a SplashRequestListener.
        ADSDKConsentManager.OnConsentGatheringCompleteListener listenerRef = (ADSDKConsentManager.OnConsentGatheringCompleteListener) target;
        ((SplashRequestListener) listenerRef).onConsentGatheringComplete(error);

    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobBannerBaseActivity.attachNativeAd((AdmobBannerBaseActivity) target, kind, nativeAd);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {

        SideSheetBehavior sideSheet = ((SideSheetBehavior) target);
        // kind is used directly as the sheet state, and the command always reports success.
        sideSheet.setState(kind);
        return true;
    }


}
