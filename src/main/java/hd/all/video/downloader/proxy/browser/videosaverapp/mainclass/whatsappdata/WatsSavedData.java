/*
 * Shows the statuses the user has saved, read from a MyStatus folder under the shared Download
 * directory, as a two-column grid with pull-to-refresh. onViewCreated binds an adapter to the
 * files field and starts LoadSavedTask. The task collects entries off the UI thread, and
 * onPostExecute copies them into files and updates the grid and empty state. Item taps show an ad,
 * after which AdClickCallback with kind 1 opens the item.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.callbacks.ActionCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import app.sorting.SortComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WatsSavedData extends Fragment {
    public WhatsappStatusAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public TextView headerText;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Shared with the adapter, which keeps this same list. It is cleared and refilled in place
     * rather than reassigned.
     */
    public ArrayList<ModelWhatsappWab> files = new ArrayList<>();
    public String fromSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes "my", so the empty state says that nothing is saved yet.
        fromSource = getArguments().getString("from_", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_wa_wab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.appRecyclerview);
        errorLayout = view.findViewById(R.id.relative_error);
        headerText = view.findViewById(R.id.txtHeadetText);
        refreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.solid_one, R.color.color_registered, R.color.color_completed);

        adapter = new WhatsappStatusAdapter(getActivity(), files);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 2));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runs while files is still empty; the grid fills once LoadSavedTask finishes.
        adapter.notifyDataSetChanged();


        adapter.setOnItemClickListener(new StatusItemClickListener());

        // Pull-to-refresh goes to ActionCallback code 17, and onPostExecute turns the spinner off.
        refreshLayout.setOnRefreshListener(new ActionCallback(this, 17));
        // Started on every view creation, so the folder is read again whenever this tab's view is
        // rebuilt.
        new LoadSavedTask().execute();
    }

    public class StatusItemClickListener implements WhatsappStatusAdapter.OnItemClickListener {
        public WatsSavedData getFragment() {
            return WatsSavedData.this;
        }

        @Override
        public void onItemClick(View view, int position) {

            // Positions of -1 are ignored. Any exception from the AppCompatActivity cast or the ad
            // call is printed and swallowed.
            if (position != -1) {
                try {
                    S4Class.getInstance().DisplayAd((AppCompatActivity) getActivity(), false, "whatsapp_activity_item_click", new AdClickCallback(this, position, 1));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Ignores the IndexOutOfBoundsException RecyclerView may throw when the data changes during layout.
    public static class WrapContentGridLayoutManager extends GridLayoutManager {
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        public WrapContentGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
    }


    /**
     * Each instance keeps its own result list and can run only once.
     */
    public final class LoadSavedTask extends AsyncTask<Void, Void, Boolean> {
        public final ArrayList<ModelWhatsappWab> loaded = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public final Boolean doInBackground(Void... voidArr) {
            // The files are gathered into the task's own list; the adapter's list is only
            // replaced on the UI thread, in onPostExecute.
            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator + "AllVD-Downloads" + "/" + "MyStatus");
            // A missing folder, or a path that is not a directory, returns FALSE with nothing
            // loaded, which leads to the empty-state message.
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    // Files are appended in the order SortComparator.fileRecencyOrder sets, and
                    // the grid shows them in that order.
                    Arrays.sort(listFiles, SortComparator.fileRecencyOrder);
                    for (File file2 : listFiles) {
                        // Checked before each file because FileProvider needs the activity as a
                        // Context. If the screen is gone, the loop stops with FALSE, and
                        // onPostExecute still shows whatever was collected.
                        if (getActivity() == null || getActivity().isDestroyed()
                                || getActivity().isFinishing()) {
                            return Boolean.FALSE;
                        }
                        // The content URI, built with the app's provider authority, is used only
                        // to work out the MIME type. The entry keeps the plain file path, which
                        // Glide loads.
                        Uri privateUri = FileProvider.getUriForFile(getActivity(),
                                "hd.all.video.downloader.proxy.browser.videosaverapp.provider",
                                new File(file2.getPath()));
                        // Only the substring "video" matters: a type such as "video/mp4" gives
                        // "video", and any other type gives "image".
                        if (UtilsClass.getMimeType(privateUri).contains("video")) {
                            loaded.add(new ModelWhatsappWab(file2.getName(), file2.getPath(), "video"));
                        } else {
                            loaded.add(new ModelWhatsappWab(file2.getName(), file2.getPath(), "image"));
                        }
                    }
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // The spinner stops whatever the result, so a failed refresh does not leave it
            // running.
            refreshLayout.setRefreshing(false);
            refreshLayout.setVisibility(View.VISIBLE);
            // Refilled in place because the adapter holds this same list; notifyDataSetChanged
            // then redraws every tile.
            files.clear();
            files.addAll(loaded);
            adapter.notifyDataSetChanged();

            // Repeated after every load, so the empty state follows refreshes.
            if (files.size() == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                if (fromSource.equalsIgnoreCase("my")) {
                    headerText.setText(R.string.t_not_saved_any_status);
                } else {
                    headerText.setText(R.string.t_view_status_on_whatsapp);
                }
            } else {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }
}
