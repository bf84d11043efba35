/*
 * Converts the music stream's volume index to and from a 0–100 percentage, and works out targets
 * one ten-point step lower or higher.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class VolumeHelper {
    // 每次按音量键调整的百分比
    private static final int OFFSET_PERCENT = 10;
    private final AudioManager audioManager;

    public VolumeHelper(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    private int getVolumePercent() {
        // Integer division truncates: index 7 of max 15 gives 700 / 15 = 46.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Only returns the clamped target; the volume changes once the caller passes it to
     * setVolumePercent.
     */
    public int lowerVolumeByOffset() {
        return Math.max(0, getVolumePercent() - OFFSET_PERCENT);
    }

    public int raiseVolumeByOffset() {
        return Math.min(100, getVolumePercent() + OFFSET_PERCENT);
    }

    public void setVolumePercent(int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounds back to an index: 36% of max 15 is 5.4, so 5.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
    }
}
