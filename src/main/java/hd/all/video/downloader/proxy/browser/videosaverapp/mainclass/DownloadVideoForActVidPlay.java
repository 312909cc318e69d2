/*
 * Runs a full-screen ExoPlayer activity with custom overlay controls in place of the player's
 * built-in controller. onCreate reads the intent extras, binds the views, attaches the helper
 * listeners (mostly told apart by a trailing int) and sizes the two sliders from the music stream
 * and the system brightness. It then starts playback and schedules the first auto-hide. Touches on
 * the gesture layer pass through PlayerTouchListener to a GestureDetector driven by
 * PlayerGestureListener. Saving a status goes through UtilsClass.sendFileInDownloadFolder, which
 * answers in onFileMoved. All delayed UI work is posted to one main-thread handler, which
 * onDestroy clears.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import app.listeners.ControlsHideRunnable;
import app.listeners.MultiActionClickListener;
import app.listeners.PlayerClickListener;
import app.listeners.ShowAdClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundView;

import java.io.File;

/**
 * Plays a downloaded or status video ("filePath": a path or a content URI) full screen with its own
 * controls: close, play/pause, rotate, resize mode, lock, mute, and vertical swipes for brightness
 * (left half) and volume (right half). A status video ("type_" = "status") can be saved to MyStatus
 * under "fileName".
 */
public class DownloadVideoForActVidPlay extends AppCompatActivity implements Player.Listener, View.OnClickListener, InterfaceFileChanger {
    /**
     * Static, so whatever one player instance leaves here is what the next instance starts with.
     * Taps and scrolls both check controlsLocked.
     */
    public static boolean orientationToggled, controlsLocked;
    // The resize mode, read modulo 5; static, so it carries over to the next video.
    public static int modeIndex = 0;

    /**
     * Assigned only at the end of onCreate, which is why onPause and onDestroy test it for null.
     */
    public Player player;
    public PlayerView playerView;
    public View topControls, bottomControls, volumeLayout, brightnessLayout, gestureView;
    public TextView modeLabel, playPauseButton, saveButton, volumeText, brightnessText;
    public ImageView resizeIcon, lockIcon, volumeIcon;
    public SoundView volumeSlider, brightnessSlider;
    /**
     * The scale applied to playerView on both axes, but only when the resize mode is 2.
     */
    public float zoom = 1.5f;
    public String[] modeNames;
    /**
     * Indexed by modeIndex % 5, so the five entries match the five possible modes.
     */
    public final int[] modeIcons = {R.drawable.player_mode_0, R.drawable.player_mode_1, R.drawable.player_mode_2, R.drawable.player_mode_3, R.drawable.player_mode_4};
    /**
     * Posts to the main thread, so the delayed runnables can touch views. onDestroy removes every
     * pending one at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tells a tap whether to hide or to reveal the controls; hideControls sets it to false.
     */
    public boolean controlsVisible = true;
    public Runnable hideRunnable;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;
    public SharedPreferences preferences;
    public String filePath, fileType, fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        // The language override is applied before setContentView, so the inflated layout already
        // uses its strings. An empty value keeps the system locale.
        String langCode = preferences.getString("app_language", "");
        if (!langCode.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.activity_video_player);
        filePath = getIntent().getStringExtra("filePath");
        fileType = getIntent().getStringExtra("type_");
        fileName = getIntent().getStringExtra("fileName");

        playerView = findViewById(R.id.playerView);
        gestureView = findViewById(R.id.viewGesture);
        topControls = findViewById(R.id.layoutTop);
        bottomControls = findViewById(R.id.layoutBottom);
        volumeLayout = findViewById(R.id.layoutVolume);
        brightnessLayout = findViewById(R.id.layoutBrightness);
        modeLabel = findViewById(R.id.txtModeLabel);
        playPauseButton = findViewById(R.id.btnPlayPause);
        saveButton = findViewById(R.id.btnSave);
        volumeText = findViewById(R.id.txtVolume);
        brightnessText = findViewById(R.id.txtBrightness);
        resizeIcon = findViewById(R.id.imgResize);
        lockIcon = findViewById(R.id.imgUnlock);
        volumeIcon = findViewById(R.id.imgVolume);
        volumeSlider = findViewById(R.id.soundVolume);
        brightnessSlider = findViewById(R.id.soundBrightness);
        modeNames = getResources().getStringArray(R.array.player_mode_names);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // This is the runnable posted 4 s after start and after each reveal. A tap removes any
        // pending copy before deciding what to do.
        hideRunnable = new ControlsHideRunnable(this, topControls, bottomControls, 0);

