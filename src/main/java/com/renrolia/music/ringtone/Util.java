package com.renrolia.music.ringtone;

/**
 * Conversions between seconds and CheapSoundFile frames.
 */
public class Util {
    /**
     * Nearest whole frame: 30 s at 44100 Hz with 1024 samples per frame gives 1292.
     */
    public static int secondsToFrames(double seconds, int sampleRate, int samplesPerFrame) {
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5d);
    }

    public static double framesToSeconds(int frames, int sampleRate, int samplesPerFrame) {
        return (double) frames * samplesPerFrame / sampleRate;
    }
}
