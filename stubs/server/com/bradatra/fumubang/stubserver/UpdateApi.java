/*
 * Stand-in for the app's own servers: the update package (HomePage.checkUpdate, UIHelper's update
 * dialog, DownLoadService). The package that settings.apk offers is made here from its version and
 * channel (a small zip; nothing installs it here), served at the path of its apk_url; the update
 * answers carry its md5 and size, so the app's md5 check runs on what it downloaded.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateApi {

    private UpdateApi() {
    }

    /** The android_apk object of the update answers: settings.apk with the package's md5 and size. */
    static JSONObject offer(JSONObject apk, String... keys) {
        JSONObject out = Store.pick(apk, keys);
        byte[] file = apk.getString("apk_url") == null || apk.getString("apk_url").isEmpty() ? null : apk(apk);
        out.put("apk_md5", file == null ? "" : md5(file));
        out.put("apk_size", file == null ? 0 : file.length);
        return out;
    }

    /** The package, when path is where settings.apk says it is; else null. */
    static byte[] download(Store s, String path) {
        JSONObject apk = s.settings().getJSONObject("apk");
        String url = apk == null ? null : apk.getString("apk_url");
        if (url == null || url.isEmpty() || !URI.create(url).getPath().equals(path)) {
            return null;
        }
        return apk(apk);
    }

    private static byte[] apk(JSONObject apk) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write((apk.getString("version") + " " + apk.getString("apk_channel")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
