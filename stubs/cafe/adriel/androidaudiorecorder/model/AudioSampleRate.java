// Stand-in for AndroidAudioRecorder's AudioSampleRate: the one rate the app names.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000
}
