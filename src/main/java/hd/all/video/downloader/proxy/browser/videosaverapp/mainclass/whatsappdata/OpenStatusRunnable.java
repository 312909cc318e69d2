package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Intent;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActViewerGlobalImage;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

/**
 * Opens the status entry at a given position in either the status list or the saved list, choosing
 * the image viewer or the video player by the entry's type.
 */
public final class OpenStatusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    @Override
    public final void run() {
        // Kind 0 means the status fragment's listener; any other value is treated as the
        // saved-data listener, so the cast below fails for anything else.
        switch (kind) {
            case 0:
                WaWabFragment$1 act = (WaWabFragment$1) target;// item click listener of the status fragment
                int positionW = position;
                // The type check ignores case; every type other than "image" goes to the video
                // player.
                if (act.outer.statusList.get(positionW).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(act.outer.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", act.outer.statusList.get(positionW).getFileUri());
                    it.putExtra("file_name", act.outer.statusList.get(positionW).modelWhatsAoo());
                    it.putExtra("type_", "status");
                    act.outer.startActivity(it);
                } else {
                    Intent intent_bn = new Intent(act.outer.getActivity(), DownloadVideoForActVidPlay.class);
                    intent_bn.putExtra("filePath", act.outer.statusList.get(positionW).getFileUri());
                    intent_bn.putExtra("type_", "status");
                    intent_bn.putExtra("fileName", act.outer.statusList.get(positionW).modelWhatsAoo());
                    act.outer.startActivity(intent_bn);
                }
                break;
            default:
                WatsSavedData$1 act_ = (WatsSavedData$1) target;
                int positionW_ = position;
                if (act_.outer.statusList.get(positionW_).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(act_.outer.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", act_.outer.statusList.get(positionW_).getFileUri());
                    it.putExtra("file_name", act_.outer.statusList.get(positionW_).modelWhatsAoo());
                    // The "download" tag tells the viewer the file comes from the saved list,
                    // while case 0 sends "status".
                    it.putExtra("type_", "download");
                    act_.outer.startActivity(it);
                } else {
                    Intent intent_bn = new Intent(act_.outer.getActivity(), DownloadVideoForActVidPlay.class);
                    intent_bn.putExtra("filePath", act_.outer.statusList.get(positionW_).getFileUri());
                    intent_bn.putExtra("type_", "download");
                    intent_bn.putExtra("fileName", act_.outer.statusList.get(positionW_).modelWhatsAoo());
                    act_.outer.startActivity(intent_bn);
                }
        }
    }

    /**
     * The argument order differs from the field order: the second argument is the position and the
     * third is the kind.
     */
    public OpenStatusRunnable(Object obj, int i, int i2) {
        kind = i2;
        target = obj;
        position = i;
    }
}
