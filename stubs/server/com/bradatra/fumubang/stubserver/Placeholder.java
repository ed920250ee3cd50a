/*
 * Stand-in for the app's own servers: image placeholders.
 * Any image URL answers a plain one-colour PNG made here (no AWT). The size comes from a
 * "_<w>x<h>" in the file name when there is one (ad_750x1334.png), else 300x200; the colour from
 * the path, so different images look different.
 */
package com.bradatra.fumubang.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Unlike a real image host, it returns PNG bytes for every matched path, even one ending in .jpg
 * or .gif. Each path's image is built once and kept in CACHE, so later requests for that path get
 * the same byte array. Sizes parsed from the name are clamped to 1..2000, so "_0x5000" yields
 * 1x2000.
 */
final class Placeholder {

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.[a-zA-Z]+$");
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Placeholder() {
    }

    static boolean isImage(String host, String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || host.startsWith("img") || host.startsWith("cdn");
    }

    static byte[] png(String path) {
        return CACHE.computeIfAbsent(path, Placeholder::make);
    }

    private static byte[] make(String path) {
        int w = 300;
        int h = 200;
        Matcher m = SIZE.matcher(path);
        if (m.find()) {
            w = clamp(Integer.parseInt(m.group(1)));
            h = clamp(Integer.parseInt(m.group(2)));
        }
        int hash = path.hashCode();
        // light colours, so text drawn over them stays readable
        int r = 160 + (hash & 0x5f);
        int g = 160 + ((hash >> 8) & 0x5f);
        int b = 160 + ((hash >> 16) & 0x5f);
        return encode(w, h, r, g, b);
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(v, 2000));
    }

    private static byte[] encode(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) r;
                    row[2 + 3 * x] = (byte) g;
                    row[3 + 3 * x] = (byte) b;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
