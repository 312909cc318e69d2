package app.ui.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.GraphResponse;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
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

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import app.listeners.SplashRequestListener;

import app.statuslisteners.DeferredActionRunnable;

public final class ActionCallback
implements InputConnectionCompat.OnCommitContentListener,
        FileDownloadTask.Callback,
        DaemonRequest.Callback,
        LoginClient.OnCompletedListener, ActivityResultCallback, ImageRequest.Callback,
        SynchronizationGuard.CriticalSection,
        BinarySearchSeeker.SeekTimestampConverter,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        VideoFrameReleaseHelper.DisplayHelper.Listener,
        AdsListnerInterface,
        SwipeRefreshLayout.OnRefreshListener,
        ProxyPremiumAdapter.OnItemClickListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        EventListener.Factory,
        AccessibilityViewCommand,
        NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {

        View view = (View) target;

        // Permission granting is only available for API 25+
        if (Build.VERSION.SDK_INT >= 25
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {

            // Grant read uri permission for API 25+
            try {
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
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoRef);
        }

        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));

        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, 2);

        payload.setLinkUri(inputContentInfo.getLinkUri());
        payload.setExtras(opts);

        return ViewCompat.performReceiveContent(view, payload.build()) == null;
    }

    @Override
    public void onRefresh() {

        WatsSavedData waData = (WatsSavedData) target;

        waData.refreshLayout.setRefreshing(true);

        if (!UtilsClass.isNetworkAvailable(waData.getActivity())) {
            waData.refreshLayout.setRefreshing(false);
        }
        new Handler().post(new DeferredActionRunnable(waData, 0));
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 9:
                EventStore eventStore = (EventStore) target;
                return eventStore.cleanUp();
            case 10:
                Uploader uploader = (Uploader) target;
                uploader.i.resetClientMetrics();
                return null;
            case 11:
                ClientHealthMetricsStore clientHealthMetricsStore =
                        (ClientHealthMetricsStore) target;
                return clientHealthMetricsStore.loadClientMetrics();
            default:
                WorkInitializer workInitializer = (WorkInitializer) target;
                for (TransportContext context : workInitializer.b.loadActiveContexts()) {
                    workInitializer.c.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public EventListener create(Call call) {
        EventListener listener = (EventListener) target;
        byte[] utilBytes = Util.a_3;
        return listener;
    }

    @Override
    public final void onItemClick(int pos, ProxyPremiumModel data) {

        ProxyPremiumAct.handleItemClick((ProxyPremiumAct) target, pos, data);

    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public final void onActivityResult(Object result) {
       LoginFragment.b((Function1) target, (ActivityResult) result);
    }

    @Override
    public final void onAdstatus(int status) {
        Activity activity = (WaWabForStatusAct) target;
        int firstPage = WaWabForStatusAct.firstPage;
        activity.runOnUiThread(new DeferredActionRunnable(activity, 1));
    }

    @Override
    public void onComplete(File file) {
        ModelManager.TaskHandler.Companion.a((List) target, file);

    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (kind) {
            case 3:
                ContextChooseDialog.b((ContextChooseDialog) target, response);
                break;
            case 4:
                ContextCreateDialog.b((ContextCreateDialog) target, response);
                break;
            default:
                ContextSwitchDialog.b((ContextSwitchDialog) target, response);
                break;
        }
    }

    @Override
    public final void onCompleted(ImageResponse response) {
        ProfilePictureView.a((ProfilePictureView) target, response);
    }

    @Override
    public final void onCompleted(LoginClient.Result result) {
        LoginFragment.a((LoginFragment) target, result);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {

        ADSDKConsentManager.OnConsentGatheringCompleteListener listenerRef = (ADSDKConsentManager.OnConsentGatheringCompleteListener) target;
        ((SplashRequestListener) listenerRef).handleConsentResult(error);

    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) target, display);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobBannerBaseActivity.handleNativeAdLoaded((AdmobBannerBaseActivity) target, kind, nativeAd);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {

        SideSheetBehavior sideSheet = ((SideSheetBehavior) target);
        sideSheet.setState(kind);
        return true;
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata streamMetadata = (FlacStreamMetadata) this.target;
        return streamMetadata.getSampleNumber(timeUs);
    }


}
