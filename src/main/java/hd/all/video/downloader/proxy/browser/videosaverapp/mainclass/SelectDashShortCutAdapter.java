/*
 * Lists selectable dashboard shortcuts; each row shows a site name, an image loaded with Glide and
 * a check icon that reflects the model's selected flag. A tap on a row hands the whole backing
 * list and the tapped position to the listener. The adapter changes no selection state itself, so
 * the listener must update the models and refresh the adapter for the check icons to change.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

public class SelectDashShortCutAdapter extends RecyclerView.Adapter<SelectDashShortCutAdapter.DashShortCutViewHolder> {

    public final Context context;
    public final List<ModelDashShortCut> dashShortCuts;
    public OnItemClickListener itemClickListener;

    public SelectDashShortCutAdapter(Context context, List<ModelDashShortCut> languageList) {
        this.context = context;
        this.dashShortCuts = languageList;
    }

    @Override
    public void onBindViewHolder(DashShortCutViewHolder holder, int position) {
        // Picks the model by the holder's adapter position instead of the position argument.
        final ModelDashShortCut dashShortCut = dashShortCuts.get(holder.getAdapterPosition());
        holder.siteNameView.setText(dashShortCut.getSiteName());

        // Both branches set the icon on every bind, because a recycled row still shows the image
        // of its previous item.
        if (dashShortCut.isSelected()) {
            holder.checkView.setImageResource(R.drawable.premium_selected_icon);
        } else {
            holder.checkView.setImageResource(R.drawable.unselect);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Passes the same list object this adapter displays, together with the
                    // position at the moment of the click.
                    itemClickListener.onItemClick(dashShortCuts, holder.getAdapterPosition());
                }
            }
        });
        // Glide.with(context) ties the image load to that context's lifecycle; the value from
        // getImage() goes straight to Glide's load.
        Glide.with(context).load(dashShortCut.getImage()).into(holder.flagView);
    }

    @Override
    public DashShortCutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_raw_choose_dash_short_cut, parent, false);
        return new DashShortCutViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dashShortCuts.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the shortcut in it.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<ModelDashShortCut> languageObjList, int position);
    }

    public final class DashShortCutViewHolder extends RecyclerView.ViewHolder {

        public final TextView siteNameView;
        public ImageView checkView, flagView;

        public DashShortCutViewHolder(View view) {
            super(view);
            siteNameView = view.findViewById(R.id.tvLanguage);
            LinearLayout llLanguage = view.findViewById(R.id.linLanguage);
            checkView = view.findViewById(R.id.ivCheck);
            flagView = view.findViewById(R.id.ivFlag);
        }
    }

}
