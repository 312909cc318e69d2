/*
 * Shows the available download links of a video as selectable rows, each with a quality label, a
 * size and an optional premium badge. The constructor reads two preference flags once, and
 * isPremiumQuality uses them to decide which labels are locked. Binding a row writes back into its
 * item: the premium flag and the cached local quality are updated there. When a row's size is not
 * known, a SizeFetchTask gets the adapter, item, holder, path, file name and position on a new
 * thread. Radio and row clicks go to ResolutionRowClickListener instances built per bind.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.HashMap;
import java.util.List;

import app.listeners.ResolutionRowClickListener;
import app.listeners.SizeFetchTask;

public class VideoResolutionUrlListAdapter extends RecyclerView.Adapter<VideoResolutionUrlListAdapter.LinkViewHolder> {

    /**
     * Used to resolve row colors and backgrounds during binding.
     */
    public final Context context;
    public List<linkForVideoModel.VdInfos> videoInfos;
    public OnItemClickListener itemClickListener;
    public SharedPreferences preferences;
    public String linkText = "";
    public final HashMap<Integer, String> qualityByIndex = new HashMap<>();

    public interface OnItemClickListener {
        void selectLink(View v, int pos, String rs);
    }
    /**
     * Read once in the constructor, so later preference changes only take effect in a new adapter.
     */
    public int proMemSubscription = 0;
    public int lockQuality = 0;

    public VideoResolutionUrlListAdapter(Context context, List<linkForVideoModel.VdInfos> videoInfos) {
        this.context = context;
        this.videoInfos = videoInfos;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        // Both keys default to 0 when absent, and lockQuality 0 means no quality is ever reported
        // as premium.
        this.proMemSubscription = this.preferences.getInt("is_pro_mem_subscription", 0);
        this.lockQuality = this.preferences.getInt("is_lock_quality", 0);
    }

    // High qualities are locked for non-subscribers when more than one link is offered
    public final boolean isPremiumQuality(String quality) {
        // A list of zero or one item never locks anything; a null list falls through to the flag
        // checks. For example, with two links, no subscription and lock 1, "1080p" is premium and
        // "720p" is not.
        if (this.videoInfos != null && this.videoInfos.size() <= 1) {
            return false;
        }

        // The match is exact and case-sensitive, so "4K" or "2160p" would not be locked.
        if (proMemSubscription == 0 && lockQuality == 1 &&
                (quality.equals("1080p") ||
                 quality.equals("4k") ||
                 quality.equals("1440p"))) {
            return true;
        }
        return false;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_links, parent, false);
        return new LinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        linkForVideoModel.VdInfos item = videoInfos.get(position);

        // Both branches set every styled view, so a recycled holder never keeps the previous row's
        // selection look.
        if (item.isIs_selected()) {
            holder.radioButton.setChecked(true);
            holder.qualityText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.new_draw_small_item_selected));
        } else {
            holder.qualityText.setTextColor(ContextCompat.getColor(context, R.color.sub_textcolor));
            holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sub_textcolor));
            holder.radioButton.setChecked(false);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.new_drawable_small_item));
        }
        String linkPath;
        // Cleared first, so a recycled holder shows no other row's quality or badge.
        holder.qualityText.setText("");
        holder.premiumText.setVisibility(View.GONE);
        // Local videos skip the dimension-based label entirely; their label can only come from the
        // cached local quality below.
        if (item.isIs_local_video()) {
            linkPath = item.getN_link_url();
        } else {
            // Prefer the image link, fall back to the video link
            String linkPic = item.getN_link_image();
            if (linkPic == null || linkPic.isEmpty()) {
                linkPath = item.getN_link_url();
            } else {
                linkPath = linkPic;
            }


            // Both dimensions must be non-null and positive. Otherwise the row shows "Unknown"
            // without the badge, and the item's premium flag keeps its previous value.
            if (item.getN_link_width() != null && item.getN_link_height() != null
                    && item.getN_link_width() > 0 && item.getN_link_height() > 0) {

                String resolutionLabel = UtilsClass.qualityLabel(item.getN_link_width(), item.getN_link_height());
                holder.qualityText.setText(resolutionLabel);

                if (resolutionLabel != null && !resolutionLabel.isEmpty()) {
                    if (isPremiumQuality(resolutionLabel)) {
                        holder.premiumText.setVisibility(View.VISIBLE);
                        item.setIs_premium(true);
                    } else {
                        holder.premiumText.setVisibility(View.GONE);
                        item.setIs_premium(false);
                    }

                    // "Unknown" is displayed but never cached, so the cached value keeps whatever
                    // real label it had before.
                    if(!resolutionLabel.equalsIgnoreCase("Unknown")){
                        item.setLocal_quality(resolutionLabel);
                    }

                }
            } else {

                holder.qualityText.setText("Unknown");

            }

        }


        // Requires getLocal_quality to be non-null, since isEmpty is called on it directly. A
        // cached quality overrides the label and badge set above, and for local videos it is the
        // only source of both.
        if (!item.getLocal_quality().isEmpty()) {

            String cachedQuality = item.getLocal_quality();
            holder.qualityText.setText(cachedQuality);

            if (cachedQuality != null && !cachedQuality.isEmpty()) {
                if (isPremiumQuality(cachedQuality)) {
                    holder.premiumText.setVisibility(View.VISIBLE);
                    item.setIs_premium(true);
                } else {
                    holder.premiumText.setVisibility(View.GONE);
                    item.setIs_premium(false);
                }
            }
        }


        // getLocal_size must also be non-null here.
        if (!item.getLocal_size().isEmpty()) {
            holder.sizeText.setText(item.getLocal_size());
        } else {
            holder.sizeText.setText("");
        }

        // A guessed name ending in ".bin" is replaced by a timestamped one, e.g. extension "mp4"
        // gives "Video_" plus the current millis plus ".mp4".
        String fileName = URLUtil.guessFileName(item.getN_link_url(), null, null);
        if (fileName.endsWith(".bin")) {
            fileName = "Video_" + System.currentTimeMillis() + "." + item.getN_link_extension();
        }

        // Fetch the size in the background when it is not known yet
        if (item.getLocal_size().isEmpty() || holder.sizeText.getText().toString().isEmpty() || holder.sizeText.getText().toString().equalsIgnoreCase("- - -")) {
            final String finalLinkPath = linkPath;
            final String finalFileName = fileName;
            final int finalPosition = position;

            new Thread(new SizeFetchTask(this, item, holder, finalLinkPath, finalFileName, finalPosition)).start();
        } else {
            if (!item.getLocal_size().isEmpty()) {
                holder.sizeText.setText(item.getLocal_size());
            }
        }

        // The last argument tells the shared listener class which view was clicked: 0 for the
        // radio button, 1 for the whole row. New listeners are made each bind so they refer to
        // this holder.
        holder.radioButton.setOnClickListener(new ResolutionRowClickListener(this,holder,0) );

        holder.itemView.setOnClickListener(new ResolutionRowClickListener(this,holder,1));
    }

    @Override
    public int getItemCount() {
        // Throws if videoInfos is null, since the constructor stores it without a check.
        return videoInfos.size();
    }

    /**
     * Looks up the views of R.layout.row_links once per holder so binding does not search the view
     * tree again.
     */
    public static final class LinkViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;
        public final TextView qualityText;
        public final TextView sizeText;
        public final TextView premiumText;
        public final LinearLayout container;

        public LinkViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioBtn);
            qualityText = itemView.findViewById(R.id.txtQuality);
            sizeText = itemView.findViewById(R.id.txtSize);
            premiumText = itemView.findViewById(R.id.tvPrem);
            container = itemView.findViewById(R.id.lins);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows its slot rather than its item when the
        // list is reordered.
        return (long) position;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
