/*
 * Activity that finishes itself inside onCreate, so launching it shows nothing and simply closes.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ExitScreenAct extends AppCompatActivity {
    // Default override method
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
