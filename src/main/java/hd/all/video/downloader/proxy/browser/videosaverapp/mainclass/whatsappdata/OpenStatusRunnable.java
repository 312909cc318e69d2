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
                WaWabFragment outer = ((WaWabFragment.StatusItemClickListener) target).getFragment();
                int positionW = position;
                // The type check ignores case; every type other than "image" goes to the video
                // player.
                if (outer.files.get(positionW).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(outer.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", outer.files.get(positionW).getFileUri());
                    it.putExtra("file_name", outer.files.get(positionW).getFileName());
                    it.putExtra("type_", "status");
                    outer.startActivity(it);
                } else {
                    Intent intent_bn = new Intent(outer.getActivity(), DownloadVideoForActVidPlay.class);
                    intent_bn.putExtra("filePath", outer.files.get(positionW).getFileUri());
                    intent_bn.putExtra("type_", "status");
                    intent_bn.putExtra("fileName", outer.files.get(positionW).getFileName());
                    outer.startActivity(intent_bn);
                }
                break;
            default:
                WatsSavedData outer_ = ((WatsSavedData.StatusItemClickListener) target).getFragment();
                int positionW_ = position;
                if (outer_.files.get(positionW_).getType().equalsIgnoreCase("image")) {
                    Intent it = new Intent(outer_.getActivity(), ActViewerGlobalImage.class);
                    it.putExtra("file_uri", outer_.files.get(positionW_).getFileUri());
                    it.putExtra("file_name", outer_.files.get(positionW_).getFileName());
                    // The "download" tag tells the viewer the file comes from the saved list,
                    // while case 0 sends "status".
                    it.putExtra("type_", "download");
                    outer_.startActivity(it);
                } else {
                    Intent intent_bn = new Intent(outer_.getActivity(), DownloadVideoForActVidPlay.class);
                    intent_bn.putExtra("filePath", outer_.files.get(positionW_).getFileUri());
                    intent_bn.putExtra("type_", "download");
                    intent_bn.putExtra("fileName", outer_.files.get(positionW_).getFileName());
                    outer_.startActivity(intent_bn);
                }
        }
    }

    /**
     * The argument order differs from the field order: the second argument is the position and the
     * third is the kind.
     */
    public OpenStatusRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
