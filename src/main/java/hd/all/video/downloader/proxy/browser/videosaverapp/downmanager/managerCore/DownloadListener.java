package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives download events on the main thread while enabled. A listener with no id hears every
 * download; one given to a request hears only that download. It stops for good when the
 * Fragment or Activity it was made with is destroyed.
 */
public class DownloadListener {

    public static final List<DownloadListener> enabledListeners = new CopyOnWriteArrayList<>();

    /** The download this listener is for, or null for all of them. */
    public String id;
    public DownloadInfo downloadInfo;
    public boolean destroyed;

    public DownloadListener(Fragment fragment) {
        bindTo(fragment.getLifecycle());
    }

    public DownloadListener(FragmentActivity activity) {
        bindTo(activity.getLifecycle());
    }

    public final void bindTo(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed = true;
                disable();
            }
        });
    }

    public void enable() {
        if (!destroyed && !enabledListeners.contains(this)) {
            enabledListeners.add(this);
        }
    }

    public void disable() {
        enabledListeners.remove(this);
    }

    /** The download of the event being delivered. */
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void onProgress(int progress) {
    }

    public void onSuccess(DownloadInfo downloadInfo) {
    }

    public void onFailed(DownloadInfo downloadInfo) {
    }

    /**
     * Posts an event to the main thread: 0 a change of progress or status, 1 finished, 2 failed.
     * Every event reaches onProgress; the last two then reach onSuccess or onFailed.
     */
    public static void dispatch(DownloadInfo info, int kind) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener listener : enabledListeners) {
                if (listener.id != null && !listener.id.equals(info.getId())) {
                    continue;
                }
                listener.downloadInfo = info;
                listener.onProgress(info.getProgress());
                if (kind == 1) {
                    listener.onSuccess(info);
                } else if (kind == 2) {
                    listener.onFailed(info);
                }
            }
        });
    }
}
