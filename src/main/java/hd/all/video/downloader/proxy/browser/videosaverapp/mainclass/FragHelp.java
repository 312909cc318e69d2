/*
 * One page of a how-to-download guide, showing an image and a caption chosen by the page index in
 * the "int_data" argument. The index is read in onCreate, the layout is inflated in onCreateView,
 * and the views are filled in onViewCreated, which relies on both earlier steps.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

public class FragHelp extends Fragment {
    public int position = 0;
    public TextView textView;
    public ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the page falls back to index 0.
        position = getArguments() != null ? getArguments().getInt("int_data") : 0;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         imageView = view.findViewById(R.id.imgBackImage);
         textView = view.findViewById(R.id.txt2);
        if (position == 0){
            // Loading with the fragment ties the image request to the fragment's lifecycle.
            Glide.with(FragHelp.this).load(R.drawable.img_fg_drawable).into(imageView);
            textView.setText(getResources().getString(R.string.go_website));
        }else if (position == 1){
            Glide.with(FragHelp.this).load(R.drawable.img_fg_main_img).into(imageView);
            textView.setText(getResources().getString(R.string.play_video));
        }else if (position == 2){
            Glide.with(FragHelp.this).load(R.drawable.img_fgdef_img).into(imageView);
            textView.setText(getResources().getString(R.string.click_download_btn));
        }else if (position == 3){
            // Index 3 shows an image with an empty caption; any index outside 0 to 3 leaves both
            // views as inflated.
            Glide.with(FragHelp.this).load(R.drawable.img_large).into(imageView);
            textView.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_how_to_download,container,false);
    }
}
