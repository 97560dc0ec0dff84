// Stand-in for AndroidAudioRecorder's AudioSource: the one source the app names.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSource {
    MIC
}
