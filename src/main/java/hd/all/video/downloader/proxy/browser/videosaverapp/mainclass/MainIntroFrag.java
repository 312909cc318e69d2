/*
 * Shows one page of an intro carousel, chosen by the integer passed under "int_data" in the
 * fragment arguments. onCreate stores that number in position, onCreateView inflates the shared
 * layout, and onViewCreated finds the image and two text views and fills them for pages 0 to 3.
 * Any other position leaves the views as the layout defines them.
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

public class MainIntroFrag extends Fragment {
    public ImageView backImage;
    public TextView titleText;
    public TextView subtitleText;


    public MainIntroFrag() {
        // Required empty public constructor
    }

    /**
     * Stays 0 when the fragment is created without arguments, so the first page's content is shown
     * by default.
     */
    public int position = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "int_data" key inside a present bundle also yields 0, because Bundle.getInt
        // returns 0 for absent keys.
        if (getArguments() != null) {
            position = getArguments().getInt("int_data");
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backImage=view.findViewById(R.id.imgBackImage);
        titleText=view.findViewById(R.id.txt1);
        subtitleText=view.findViewById(R.id.txt2);
        // The pages are checked one by one. For example, position 2 skips the first two branches
        // and loads intro_img_3 with the "Download Any Videos" texts, while 4 or -1 matches no
        // branch.
        if(position == 0){
            // Glide.with(this) binds the image request to this fragment's lifecycle, so the load
            // is dropped if the fragment goes away first.
            Glide.with(this).load(R.drawable.intro_img_1).into(backImage);
            titleText.setText("Secure Proxy Browser");
            subtitleText.setText("Browse and download safely with\n" +
                    "built-in proxy protection");
        }
        else if(position == 1){
            Glide.with(this).load(R.drawable.intro_img_2).into(backImage);

            titleText.setText("Ultra Fast Video Download");
            subtitleText.setText("Download videos in seconds\n" +
                    "no buffering, no limits!");
        }
        else if(position == 2){
            Glide.with(this).load(R.drawable.intro_img_3).into(backImage);

            titleText.setText("Download Any Videos");
            subtitleText.setText("Save many videos from any website\n" +
                    "fast & hassle-free!");
        }else if(position == 3){
            Glide.with(this).load(R.drawable.intro_img_4).into(backImage);

            titleText.setText("Powerful Video Player");
            subtitleText.setText("Watch your downloaded videos smoothly\n" +
                    "no extra app needed!");
        }




    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_intro_main, container, false);
    }
}
