/*
 * Parses the RIFF header of a 16-bit PCM WAV file to find its format and the position and length
 * of its sample data, then treats that data as frames of 1024 samples. create reads the header
 * once. getNumFrames and WriteFile use the stored offset, size and block alignment. WriteFile
 * rereads the input file and copies a byte range of samples behind a freshly built 44-byte header.
 * Nothing beyond the header fields is decoded or kept in memory.
 */
package com.renrolia.music.ringtone;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A sound file split into frames of samples, from which a span of frames can be written out as a
 * new file. Reads the format the backend serves: RIFF WAVE, 16-bit PCM, mono or stereo (whatever
 * the file's name says). Only the header is parsed; WriteFile copies the samples of the span.
 */
public class CheapSoundFile {
    /**
     * One frame is 1024 sample positions; in stereo each position holds both channels, so a frame
     * is 1024 * blockAlign bytes.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    public interface ProgressListener {
        /**
         * fractionComplete runs from 0 to 1; returning false asks to stop reading.
         */
        boolean reportProgress(double fractionComplete);
    }

    private final File inputFile;
    private int channels;
    private int sampleRate;
    private int blockAlign;
    private long dataOffset;
    private long dataSize;

    private CheapSoundFile(File inputFile) {
        this.inputFile = inputFile;
    }

    public static CheapSoundFile create(String path, ProgressListener progressListener) throws IOException {
        CheapSoundFile soundFile = new CheapSoundFile(new File(path));
        // Header errors surface as an IOException before the listener hears anything; progress is
        // reported once, as complete, because only the header is read.
        soundFile.readFile();
        if (progressListener != null) {
            progressListener.reportProgress(1.0d);
        }
        return soundFile;
    }

    private void readFile() throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r")) {
            byte[] header = new byte[12];
            if (in.length() < 12) {
                throw new IOException("Not a WAV file: " + inputFile);
            }
            in.readFully(header);
            // Bytes 0-3 must read RIFF and bytes 8-11 must read WAVE; bytes 4-7, the RIFF size,
            // are not checked.
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                throw new IOException("Unsupported audio format (only WAV): " + inputFile);
            }
            boolean haveFormat = false;
            byte[] chunkHeader = new byte[8];
            // Walks the chunks in file order, each an 8-byte id plus a little-endian size, and
            // stops at the first data chunk, so a fmt chunk must come before it.
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(chunkHeader);
                String id = new String(chunkHeader, 0, 4, "US-ASCII");
                // Masked into a long so that a size with the top bit set reads as unsigned rather
                // than negative.
                long size = readInt(chunkHeader, 4) & 0xffffffffL;
                long start = in.getFilePointer();
                if ("fmt ".equals(id)) {
                    // Only the first 16 bytes of fmt are read; the seek below uses the chunk size
                    // to skip any extension.
                    byte[] fmt = new byte[16];
                    in.readFully(fmt);
                    int audioFormat = readShort(fmt, 0);
                    channels = readShort(fmt, 2);
                    sampleRate = readInt(fmt, 4);
                    blockAlign = readShort(fmt, 12);
                    int bitsPerSample = readShort(fmt, 14);
                    if (audioFormat != 1 || bitsPerSample != 16 || (channels != 1 && channels != 2)) {
                        throw new IOException("Unsupported WAV: format " + audioFormat + ", " + bitsPerSample + " bits, " + channels + " channels");
                    }
                    haveFormat = true;
                } else if ("data".equals(id)) {
                    if (!haveFormat) {
                        throw new IOException("WAV data before its format: " + inputFile);
                    }
                    dataOffset = start;
                    // Clamped to the bytes actually present, so a truncated file, or a declared
                    // size larger than the file, still yields a readable length.
                    dataSize = Math.min(size, in.length() - start);
                    return;
                }
                // chunks are padded to an even size
                in.seek(start + size + (size & 1));
            }
            throw new IOException("WAV without data: " + inputFile);
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        // A partial last frame counts as a whole one: 2500 samples give (2500 + 1023) / 1024 = 3
        // frames.
        long samples = dataSize / blockAlign;
        return (int) ((samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
    }

    /**
     * Writes frames startFrame .. startFrame + numFrames (cut at the end of the sound) to outputFile
     * as a WAV of the same format.
     */
    public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
        long totalSamples = dataSize / blockAlign;
        // Start and count are clamped to the sound. With 2500 samples, startFrame 2 and numFrames
        // 5 give startSample 2048 and sampleCount min(5120, 452) = 452. A negative startFrame
        // starts at 0, and a negative numFrames writes an empty data chunk.
        long startSample = Math.min((long) Math.max(startFrame, 0) * SAMPLES_PER_FRAME, totalSamples);
        long sampleCount = Math.max(0, Math.min((long) numFrames * SAMPLES_PER_FRAME, totalSamples - startSample));
        long byteCount = sampleCount * blockAlign;
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r");
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            out.write(wavHeader(byteCount));
            in.seek(dataOffset + startSample * blockAlign);
            byte[] buffer = new byte[64 * 1024];
            long left = byteCount;
            // read can return fewer bytes than asked, so the loop counts down by what was actually
            // read.
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    throw new IOException("Unexpected end of " + inputFile);
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    private byte[] wavHeader(long dataBytes) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The RIFF size is the whole file minus its first 8 bytes: 36 header bytes plus the data.
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        // The byte rate is sampleRate * blockAlign, e.g. 44100 * 4 = 176400 for 16-bit stereo.
        putInt(h, 28, sampleRate * blockAlign);
        putShort(h, 32, blockAlign);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static int readShort(byte[] b, int off) {
        // Little-endian: the low byte comes first.
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    private static void putInt(byte[] b, int off, int v) {
        putShort(b, off, v);
        putShort(b, off + 2, v >> 16);
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }
}
