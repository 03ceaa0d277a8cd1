// Backend stub (test and start only): the media it serves, made here: a WAV tone per song, a
// small "video stream" file, .srt subtitles and one plain placeholder PNG. Nothing is fetched.
package backendstub;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Media {

    static final int SAMPLE_RATE = 8000;

    private static byte[] png;

    private Media() {
    }

    /** 16-bit PCM mono WAV: a sine tone of the given pitch, faded in and out. */
    static byte[] wavTone(double hz, int seconds) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        int fade = SAMPLE_RATE / 10;
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 9000 * envelope));
        }
        return b.array();
    }

    /** The pitch of a song: a semitone apart per id, from A3. */
    static double pitchOf(int id) {
        return 220.0 * Math.pow(2, (id % 24) / 12.0);
    }

    /** Stand-in bytes of a video stream; no player decodes them. */
    static byte[] videoStream(int id, int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] line = String.format("backend stub video %d, %d s%n", id, seconds).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < 64; i++) {
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }

    /** One cue per five seconds, naming the video. */
    static String subtitles(String title, int seconds) {
        StringBuilder sb = new StringBuilder();
        for (int start = 0, n = 1; start < seconds; start += 5, n++) {
            sb.append(n).append('\n').append(srtTime(start)).append(" --> ")
                    .append(srtTime(Math.min(start + 5, seconds))).append('\n')
                    .append(title).append(" (").append(n).append(")\n\n");
        }
        return sb.toString();
    }

    private static String srtTime(int s) {
        return String.format("%02d:%02d:%02d,000", s / 3600, s / 60 % 60, s % 60);
    }

    static String durationText(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** The one placeholder image: a small solid-colour PNG. */
    static synchronized byte[] placeholderPng() {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x78, 0x88, 0xF6));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
        }
        return png;
    }
}
