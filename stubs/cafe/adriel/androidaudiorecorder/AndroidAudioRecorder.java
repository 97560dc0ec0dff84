// Stand-in for AndroidAudioRecorder's builder: recording is a device, so record() only says it is not available.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.widget.Toast;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AndroidAudioRecorder {

    private final Activity activity;

    private AndroidAudioRecorder(Activity activity) {
        this.activity = activity;
    }

    public static AndroidAudioRecorder with(Activity activity) {
        return new AndroidAudioRecorder(activity);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        return this;
    }

    public AndroidAudioRecorder setColor(int color) {
        return this;
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        return this;
    }

    public AndroidAudioRecorder setSource(AudioSource source) {
        return this;
    }

    public AndroidAudioRecorder setChannel(AudioChannel channel) {
        return this;
    }

    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        return this;
    }

    public AndroidAudioRecorder setAutoStart(boolean autoStart) {
        return this;
    }

    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        return this;
    }

    /**
     * record() only shows a toast here. The library's record() opens its recording screen for a
     * result under the request code, so onActivityResult never gets a recording from this stub.
     * Every setter above drops its argument and returns this.
     */
    public void record() {
        Toast.makeText(activity, "Audio recording is not available", Toast.LENGTH_SHORT).show();
    }
}
