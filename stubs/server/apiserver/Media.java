package apiserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Files the stand-in backend serves besides JSON: media for each rate, subtitles and pictures.
 * Every byte is derived from the names asked for, so the same URL always gives the same file.
 */
final class Media {

    /** Segments of each HLS playlist. */
    static final int SEGMENTS = 4;
    private static final int TS_PACKET = 188;

    private Media() {
    }

    /** An mp4 of mp4Size bytes: an ftyp box and one mdat box of seeded bytes. */
    static byte[] mp4(String code, int rate) {
        byte[] bytes = new byte[(int) mp4Size(rate)];
        new Random((code + "/" + rate).hashCode()).nextBytes(bytes);
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
        int mdat = bytes.length - ftyp.length;
        byte[] header = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8),
                (byte) mdat, 'm', 'd', 'a', 't'};
        System.arraycopy(header, 0, bytes, ftyp.length, header.length);
        return bytes;
    }

    /** Segment index of a playlist: rate / 2 transport-stream packets of 188 bytes. */
    static byte[] segment(String code, int rate, int index) {
        byte[] bytes = new byte[rate / 2 * TS_PACKET];
        new Random((code + "/" + rate + "/" + index).hashCode()).nextBytes(bytes);
        for (int i = 0; i < bytes.length; i += TS_PACKET) {
            bytes[i] = 0x47; // sync byte
            bytes[i + 1] = (byte) (i == 0 ? 0x40 : 0x00); // payload unit start on the first one
            bytes[i + 2] = 0x11;
            bytes[i + 3] = (byte) (0x10 | (i / TS_PACKET & 0x0f)); // continuity counter
        }
        return bytes;
    }

    static long mp4Size(int rate) {
        return rate * 500L;
    }

    static long hlsSize(int rate) {
        return (long) SEGMENTS * (rate / 2) * TS_PACKET;
    }

    /** A VOD playlist of SEGMENTS segments named seg0.ts, seg1.ts, ... sharing the seconds. */
    static String playlist(int seconds) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append((seconds + SEGMENTS - 1) / SEGMENTS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) {
            m3u8.append("#EXTINF:")
                    .append(String.format(Locale.ROOT, "%.3f", seconds / (double) SEGMENTS))
                    .append(",\nseg").append(i).append(".ts\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** SRT text: the title, then one line every four seconds, each shown for three. */
    static String srt(String title, List<String> lines) {
        StringBuilder srt = new StringBuilder();
        for (int i = 0; i <= lines.size(); i++) {
            srt.append(i + 1).append('\n').append(time(i * 4000 + 1000)).append(" --> ")
                    .append(time(i * 4000 + 4000)).append('\n')
                    .append(i == 0 ? title : lines.get(i - 1)).append("\n\n");
        }
        return srt.toString();
    }

    private static String time(int ms) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60,
                ms / 1000 % 60, ms % 1000);
    }

    /** A 160x90 JPEG in a colour taken from the name, with a lighter band. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = new Color(name.hashCode() & 0xffffff);
        g.setColor(color);
        g.fillRect(0, 0, 160, 90);
        g.setColor(color.brighter());
        g.fillRect(0, 60, 160, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