        // One listener class serves close, play/pause and rotate, told apart only by the trailing
        // number.
        findViewById(R.id.btnClose).setOnClickListener(new PlayerClickListener(this, 0));
        playPauseButton.setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.btnRotate).setOnClickListener(new PlayerClickListener(this, 2));
        resizeIcon.setOnClickListener(new ShowAdClickListener(this, resizeIcon, hideRunnable, 0));
        findViewById(R.id.btnLock).setOnClickListener(new MultiActionClickListener(this, topControls, bottomControls, lockIcon, 0));
        lockIcon.setOnClickListener(new MultiActionClickListener(this, lockIcon, topControls, bottomControls));
        volumeIcon.setOnClickListener(new ShowAdClickListener(volumeSlider, volumeIcon, audioManager, 1));
        volumeSlider.setOnProgressChangeListener(new PurchaseAdListener(volumeText, volumeIcon, volumeIcon, 1));
        brightnessSlider.setOnProgressChangeListener(new CallbackDispatcher(brightnessText, 1));
        // The slider's range equals the music stream's maximum index, so its progress can be
        // passed to setStreamVolume unchanged, as onScroll does.
        volumeSlider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSlider.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The system brightness (0 to 255, or 128 if the setting cannot be read) is scaled to the
        // slider's range. Multiplying before dividing keeps integer precision: with a slider max
        // of 100, a value of 128 gives 12800 / 255 = 50.
        brightnessSlider.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * brightnessSlider.getMax() / 255);
        // The detector must exist before touches arrive, because PlayerTouchListener forwards
        // every event to it.
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        gestureView.setOnTouchListener(new PlayerTouchListener(this));

        // Only a status that is not in MyStatus yet can be saved, as in the image viewer.
        if ("status".equalsIgnoreCase(fileType) && !statusFile().exists()) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this);
        }

        // Turns off ExoPlayer's own controls so that only the overlay views appear.
        playerView.setUseController(false);
        // modeIndex % 5 maps onto ExoPlayer's five resize-mode constants. For example, a modeIndex
        // of 7 gives mode 2, which also gets the zoom scale below.
        playerView.setResizeMode(modeIndex % 5);
        if (modeIndex % 5 == 2) {
            playerView.setScaleX(zoom);
            playerView.setScaleY(zoom);
        }
        resizeIcon.setImageResource(modeIcons[modeIndex % 5]);
        // The listener is added before play(), so onIsPlayingChanged sets the button text from the
        // very first state change.
        ExoPlayer exoPlayer = new ExoPlayer.Builder(this).build();
        exoPlayer.addListener(this);
        exoPlayer.setMediaItem(MediaItem.fromUri(filePath));
        exoPlayer.prepare();
        exoPlayer.play();
        player = exoPlayer;
        playerView.setPlayer(exoPlayer);
        // The controls start visible and hide automatically 4 s after the video opens.
        handler.postDelayed(hideRunnable, 4000L);
    }

    public File statusFile() {
        // Builds the path from the external storage root, then Download/AllVD-Downloads/MyStatus/,
        // then fileName. onCreate uses it to hide the save button when the status was already
        // saved.
        return new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator + "AllVD-Downloads/MyStatus/" + fileName);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The text follows actual playback, so a pause from onPause or the end of the media also
        // updates the button.
        playPauseButton.setText(isPlaying ? R.string.player_pause : R.string.player_play);
    }

    /**
     * Hides the system bars for the full-screen picture; a tap on the video brings the controls
     * back.
     */
    public void hideControls() {
        controlsVisible = false;
        // The sticky immersive flag lets an edge swipe bring the bars back briefly without
        // clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Sets this window's brightness to level out of the brightness slider's range.
     */
    public void setBrightness(int level) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // screenBrightness is a fraction from 0 to 1 for this window only; the system setting is
        // left unchanged. For example, level 50 with a max of 100 gives 0.5.
        params.screenBrightness = level / (float) brightnessSlider.getMax();
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            // This activity is passed as the InterfaceFileChanger, so the result of the save comes
            // back through onFileMoved.
            UtilsClass.sendFileInDownloadFolder(this, fileName, Uri.parse(filePath), true, -1, false, this);
        }
    }

    @Override
    public void onFileMoved(int returnValue, int downloadId, String savedFilePath) {
        // The save can finish after the activity starts closing; in that case no views or toasts
        // are touched.
        if (isFinishing()) {
            return;
        }
        // Only a value of 1 counts as success; every other value shows the failure message and
        // leaves the save button visible.
        if (returnValue == 1) {
            saveButton.setVisibility(View.GONE);
            UtilsClass.showToastMsg(getResources().getString(R.string.status_saved), this, false);
            // Scanning adds the saved file to the media store so that gallery apps can list it.
            MediaScannerConnection.scanFile(S4Class.getInstance(), new String[]{savedFilePath}, null, null);
        } else {
            UtilsClass.showToastMsg(getResources().getString(R.string.failed_status_saved), this, false);
        }
    }

    @Override
    public void onBackPressed() {
        // With "is_back_enable" unset (0) the player closes at once; otherwise after the ad
        // (CallbackDispatcher 7).
        if (preferences.getInt("is_back_enable", 0) == 0) {
            finish();
        } else {
            S4Class.getInstance().DisplayAd(this, false, "video_player_backpressed", new CallbackDispatcher(this, 7));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing rather than releasing keeps the loaded media and the playback position while
            // the activity is in the background.
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Pending hide and slider runnables are dropped first, so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * The player's gestures. A tap shows or hides the controls; while they are locked it only shows
     * the unlock icon for 2 s. A vertical swipe on the left half sets the brightness, on the right
     * half the volume; a swipe over the whole height spans the slider's whole range.
     */
    static final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final DownloadVideoForActVidPlay activity;
        /**
         * The slider being dragged. onDown resets it, so each new drag picks its side again.
         */
        public SoundView slider;
        /**
         * Kept as a float so that small moves add up. With a max of 15 and a height of 1500 px,
         * each 10 px only adds 0.1, which rounding alone would lose.
         */
        public float level;

        public PlayerGestureListener(DownloadVideoForActVidPlay activity) {
            this.activity = activity;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            slider = null;
            // Returning true claims the gesture, so the detector goes on to deliver its scroll and
            // tap callbacks.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            activity.handler.removeCallbacks(activity.hideRunnable);
            if (DownloadVideoForActVidPlay.controlsLocked) {
                activity.handler.post(new HideViewsRunnable(this, activity.topControls, activity.bottomControls, activity.volumeLayout, activity.brightnessLayout, activity.lockIcon));
                activity.handler.postDelayed(new UiActionRunnable(this, activity.lockIcon, 0), 2000L);
            } else if (activity.controlsVisible) {
                activity.topControls.setVisibility(View.GONE);
                activity.bottomControls.setVisibility(View.GONE);
                // Besides hiding the two bars, this enters immersive mode and clears
                // controlsVisible, so the next tap reveals the controls.
                activity.hideControls();
            } else {
                activity.controlsVisible = true;
                activity.topControls.setVisibility(View.VISIBLE);
                activity.bottomControls.setVisibility(View.VISIBLE);
                // Every reveal re-arms the 4 s auto-hide.
                activity.handler.postDelayed(activity.hideRunnable, 4000L);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The drag is ignored while locked, when the start event is missing, or when it is
            // mostly horizontal. For example, distanceX 10 with distanceY 4 returns false.
            if (DownloadVideoForActVidPlay.controlsLocked || e1 == null || Math.abs(distanceY) < Math.abs(distanceX)) {
                return false;
            }
            // The side is decided by where the drag began, not where the finger is now, so
            // crossing the middle does not switch sliders.
            boolean left = e1.getX() < activity.gestureView.getWidth() / 2f;
            if (slider == null) {
                slider = left ? activity.brightnessSlider : activity.volumeSlider;
                level = slider.getProgress();
            }
            activity.brightnessLayout.setVisibility(left ? View.VISIBLE : View.GONE);
            activity.volumeLayout.setVisibility(left ? View.GONE : View.VISIBLE);
            // distanceY is positive upwards, which raises the level.
            level = Math.max(0, Math.min(slider.getMax(), level + distanceY * slider.getMax() / activity.gestureView.getHeight()));
            // Example: with a max of 15, a height of 1500 px and a starting level of 7, an upward
            // drag of 100 px adds 100 × 15 / 1500 = 1, reaching 8. Values beyond 0 or 15 are
            // clamped by the line above.
            slider.setProgress(Math.round(level));
            if (left) {
                activity.setBrightness(slider.getProgress());
            } else {
                // A flags value of 0 changes the volume without showing the system volume panel.
                activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, slider.getProgress(), 0);
            }
            return true;
        }
    }

    /**
     * Hands the touches on the player's gesture layer to its gesture detector; 1 s after the finger
     * lifts, the brightness and volume sliders hide.
     */
    static final class PlayerTouchListener implements View.OnTouchListener {
        public final DownloadVideoForActVidPlay activity;

        public PlayerTouchListener(DownloadVideoForActVidPlay activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every event is forwarded, including the final lift, so the detector sees complete
            // gestures.
            activity.gestureDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Both layouts are scheduled to hide after any lift, whichever slider was used,
                // including after a plain tap.
                activity.handler.postDelayed(new UiActionRunnable(this, activity.volumeLayout, 1), 1000L);
                activity.handler.postDelayed(new UiActionRunnable(this, activity.brightnessLayout, 1), 1000L);
            }
            // Returning true consumes every touch, so the views under the gesture layer never
            // receive them.
            return true;
        }
    }
}
