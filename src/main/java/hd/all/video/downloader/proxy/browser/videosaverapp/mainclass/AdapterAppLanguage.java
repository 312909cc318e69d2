/*
 * Lists NewLanguagePojo entries in a RecyclerView, each row showing the native name, the English
 * name and a selected or unselected icon. The adapter never changes selection itself: it only
 * reads getIs_select while binding, so the caller must update the models and notify the adapter to
 * move the mark. Row taps are forwarded to the listener set through setOnItemClickListener.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

public class AdapterAppLanguage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener itemClickListener;
    /**
     * The list is kept by reference, so callers must notify the adapter after changing it.
     */
    public final List<NewLanguagePojo> languages;

    public AdapterAppLanguage(Activity context, List<NewLanguagePojo> languages) {
        this.languages = languages;
    }

    public interface OnItemClickListener {
        /**
         * This adapter always passes 0 as langId, so receivers should look up the language by
         * position.
         */
        void onItemClick(int position, int langId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check makes binding skip any holder type other than the one
        // onCreateViewHolder creates.
        if (holder instanceof LanguageViewHolder) {

            NewLanguagePojo model = languages.get(position);
            ((LanguageViewHolder) holder).nativeNameText.setText(model.getLangName());
            ((LanguageViewHolder) holder).englishNameText.setText(model.getEnglishName());

            // Only the value 1 shows the selected icon; any other value shows the unselected one.
            if (model.getIs_select() == 1) {
                ((LanguageViewHolder) holder).selectIcon.setImageResource(R.drawable.premium_selected_icon);
            } else {
                ((LanguageViewHolder) holder).selectIcon.setImageResource(R.drawable.unselect);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read at click time, so it follows later moves;
                        // RecyclerView reports NO_POSITION (-1) for a row that is being removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), 0);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_language_list_layout, parent, false);
        return new LanguageViewHolder(layoutView);
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {

        public final TextView nativeNameText;
        public final TextView englishNameText;
        public final ImageView selectIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.nativeNameText = itemView.findViewById(R.id.txtTitle);
            this.englishNameText = itemView.findViewById(R.id.txtSub);
            this.selectIcon = itemView.findViewById(R.id.imgLang);

        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed.
        return position;

    }


    /**
     * Taps made before a listener is set are ignored.
     */
    public void setOnItemClickListener(AdapterAppLanguage.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
