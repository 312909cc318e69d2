/*
 * Opens one status item in a viewer. run() gets the owning fragment from the listener in target,
 * reads the item at position from that fragment's files list, and starts either the image viewer
 * or the video player with the item's URI and name. Kind 0 uses WaWabFragment and tags the launch
 * "status"; any other kind uses WatsSavedData and tags it "download".
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Intent;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActViewerGlobalImage;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

public final class OpenStatusRunnable implements Runnable {
    /**
     * Selects how target is cast: 0 means a WaWabFragment.StatusItemClickListener, and any other
     * value means a WatsSavedData.StatusItemClickListener. A mismatch throws ClassCastException
     * inside run().
     */
    public final int kind;
    public final Object target;
    /**
     * Index into the resolved fragment's files list. It is read only when run() executes, so it
     * must still be in range at that time.
     */
    public final int position;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WaWabFragment statusFragment = ((WaWabFragment.StatusItemClickListener) target).getFragment();
                int statusIndex = position;
                // Only a type equal to "image", ignoring case, goes to the image viewer; every
                // other type goes to the player.
                if (statusFragment.files.get(statusIndex).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(statusFragment.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", statusFragment.files.get(statusIndex).getFileUri());
                    it.putExtra("file_name", statusFragment.files.get(statusIndex).getFileName());
                    it.putExtra("type_", "status");
                    statusFragment.startActivity(it);
                } else {
                    // The player receives the same values under different keys than the image
                    // viewer: filePath and fileName instead of file_uri and file_name.
                    Intent playerIntent = new Intent(statusFragment.getActivity(), DownloadVideoForActVidPlay.class);
                    playerIntent.putExtra("filePath", statusFragment.files.get(statusIndex).getFileUri());
                    playerIntent.putExtra("type_", "status");
                    playerIntent.putExtra("fileName", statusFragment.files.get(statusIndex).getFileName());
                    statusFragment.startActivity(playerIntent);
                }
                break;
            default:
                WatsSavedData savedStatusFragment = ((WatsSavedData.StatusItemClickListener) target).getFragment();
                int savedIndex = position;
                if (savedStatusFragment.files.get(savedIndex).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(savedStatusFragment.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", savedStatusFragment.files.get(savedIndex).getFileUri());
                    it.putExtra("file_name", savedStatusFragment.files.get(savedIndex).getFileName());
                    it.putExtra("type_", "download");
                    savedStatusFragment.startActivity(it);
                } else {
                    Intent playerIntent = new Intent(savedStatusFragment.getActivity(), DownloadVideoForActVidPlay.class);
                    playerIntent.putExtra("filePath", savedStatusFragment.files.get(savedIndex).getFileUri());
                    playerIntent.putExtra("type_", "download");
                    playerIntent.putExtra("fileName", savedStatusFragment.files.get(savedIndex).getFileName());
                    savedStatusFragment.startActivity(playerIntent);
                }
        }
    }

    /**
     * Parameters come in the order target, position, kind, which differs from the field order.
     */
    public OpenStatusRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
