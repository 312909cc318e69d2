/*
 * Turns a list of status entries into grid tiles, each a Glide thumbnail with a video badge for
 * non-image entries. The adapter keeps the caller's list reference, so callers change that list
 * and then call notifyDataSetChanged. Tile taps reach the listener set through
 * setOnItemClickListener.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import itemlisteners.StatusTileClickListener;

import java.util.ArrayList;

public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.StatusViewHolder> {
    public final Context context;
    public OnItemClickListener itemClickListener;
    public ArrayList<ModelWhatsappWab> files;

    public WhatsappStatusAdapter(Context context2, ArrayList<ModelWhatsappWab> arrayList) {
        this.context = context2;
        this.files = arrayList;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_whatsapp_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder statusViewHolder, int i) {
        ModelWhatsappWab statusFile = files.get(i);
        // Only a type equal to "image", ignoring case, hides the badge; any other value shows it.
        if (statusFile.getType().equalsIgnoreCase("image")) {
            statusViewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            statusViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        // Thumbnails are scaled to fit a 500 by 500 box and decoded as RGB_565, at 2 bytes a pixel
        // instead of 4 for ARGB_8888. A full 500 by 500 tile therefore takes about 500 KB instead
        // of 1 MB. dontAnimate shows a rebound tile's image without a fade.
        Glide.with(context).load(statusFile.getFileUri()).placeholder((int) R.drawable.ic_def_placehol_data_image)
                .apply(new RequestOptions().dontAnimate().fitCenter().override(500, 500).format(DecodeFormat.PREFER_RGB_565))
                .into(statusViewHolder.thumbnail);
        // StatusTileClickListener with code 1 sends taps to itemClickListener; setOnItemClickListener
        // must be called before any tap.
        statusViewHolder.itemView.setOnClickListener(new StatusTileClickListener(this, statusViewHolder, 1));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public static final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView videoIcon;

        public StatusViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgMainImage);
            videoIcon = view.findViewById(R.id.imgVideo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
