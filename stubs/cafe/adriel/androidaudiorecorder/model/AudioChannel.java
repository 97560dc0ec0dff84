// Stand-in for AndroidAudioRecorder's AudioChannel: the one channel setting the app names.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioChannel {
    STEREO
}
