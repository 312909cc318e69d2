/*
 * Shows one list of status files as a two-column grid. The list and a source tag arrive in the
 * fragment arguments. onViewCreated binds the adapter, chooses between the grid and an empty-state
 * message, and installs a click listener. That listener shows an ad, and AdClickCallback then
 * opens the tapped item.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.ArrayList;

public class WaWabFragment extends Fragment {
    /**
     * Stays empty when no arguments are set. Otherwise it holds the list the activity put under
     * "files_list".
     */
    public ArrayList<ModelWhatsappWab> files = new ArrayList<>();
    public String fromSource = "";
    public WhatsappStatusAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read as the serializable list the activity supplied; the adapter below is built
            // around it.
            files = (ArrayList<ModelWhatsappWab>) getArguments().get("files_list");
            fromSource = getArguments().getString("from_");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_wa_wab_local, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.appRecyclerview);
        errorLayout = view.findViewById(R.id.relative_error);
        headerText = view.findViewById(R.id.txtHeadetText);
        adapter = new WhatsappStatusAdapter(getActivity(), files);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 2));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Checked once here, because nothing in this fragment reloads the list later. "my" gives
        // the nothing-saved text. Any other tag, such as the "wa" the activity passes, gives the
        // hint to view statuses on WhatsApp.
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


        adapter.setOnItemClickListener(new StatusItemClickListener());
    }

    /**
     * getFragment lets AdClickCallback reach this fragment's activity after the ad finishes.
     */
    public class StatusItemClickListener implements WhatsappStatusAdapter.OnItemClickListener {
        public WaWabFragment getFragment() {
            return WaWabFragment.this;
        }

        @Override
        public void onItemClick(View view, int position) {
            // -1 is RecyclerView's NO_POSITION and is skipped. The host must be an
            // AppCompatActivity; any exception from the cast or the ad call is printed and
            // swallowed.
            if (position != -1) {
                try {
                    S4Class.getInstance().DisplayAd((AppCompatActivity) getActivity(), false, "whatsapp_activity_item_click", new AdClickCallback(this, position, 0));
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
}
