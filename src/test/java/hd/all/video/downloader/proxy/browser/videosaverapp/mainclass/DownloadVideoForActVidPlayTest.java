package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * The player plays a clip the test writes (16-bit PCM in a WAV file: Robolectric has no video
 * decoder, and ExoPlayer plays PCM without one), and its controls act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoForActVidPlayTest {
    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<DownloadVideoForActVidPlay> screen;

    @After
    public void resetStatics() {
        screen.pause().stop().destroy(); // releases the player, which would play on into other tests
        DownloadVideoForActVidPlay.modeIndex = 0;
        DownloadVideoForActVidPlay.controlsLocked = false;
    }

    File clip(int seconds) throws IOException {
        File file = new File(context.getCacheDir(), "clip.wav");
        int bytes = 8000 * 2 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x10001)); // PCM, mono
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeInt(Integer.reverseBytes(0x100002)); // 2 bytes a frame, 16 bits
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            out.write(new byte[bytes]);
        }
        return file;
    }

    DownloadVideoForActVidPlay open(String type) throws IOException {
        // As VideoProgressFragment opens it (UiActionRunnable 7)
        Intent intent = new Intent(context, DownloadVideoForActVidPlay.class)
                .putExtra("filePath", clip(20).getPath()).putExtra("type_", type).putExtra("fileName", "");
        screen = Robolectric.buildActivity(DownloadVideoForActVidPlay.class, intent).setup();
        return screen.get();
    }

    /**
     * Robolectric's AudioTrack takes and plays all it is given at once, so the clip would end at
     * once; this one fills its buffer and plays it at its sample rate while the clock runs.
     */
    @Implements(AudioTrack.class)
    public static class PacedAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        long played, last = -1; // frames played; the clock when last seen playing, or -1

        @Implementation
        protected int getPlaybackHeadPosition() {
            long now = SystemClock.elapsedRealtime();
            if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                last = -1;
            } else {
                if (last >= 0) {
                    played = Math.min(played + (now - last) * track.getSampleRate() / 1000, super.getPlaybackHeadPosition());
                }
                last = now;
            }
            return (int) played;
        }

        /** Takes no more than its buffer holds, as a real track does. */
        @Implementation
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            int free = track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - getPlaybackHeadPosition());
            return super.native_write_native_bytes(data, position, Math.min(size, free * track.getFormat().getFrameSizeInBytes()), format, blocking);
        }
    }

    /** The player's own thread works in real time. */
    static void idle(long ms) {
        AppStart.run(ms);
    }

    static void touch(View view, float x, float y1, float y2) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y1, 0));
        for (int i = 1; i <= 10 && y1 != y2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y2, 0));
    }

    @Test
    @Config(shadows = PacedAudioTrack.class)
    public void playsTheClipWithPlayPauseRotateAutoHideAndClose() throws IOException {
        DownloadVideoForActVidPlay player = open("download");
        idle(1000);
        assertTrue(player.player.isPlaying());
        assertEquals(context.getString(R.string.player_pause), player.playPauseButton.getText().toString());

        player.playPauseButton.performClick();
        idle(200);
        assertFalse(player.player.isPlaying());
        assertEquals(context.getString(R.string.player_play), player.playPauseButton.getText().toString());
        player.playPauseButton.performClick();
        idle(200);
        assertTrue(player.player.isPlaying());

        // 4 s after the start the controls hide, as playback goes on
        idle(3000);
        assertEquals(View.GONE, player.topControls.getVisibility());
        assertEquals(View.GONE, player.bottomControls.getVisibility());
        assertTrue(player.player.isPlaying());
        // a tap brings them back
        touch(player.gestureView, 100, 100, 100);
        idle(400);
        assertEquals(View.VISIBLE, player.topControls.getVisibility());

        player.findViewById(R.id.btnRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.btnClose).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void resizeModesLockVolumeBrightnessAndBack() throws IOException {
        DownloadVideoForActVidPlay player = open("download");
        idle(500);
        String[] names = context.getResources().getStringArray(R.array.player_mode_names);
        // each tap on the resize icon moves to the next of 5 modes and shows its name for 300 ms;
        // mode 2 also scales the picture by zoom
        for (int mode = 1; mode <= 5; mode++) {
            player.resizeIcon.performClick();
            assertEquals(names[mode % 5], player.modeLabel.getText().toString());
            assertEquals(mode % 5, player.playerView.getResizeMode());
            assertEquals(mode % 5 == 2 ? player.zoom : 1f, player.playerView.getScaleX(), 0f);
        }
        assertEquals(View.VISIBLE, player.modeLabel.getVisibility());
        idle(400);
        assertEquals(View.GONE, player.modeLabel.getVisibility());

        // lock: the controls go; a tap shows only the unlock icon, for 2 s; the icon unlocks
        player.findViewById(R.id.btnLock).performClick();
        assertTrue(DownloadVideoForActVidPlay.controlsLocked);
        assertEquals(View.GONE, player.topControls.getVisibility());
        idle(2100);
        assertEquals(View.GONE, player.lockIcon.getVisibility());
        touch(player.gestureView, 100, 100, 100);
        idle(400);
        assertEquals(View.VISIBLE, player.lockIcon.getVisibility());
        assertEquals(View.INVISIBLE, player.topControls.getVisibility());
        player.lockIcon.performClick();
        assertFalse(DownloadVideoForActVidPlay.controlsLocked);
        assertEquals(View.VISIBLE, player.topControls.getVisibility());

        // a swipe up on the right half raises the volume; the slider and its label follow and
        // hide 1 s after the finger lifts
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        player.volumeSlider.setProgress(2);
        int w = player.gestureView.getWidth(), h = player.gestureView.getHeight();
        touch(player.gestureView, w * 0.75f, h * 0.8f, h * 0.3f);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(volume > 2);
        assertEquals(volume, player.volumeSlider.getProgress());
        assertEquals(String.valueOf(volume), player.volumeText.getText().toString());
        assertEquals(View.VISIBLE, player.volumeLayout.getVisibility());
        idle(1100);
        assertEquals(View.GONE, player.volumeLayout.getVisibility());
        // the mute icon toggles the music stream between 0 and 7
        player.volumeIcon.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("0", player.volumeText.getText().toString());
        player.volumeIcon.performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // a swipe down on the left half dims the window; the label shows the level
        player.brightnessSlider.setProgress(10);
        touch(player.gestureView, w * 0.25f, h * 0.2f, h * 0.7f);
        int level = player.brightnessSlider.getProgress();
        assertTrue(level < 10);
        assertEquals(String.valueOf(level), player.brightnessText.getText().toString());
        assertEquals(level / 15f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        // with back ads on, back finishes once the ad flow is over (CallbackDispatcher 7)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("is_back_enable", 1).commit();
        player.onBackPressed();
        idle(500);
        assertTrue(player.isFinishing());
    }
}
