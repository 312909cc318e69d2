package runnables;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.ConstraintTrackingWorkerKt;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

import kotlin.Unit;

/**
 * Runs one of many deferred calls chosen by kind. Target and argument are plain Objects and are
 * cast per case, so passing the wrong types for a kind fails with ClassCastException only when
 * run() executes, not when the runnable is built.
 */
public final class DispatchRunnable implements Runnable {
    public final Object argument;

    public final Object target;

    public final int kind;

    @Override
    public final void run() {
        // Kinds 0 to 28 each have their own case. Every other value, including negatives, reaches
        // the NetworkTypeObserver call in default.
        switch (kind) {
            case 0:

                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                break;
            case 1:

                ((DispatchQueue) target).a((Runnable) argument);
                break;
            case 2:

                ProfileInstallerInitializer.a(((ProfileInstallerInitializer) target), ((Context) argument));
                break;
            case 3:

                int l = MultiInstanceInvalidationClient$callback$1.d;
                String[] tables = (String[]) argument;
                ((MultiInstanceInvalidationClient) target).getInvalidationTracker().notifyObserversByTableNames(
                        (String[]) Arrays.copyOf((Object[]) tables, tables.length));
                break;
            case 4:

                Runnable dumm = (Runnable) target;
                TransactionExecutor executor = (TransactionExecutor) argument;

                // scheduleNext sits in finally so the executor still moves on to its next task
                // when this one throws. Without it, one failing task would stall the queue.
                try {
                    dumm.run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            case 5:

                var workerWrapper = (WorkerWrapper) target;
                ListenableFuture<Object> resultFuture = (ListenableFuture<Object>) argument;
                // If the worker's own future x was cancelled, the result future is cancelled too
                // so its listeners are not left waiting.
                if (workerWrapper.x.isCancelled()) {
                    resultFuture.cancel(true);
                }
                break;
            case 6:

                var timeLimiter = (TimeLimiter) target;
                StartStopToken startStopToken = (StartStopToken) argument;
                timeLimiter.b.stopWork(startStopToken, 3);
                break;
            case 7:

                var listeners = (List<ConstraintListener<Object>>) target;
                ConstraintTracker tracker = (ConstraintTracker) argument;
                for (ConstraintListener<Object> listener : (Iterable<ConstraintListener<Object>>) listeners) {
                    listener.onConstraintChanged((Object) tracker.e);
                }
                break;
            case 8:

                WorkForegroundRunnable foregroundRunnable = (WorkForegroundRunnable) target;
                SettableFuture foregroundFuture = (SettableFuture) argument;
                // Forwards the foreground info only while c is not cancelled. Otherwise the
                // outgoing future is cancelled rather than left pending.
                if (!foregroundRunnable.c.isCancelled()) {
                    foregroundFuture.setFuture(foregroundRunnable.g.getForegroundInfoAsync());
                } else {
                    foregroundFuture.cancel(true);
                }
                break;
            case 9:

                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                ListenableFuture workerFuture = (ListenableFuture) argument;
                var lock = worker.d;
                // The check of f and the write to g happen under lock d, so the choice between
                // retry and forwarding cannot interleave with a change of f.
                synchronized (lock) {
                    // When f is set the worker result becomes a retry, and workerFuture is never
                    // attached to g.
                    if (worker.f) {
                        ConstraintTrackingWorkerKt._access$setRetry(worker.g);
                    } else {
                        worker.g.setFuture(workerFuture);
                    }
                    Unit unit = Unit.INSTANCE;
                }
                break;
            case 10:

                AccessTokenManager.a(((AccessTokenManager) target),
                        ((AccessToken.AccessTokenRefreshCallback) argument));
                break;
            case 11:

                FacebookSdk.f(((Context) target), ((String) argument));
                break;
            case 12:

                GraphRequest.Companion.b(((ArrayList<GraphRequest>) target), (GraphRequestBatch) argument);
                break;
            case 13:

                ProgressOutputStream.a(((GraphRequestBatch.Callback) target), ((ProgressOutputStream) argument));
                break;
            case 14:

                var seState = (SessionEventsState) argument;
                var accessTokenPair = (AccessTokenAppIdPair) target;
                AppEventQueue.f(accessTokenPair, seState);
                break;
            case 15:

                AppEventQueue.c(((AccessTokenAppIdPair) target), ((AppEvent) argument));
                break;
            case 16:

                AppEventsLoggerImpl.Companion.b(((Context) target), ((AppEventsLoggerImpl) argument));
                break;
            case 17:

                MetadataViewObserver.a(((View) target), ((MetadataViewObserver) argument));
                break;
            case 18:

                CodelessLoggingEventListener.a(((String) target), ((Bundle) argument));
                break;
            case 19:

                ViewIndexer.b(((ViewIndexer) target), ((TimerTask) argument));
                break;
            case 20:

                ViewIndexer.a(((String) target), ((ViewIndexer) argument));
                break;
            case 21:

                InAppPurchaseBillingClientWrapper.a(((InAppPurchaseBillingClientWrapper) target),
                        ((Runnable) argument));
                break;
            case 22:

                OnDeviceProcessingManager.b(((String) target), ((AppEvent) argument));
                break;
            case 23:

                Task.Companion.a(((ScheduledFuture) target), ((TaskCompletionSource) argument));
                break;
            case 24:

                LoginButton.d(((LoginButton) target), ((FetchedAppSettings) argument));
                break;
            case 25:

                LoginButton.b(((String) target), ((LoginButton) argument));
                break;
            case 26:

                JobService jobService = ((JobInfoSchedulerService) target);
                JobParameters parameters = (JobParameters) argument;
                int schedulerConstant = JobInfoSchedulerService.c;
                // false tells JobScheduler the job does not need to be rescheduled.
                jobService.jobFinished(parameters, false);
                break;
            case 27:

                var variab = (AudioRendererEventListener.EventDispatcher) target;
                String argumentText = (String) argument;
                AudioRendererEventListener.EventDispatcher.g(variab, argumentText);
                break;
            case 28:
                var audioTrack = (AudioTrack) target;
                ConditionVariable condition = (ConditionVariable) argument;
                DefaultAudioSink.a(audioTrack, condition);
                break;
            // The fallback for every unmatched kind, so any new kind needs its own case above
            // this.
            default:
                NetworkTypeObserver.a(((NetworkTypeObserver) target), ((NetworkTypeObserver.Listener) argument));
                break;
        }
    }

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
