/*
 * Lists the downloads known to Pump as rows, showing unfinished ones when the "type_" argument is
 * "progess" and finished ones otherwise. onViewCreated reads that argument, finds the views,
 * enables the progress listener and fills the list, which the adapter shares by reference. Each
 * bind stores the holder as the DownloadInfo's extra data and records the pair in holderInfoMap,
 * so progress callbacks can find the right row and redraw it. Row clicks pause or resume a
 * download, or open a finished file through an image viewer, a permission check plus ad, or a
 * chooser. When a download finishes in progress mode, its file is moved, its new path is recorded,
 * a play sheet is shown and the row is removed.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import app.listeners.DownloadRowClickListener;
import app.listeners.ShowAdClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoProgressFragment extends Fragment {
    public TextView headerText;

    /**
     * Holds the DownloadInfo each holder was last bound to. The adapter receives this same map, so
     * its puts are what onProgress reads when it checks whether a callback still matches the row.
     */
    public final HashMap<DownloadViewHolder, DownloadInfo> holderInfoMap = new HashMap<>();

    /**
     * The adapter keeps a reference to this exact list, so FetchdataToList clears and refills it
     * in place, and removeItemAndRefresh removes from it directly.
     */
    public ArrayList downloadList = new ArrayList();
    /**
     * Maps a download id to the path its file was moved to after finishing. openFileWithAd prefers
     * this path over the one stored in the DownloadInfo.
     */
    public HashMap<String, String> renamedPaths = new HashMap<>();

    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;

    /**
     * Must be set before openFileWithAd or showVideoPlayDialog runs, since both read it without a
     * null check. Click handlers and the file-move callback set it first.
     */
    public DownloadInfo selectedDownload = null;
    public AdapterProgressList adapter;

    public PermissionListener permissionListener;
    /**
     * "progess" selects progress mode. Any other value, including the default empty string when no
     * arguments are given, selects finished mode.
     */
    public String type = "";

    public DownloadListener downloadListener = new DownloadListener(this) {

        @Override
        public void onProgress(int progress) {
            DownloadInfo info = getDownloadInfo();

            // The extra data is set to the holder in onBindViewHolder. An info that was never
            // bound carries something else, and the callback ends here.
            Object contextTag = info.getExtraData();
            if (!(contextTag instanceof DownloadViewHolder))
                return;

            DownloadViewHolder holder = (DownloadViewHolder) contextTag;
            DownloadInfo boundInfo = holderInfoMap.get(holder);

            // Holders are reused, so an old info can still point at a holder that now shows
            // another download. Comparing ids against the map's current entry stops a stale
            // callback from drawing the old download into that row.
            boolean shouldBind = boundInfo != null && boundInfo.getId().equals(info.getId());

            if (shouldBind) {
                holder.bindData(info);
            }
        }
    };

    /**
     * Removes the row at indexValue and switches between list and empty state. A negative index,
     * such as -1 from indexOf when the info is not in the list, returns at once. Removal runs
     * through ItemRemovedRunnable posted on the RecyclerView rather than inline, because this is
     * called from bindData during binding. Example: three items, index 1 leaves two, so the ad is
     * hidden and the error layout is gone; one item, index 0 leaves none, so showAd(true) runs and
     * the error layout appears.
     */
    public static void removeItemAndRefresh(VideoProgressFragment holder, int indexValue) {
        if (holder.getActivity() == null || holder.getActivity().isFinishing() || indexValue<0) return;
        if (holder.downloadList != null && indexValue < holder.downloadList.size()) {
            holder.downloadList.remove(indexValue);
            holder.recyclerView.post(new ItemRemovedRunnable(holder, indexValue, 1));
        }
        // Only the two known host activities get the ad toggle. Any other host still has the empty
        // layout updated.
        if (holder.downloadList != null&&holder.downloadList.size()>0){
            if (holder.getActivity() instanceof ProgressVideosActivity) {
                ((ProgressVideosActivity)holder.getActivity()).showAd(false);
            } else if (holder.getActivity() instanceof FinishedDownloadVideosAct) {
                ((FinishedDownloadVideosAct)holder.getActivity()).showAd(false);
            }
            holder.errorLayout.setVisibility(View.GONE);
        }else {
            if (holder.getActivity() instanceof ProgressVideosActivity) {
                ((ProgressVideosActivity)holder.getActivity()).showAd(true);
            } else if (holder.getActivity() instanceof FinishedDownloadVideosAct) {
                ((FinishedDownloadVideosAct)holder.getActivity()).showAd(true);
            }
            holder.errorLayout.setVisibility(View.VISIBLE);

        }
    }
    
    /**
     * Rebuilds the shared list from Pump.getAllDownloadList, keeping unfinished items in progress
     * mode and finished ones otherwise. Example: five downloads with two finished give three rows
     * in progress mode and two otherwise. The adapter is created only on the first call. Later
     * calls reuse it and show changes only when IsNotify is true. The first call passes false
     * because setAdapter already lays out the new data.
     */
    public void FetchdataToList(boolean IsNotify) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (downloadList == null) {
            // Clearing in place rather than assigning a new list keeps the adapter's reference
            // pointing at the data shown.
            downloadList = new ArrayList<>();}downloadList.clear();
        List<DownloadInfo> list = Pump.getAllDownloadList();
          for (DownloadInfo info:list){
            if (type.equalsIgnoreCase("progess")) {
                if (!info.isFinished())
                    downloadList.add(info);
            } else {
                if (info.isFinished())
                    downloadList.add(info);
            }
        }
        // Only the first call creates and attaches the adapter, so it is built with this same list
        // object.
        if (adapter==null){
            adapter = new AdapterProgressList(holderInfoMap,  downloadList);
            recyclerView.setAdapter(adapter);
        }
        if (downloadList != null&&downloadList.size()>0){
            if (getActivity() instanceof ProgressVideosActivity) {
                ((ProgressVideosActivity)getActivity()).showAd(false);
            } else if (getActivity() instanceof FinishedDownloadVideosAct) {
                ((FinishedDownloadVideosAct)getActivity()).showAd(false);
            }
            errorLayout.setVisibility(View.GONE);
        }else {
            if (getActivity() instanceof ProgressVideosActivity) {
                ((ProgressVideosActivity)getActivity()).showAd(true);
            } else if (getActivity() instanceof FinishedDownloadVideosAct) {
                ((FinishedDownloadVideosAct)getActivity()).showAd(true);
            }
            errorLayout.setVisibility(View.VISIBLE);

        }
        if (IsNotify) { adapter.notifyDataSetChanged();}
    }

    /**
     * Opens the in-app viewer with the file URI, an empty name and the "download" type tag. Any
     * failure to start the activity is printed and ignored.
     */
    public final void openImageViewer(String fileUri) {
        try {
            Intent intent = new Intent(getActivity(), ActViewerGlobalImage.class);
            intent.putExtra("file_uri", fileUri);
            intent.putExtra("file_name","");
            intent.putExtra("type_","download");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the file and offers it through a chooser. setFlags
     * overwrites rather than adds, so on API 24 and above the intent carries only the read-grant
     * flag. The placeholder MediaStore data is always replaced by setDataAndType. On API 24 and
     * above the file goes out as a FileProvider content URI. FileProvider throws
     * IllegalArgumentException for paths outside its configured roots, which lands in the catch
     * below.
     */
    public final void openWithChooser(String chosenFilePath) {
        try {
            if (getActivity()==null||getActivity().isFinishing()) return;
            String mimeType = UtilsClass.getMimeType(Uri.parse(chosenFilePath));
            Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getActivity(), "hd.all.video.downloader.proxy.browser.videosaverapp.provider", new File(chosenFilePath));
                intent.setDataAndType(uri, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(chosenFilePath)), mimeType);
            }

            startActivity(Intent.createChooser(intent, getString(R.string.view_text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the path to open and hands it to the ad request's callback, DashboardCallback with
     * code 4, which receives this fragment and the path. A non-empty renamed path recorded for the
     * selected id wins over getFilePath. selectedDownload must be non-null here.
     */
    public final void openFileWithAd() {

        String filePath = selectedDownload.getFilePath();
        if (renamedPaths != null) {
            String newFilePath = renamedPaths.get(selectedDownload.getId());
            if (newFilePath != null && !newFilePath.isEmpty()) {
                filePath = newFilePath;
            }
        }

        S4Class.getInstance().DisplayAd((AppCompatActivity) getActivity(), false, "downloaded_activity_video_item_click", new DashboardCallback(this, filePath, 4));
    }

    /**
     * On API 29 and below, storage permissions are requested first, and a grant reaches
     * openFileWithAd through permissionListener. On newer versions it opens directly.
     * permissionListener is assigned in onViewCreated, so this relies on the view having been
     * created.
     */
    public final void checkPermissionAndOpen() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (getActivity()==null) return;
            if (getActivity().isFinishing()) return;
            TedPermission.create().
                    setPermissionListener(permissionListener).
                    setRationaleTitle(getResources().getString(R.string.Storage_Permission))
                    .setRationaleMessage(getResources().getString(R.string.Storage_Permission_play_video_msg))
                    .setDeniedTitle(getResources().getString(R.string.Storage_Permission_deny))
                    .setDeniedMessage(getResources().getString(R.string.Storage_Permission_deny_msg))
                    .setGotoSettingButtonText(getResources().getString(R.string.settings))
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
        } else {
            openFileWithAd();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        { if (type != null && type.equalsIgnoreCase("progess")) {
        }}
        
    }

    @Override
    public void onDestroy() {
        { if (type != null && type.equalsIgnoreCase("progess")) {
        }}
        super.onDestroy();
        
    }

    @Override
    public void onDetach() {
        super.onDetach();
        { if (type != null && type.equalsIgnoreCase("progess")) {
        }}
        
    }

    @Override
    public void onPause() {
        super.onPause();
        { if (type != null && type.equalsIgnoreCase("progess")) {
        }}
        
    }

    @Override
    public void onResume() {
        super.onResume();
        { if (type != null && type.equalsIgnoreCase("progess")) {
        }}
        
    }

        @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (getArguments() != null) {
            type = getArguments().getString("type_");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        errorLayout = view.findViewById(R.id.relative_error);
        headerText = view.findViewById(R.id.txtHeadetText);

        if (type.equalsIgnoreCase("progess")) {
            headerText.setText(getResources().getString(R.string.no_pending_downloads));
        } else {
            headerText.setText(getResources().getString(R.string.no_downloaded_video));
        }

        // Without enabling, onProgress callbacks would not reach the rows.
        downloadListener.enable();

        RecyclerView.LayoutManager layoutManager = new SafeLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A grant continues to the ad and open step for selectedDownload. A denial does nothing
        // more.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openFileWithAd();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };
        // The first fill passes false because this call attaches the adapter and no notify is
        // needed.
        FetchdataToList(false);
    }

    /**
     * One row. It is an inner class, so it reads the fragment's type, lists and selectedDownload
     * directly.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public DownloadInfo info;
        public final VideoProgressFragment fragment = VideoProgressFragment.this;
        public ShapeableImageView thumb;

        public ImageView optionsButton, playPauseButton, closeButton;
        public TextView titleText, downloadText, speedText;
        public ProgressBar progressBar;
        /**
         * The status from the latest bind. onClick switches on it to choose resume, pause or open.
         */
        public DownloadInfo.Status status;

        /**
         * Tracks the icon shown: 0 before any bind, 1 for the download icon, 2 for the pause icon.
         * RUNNING sets the icon only when the state is not already 2, so frequent progress rebinds
         * skip redundant image updates.
         */
        public int state = 0;

        /**
         * The row layout depends on mode. Progress mode shows a one-line title with close and play
         * or pause buttons. Finished mode shows a two-line title with an options button.
         */
        public DownloadViewHolder(View itemView, AdapterProgressList AdapterProgressList) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgThumb);
            optionsButton = itemView.findViewById(R.id.imgOptions);
            progressBar = itemView.findViewById(R.id.progress);
            titleText = itemView.findViewById(R.id.txtTitle);
            closeButton = itemView.findViewById(R.id.imgClose);
            playPauseButton = itemView.findViewById(R.id.imgPlayPause);
            if (!type.equalsIgnoreCase("progess")) {
                titleText.setMaxLines(2);
                titleText.setLines(2);
                optionsButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.GONE);
            } else {
                titleText.setMaxLines(1);
                titleText.setLines(1);
                titleText.setSingleLine(true);
                optionsButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
            }
            speedText = itemView.findViewById(R.id.tv_speed);
            downloadText = itemView.findViewById(R.id.tv_download);
            
            playPauseButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // Options and close both go to DownloadRowClickListener with this holder, told apart
            // by codes 0 and 1.
            optionsButton.setOnClickListener(new DownloadRowClickListener(this, 0));
            closeButton.setOnClickListener(new DownloadRowClickListener(this, 1));
        }

        /**
         * Redraws the row from info and is called both from the adapter and from onProgress. It
         * returns early without clearing anything when info or its status is null, or before
         * thumbnails and texts when the fragment is detached or its activity is finishing.
         */
        public void bindData(DownloadInfo info) {
            if (info == null||info.getStatus()==null) return;
            // False when the list reuses this holder for another download, whose thumbnail it lacks.
            boolean sameItem = this.info != null && this.info.getId().equals(info.getId());
            this.info = info;
            // An array so the file-move callback can set it too. It stops the same row from being
            // removed both there and at the end of this method.
            final boolean[] isRemoved = {false};
            this.status = info.getStatus();
            titleText.setText(info.getName());

            int progress = info.getProgress();
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (getActivity()==null) return;
            if (getActivity().isFinishing()) return;
            try {
                // Finished items load the local file first and fall back to the source URL.
                // Unfinished items do the reverse. The second load only runs when no drawable is
                // set yet or the holder showed another download.
                if (!type.equalsIgnoreCase("progess")&&info.isFinished()){
                    Glide.with(getActivity())
                            .load(info.getFilePath()).placeholder(R.drawable.ic_def_placehol_data_image)
                            .error(info.getUrl())
                            .apply(new RequestOptions().dontAnimate().fitCenter().override(200, 200).format(DecodeFormat.PREFER_RGB_565))
                            .into(thumb);
                }
                if ((thumb.getDrawable() == null||!sameItem)&&(type.equalsIgnoreCase("progess")||!info.isFinished())) {
                    Glide.with(getActivity())
                            .load(info.getUrl()).placeholder(R.drawable.ic_def_placehol_data_image)
                            .error(info.getFilePath())
                            .apply(new RequestOptions().dontAnimate().fitCenter().override(200, 200).format(DecodeFormat.PREFER_RGB_565))
                            .into(thumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            String downloadSpeed = "";
            // STOPPED, PAUSED and FAILED show the download icon, which onClick treats as resume.
            // PAUSING, WAIT and RUNNING show the pause icon. Only RUNNING supplies a speed string.
            if (status == DownloadInfo.Status.STOPPED || status == DownloadInfo.Status.PAUSED || status == DownloadInfo.Status.FAILED) {
                playPauseButton.setImageResource(R.drawable.icon_download_ic_vid);
                state = 1;
            } else if (status == DownloadInfo.Status.PAUSING || status == DownloadInfo.Status.WAIT) {
                playPauseButton.setImageResource(R.drawable.icon_pause_bg_for);
                state = 2;
            } else if (status == DownloadInfo.Status.RUNNING) {
                if (state != 2) {
                    state = 2;
                    playPauseButton.setImageResource(R.drawable.icon_pause_bg_for);
                }
                downloadSpeed = info.getSpeed();
            } else if (status == DownloadInfo.Status.FINISHED) {

                // Each bind of a FINISHED info moves its file into the download folder. The
                // current adapter position goes along and comes back in the callback. A status of
                // 1 marks success.
                UtilsClass.sendFileInDownloadFolder(getActivity(), info.getName(), null, false, getAdapterPosition(), true, new InterfaceFileChanger() {
                    @Override
                    public void onFileMoved(int status, int position, String outputFilePath) {
                        if (status == 1) {
                            // The new path is adopted only when it is non-empty and differs from
                            // the current one. It is recorded by id so a later openFileWithAd uses
                            // the moved file.
                            if (!outputFilePath.isEmpty() && info.getFilePath() != null && !info.getFilePath().equals(outputFilePath)) {
                                info.updateFilePath(outputFilePath);
                                renamedPaths.put(info.getId(), outputFilePath);

                            }
                            selectedDownload = info;

                            // In finished mode this returns without showing anything.
                            showVideoPlayDialog(outputFilePath);

                            // In progress mode the finished row is removed at the position
                            // reported back, posted so it runs outside the current bind.
                            if (type.equalsIgnoreCase("progess")&&!isRemoved[0]) {
                                isRemoved[0] = true;
                                recyclerView.post(new ItemRemovedRunnable(DownloadViewHolder.this, position, 0));
                            }

                            try {
                                if (!outputFilePath.isEmpty()){
                                    File file = new File(outputFilePath);
                                    if (file.exists()) {
                                        // Asks the media scanner to index the moved file so other
                                        // apps can find it.
                                        MediaScannerConnection.scanFile(S4Class.getInstance(), new String[]{file.toString()}, null, null);
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }

            // A complete row shows size and relative creation time in the larger text size.
            // Otherwise it shows downloaded against total size in the smaller one.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
                speedText.setVisibility(View.GONE);

                long fileSize = info.getContentLength();

                downloadText.setText(Formatter.formatFileSize(getActivity(), fileSize));

                String fileCreateDate = String.valueOf(DateUtils.getRelativeTimeSpanString(info.getCreateTime()));

                downloadText.setText(getString(R.string.download_done_str, Formatter.formatFileSize(getActivity(), fileSize), fileCreateDate));
                downloadText.setTextColor(ContextCompat.getColor(getActivity(), R.color.materialcolorpicker__grey));
                downloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen._10sdp));
            } else {
                progressBar.setVisibility(View.VISIBLE);
                downloadText.setTextColor(ContextCompat.getColor(getActivity(), R.color.materialcolorpicker__grey));
                downloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen._9sdp));

                speedText.setVisibility(View.VISIBLE);
                // The speed is empty for every status except RUNNING, so WAIT, PAUSING and FAILED
                // rows also read as paused.
                if (downloadSpeed.isEmpty()) {
                    speedText.setText(getResources().getString(R.string.paused));
                } else {
                    speedText.setText(downloadSpeed);
                }


                long downloadedSize = info.getCompletedSize();
                long fileSize = info.getContentLength();
                downloadText.setText(getString(R.string.download_speed_str, Formatter.formatFileSize(getActivity(), downloadedSize), Formatter.formatFileSize(getActivity(), fileSize)));
            }

            // Only progress mode drops finished rows here. Finished mode keeps them.
            if (!(type.equalsIgnoreCase("progess"))) return;
            if (info.isFinished()&&!isRemoved[0]) {
                // indexOf returns -1 when the info is already gone from the list, and
                // removeItemAndRefresh ignores that.
                removeItemAndRefresh(VideoProgressFragment.this, downloadList.indexOf(info));
                isRemoved[0]= true;

            }
        }

        @Override
        public void onClick(View view) {
            if (type.equalsIgnoreCase("progess")) {
                switch (view.getId()) {
                    case R.id.imgPlayPause:
                        switch (status) {
                            case STOPPED:
                            case FAILED:
                            case PAUSED:
                                Pump.resume(info.getId());
                                break;
                            case FINISHED:
                                selectedDownload = info;
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    if (getActivity()==null) return;
                                    if (getActivity().isFinishing()) return;
                                    TedPermission.create().
                                            setPermissionListener(permissionListener).
                                            setRationaleTitle(getResources().getString(R.string.Storage_Permission))
                                            .setRationaleMessage(getResources().getString(R.string.Storage_Permission_play_video_msg))
                                            .setDeniedTitle(getResources().getString(R.string.Storage_Permission_deny))
                                            .setDeniedMessage(getResources().getString(R.string.Storage_Permission_deny_msg))
                                            .setGotoSettingButtonText(getResources().getString(R.string.settings))
                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
                                } else {
                                    openFileWithAd();
                                }
                                break;
                            case RUNNING:
                                Pump.pause(info.getId());
                                break;
                        }
                        break;
                }
            } else {
                selectedDownload = info;
                if (UtilsClass.isImageFile(selectedDownload.getFilePath())) {

                    openImageViewer(selectedDownload.getFilePath());
                } else if (UtilsClass.isVideoFile(selectedDownload.getFilePath())) {
                    checkPermissionAndOpen();
                } else {
                    openWithChooser(selectedDownload.getFilePath());
                }


            }
        }
    }

    /**
     * Binds rows from the fragment's shared list and writes into the fragment's holderInfoMap,
     * which it receives by reference.
     */
    public class AdapterProgressList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<DownloadInfo> items;
        public HashMap<DownloadViewHolder, DownloadInfo> holderMap;

        public AdapterProgressList(HashMap<DownloadViewHolder, DownloadInfo> boundList, List<DownloadInfo> items) {
            this.items = items;
            this.holderMap = boundList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadInfo info = items.get(position);
            // The extra data and the map entry must be set before bindData, because onProgress
            // relies on both to match callbacks to this row.
            info.setExtraData(holder);

            // The cast holds because onCreateViewHolder only ever creates DownloadViewHolder.
            holderMap.put((DownloadViewHolder) holder, info);
            ((DownloadViewHolder) holder).bindData(info);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_video_download, parent, false);
            return new DownloadViewHolder(view, AdapterProgressList.this);
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one layout, so there is a single view type.
            return 0;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * A LinearLayoutManager that catches any exception thrown during a layout pass, such as one
     * thrown when the shared list changed before its posted notification ran. The layout for that
     * pass is then left as it was.
     */
    public static class SafeLayoutManager extends LinearLayoutManager {

        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                // Layout errors are ignored
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain recyclerView, relative_error and txtHeadetText, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.frag_videolist, container, false);
    }



    /**
     * Shows a bottom sheet for the just-finished file, in progress mode only. Labels follow the
     * file kind, so an image gets "view" and a video gets "play". The thumbnail loads from the
     * file and falls back to selectedDownload's URL, so selectedDownload must be set first, as the
     * file-move callback does. Any failure is printed and the sheet is skipped.
     */
    public void showVideoPlayDialog(String filePath) {
        try {
            if (!type.equalsIgnoreCase("progess")) return;

            if (getActivity()==null) return;
            if (getActivity().isFinishing()) return;
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            dialog.setContentView(R.layout.btmview_for_video_play_instant_layout);

            ImageView thumb = dialog.findViewById(R.id.imgThumb);
            TextView titleText = dialog.findViewById(R.id.txtTitle);
            TextView playText = dialog.findViewById(R.id.txtPlay);
            TextView txt2 = dialog.findViewById(R.id.txt2);

            if (UtilsClass.isImageFile(filePath)) {
                txt2.setText(getResources().getString(R.string.downloaded_image));
                playText.setText(getResources().getString(R.string.view_text));
            } else if (UtilsClass.isVideoFile(filePath)) {
                txt2.setText(getResources().getString(R.string.downloaded_video));
                playText.setText(getResources().getString(R.string.play));
            } else {
                txt2.setText(getResources().getString(R.string.downloaded_file));
                playText.setText(getResources().getString(R.string.view_text));
            }
            if (thumb != null) {
                Glide.with(this)
                        .load(filePath).placeholder(R.drawable.ic_def_placehol_data_image)
                        .error(selectedDownload.getUrl())
                        .apply(new RequestOptions().dontAnimate().fitCenter().override(200, 200).format(DecodeFormat.PREFER_RGB_565))
                        .into(thumb);
            }
            if (titleText != null) {
                titleText.setText(selectedDownload.getName());
            }

            // Tapping play hands the sheet and path to ShowAdClickListener with code 4.
            playText.setOnClickListener(new ShowAdClickListener(this, dialog, filePath, 4));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // A Handler created without a looper uses the calling thread's looper, here the main
            // thread's. UiActionRunnable with code 8 receives the dialog 3.5 seconds after the
            // sheet is shown.
            new Handler().postDelayed(new UiActionRunnable(this, dialog, 8), 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
