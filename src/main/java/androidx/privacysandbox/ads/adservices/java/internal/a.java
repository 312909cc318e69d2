package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.d;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentDismissListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.Deferred;

/**
 * One class serves many callback interfaces. first and second hold the captured arguments, and
 * kind picks how they are cast. A kind that does not match the stored types throws
 * ClassCastException.
 */
public final class a implements CallbackToFutureAdapter.Resolver, ViewIndexingTrigger.OnShakeListener, FileDownloadTask.Callback, SynchronizationGuard.CriticalSection, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, AdsListnerInterface, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public a(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Completion of the Deferred is forwarded into the completer. second is returned as the
     * future's tag.
     */
    public final Object a(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = (Deferred) this.first;
        Object tag = this.second;
        deferred.invokeOnCompletion(new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred));
        return tag;
    }

    @Override
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Kind 16 expects a String in second. Every other kind expects an int[].
        switch (this.kind) {
            case 16:
                return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.first, (String) this.second, rendererIndex, trackGroup, formatSupport);
            default:
                return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) this.first, (int[]) this.second, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            // Kind 3 records success for an Iterable. Any other kind treats second as a Map.
            case 3:
                ((Uploader) this.first).c.recordSuccess((Iterable) this.second);
                return null;
            default:
                Uploader uploader = (Uploader) this.first;
                Objects.requireNonNull(uploader);
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.second).entrySet()) {
                    // Each entry becomes a drop record: the key is the String name and the value
                    // the Integer count. A null value throws on unboxing.
                    uploader.i.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 5 to 14, except 8, pick a typed analytics callback. Kind 8 and any unlisted kind
        // treat second as a List.
        switch (this.kind) {
            case 5:
                DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) this.first, (Metadata) this.second, (AnalyticsListener) listener);
                return;
            case 6:
                DefaultAnalyticsCollector.G((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, (AnalyticsListener) listener);
                return;
            case 7:
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second, (AnalyticsListener) listener);
                return;
            case 9:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, (AnalyticsListener) listener);
                return;
            case 10:
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.first, (Tracks) this.second, (AnalyticsListener) listener);
                return;
            case 11:
                DefaultAnalyticsCollector.V((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second, (AnalyticsListener) listener);
                return;
            case 12:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) listener);
                return;
            case 13:
                DefaultAnalyticsCollector.J((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) listener);
                return;
            case 14:
                DefaultAnalyticsCollector.r((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.q((AnalyticsListener.EventTime) this.first, (List) this.second, (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public final void invoke(Object listener, FlagSet flagSet) {
        // Ignores kind and always forwards first and second with the FlagSet.
        DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) listener, flagSet);
    }

    @Override
    public final void onAdstatus(int status) {
        // The status argument is ignored. The work is posted to the UI thread with first and
        // second.
        ProxyPremiumAct proxyPremiumAct = (ProxyPremiumAct) this.first;
        ProxyPremiumModel proxyPremiumModel = (ProxyPremiumModel) this.second;
        int position = ProxyPremiumAct.DEFAULT_POSITION;
        Objects.requireNonNull(proxyPremiumAct);
        proxyPremiumAct.runOnUiThread(new d(proxyPremiumAct, proxyPremiumModel, 6));
    }

    @Override
    public final void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).b((ModelManager.TaskHandler) this.first, (Model) this.second, file);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // first must be an Activity, because the consent form is shown from one.
        Activity activity = (Activity) this.first;
        // Wrapping second makes dismissing the form reach the gathering-complete listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener((ADSDKConsentManager.OnConsentGatheringCompleteListener) this.second));
    }

    @Override
    public final void onShake() {
        // Forwards the settings in first and the String in second.
        CodelessManager.b((FetchedAppSettings) this.first, (String) this.second);
    }
}
