// Stand-in for Tiny (image compression): decodes each source image (downsampled so the long side
// is at most the options' limit), writes it as JPEG with Bitmap.compress at the options' quality
// into the app cache ("tiny" folder), off the main thread; callbacks arrive on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tiny-compress");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static class BitmapCompressOptions {
        /** Largest width / height of the output in px; 0 means the default limit. */
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        /** Output path for a single file; null means a new file in the cache folder. */
        public String outfile;
    }

    /**
     * Only file and path sources exist here. The library's source also takes bitmaps, byte arrays,
     * streams, Uris and resource ids.
     */
    public Source source(String path) {
        return new Source(new File[]{toFile(path)});
    }

    public Source source(File file) {
        return new Source(new File[]{file});
    }

    public Source source(File[] files) {
        return new Source(files);
    }

    public Source source(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) files[i] = toFile(paths[i]);
        return new Source(files);
    }

    private static File toFile(String path) {
        if (path == null) return null;
        return new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    public class Source {
        final File[] files;

        Source(File[] files) {
            this.files = files;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(files[0]);
        }

        public FileBatchCompressEngine batchAsFile() {
            return new FileBatchCompressEngine(files);
        }
    }

    public class FileCompressEngine {
        private final File file;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(File file) {
            this.file = file;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final String out = compressFile(file, options, options.outfile);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.callback(out != null, out);
                        }
                    });
                }
            });
        }
    }

    public class FileBatchCompressEngine {
        private final File[] files;
        private FileCompressOptions options = new FileCompressOptions();

        FileBatchCompressEngine(File[] files) {
            this.files = files;
        }

        public FileBatchCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] out = new String[files.length];
                    boolean ok = true;
                    for (int i = 0; i < files.length; i++) {
                        out[i] = compressFile(files[i], options, null);
                        ok &= out[i] != null;
                    }
                    final boolean success = ok;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.callback(success, out);
                        }
                    });
                }
            });
        }
    }

    private File outputDir(File source) {
        File dir = null;
        if (application != null) dir = new File(application.getCacheDir(), "tiny");
        else if (source != null && source.getParentFile() != null) dir = source.getParentFile();
        if (dir == null) dir = new File(System.getProperty("java.io.tmpdir"));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Returns the written file's path, or null when the source can't be read or written. */
    private String compressFile(File source, FileCompressOptions options, String outfile) {
        if (source == null || !source.isFile()) return null;
        int maxSide = Math.max(options.width, options.height);
        if (maxSide <= 0) maxSide = 1920;
        // decoded from the bytes: BitmapFactory.decodeFile's close step needs java.io opened on the host JVM
        byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(source.toPath());
        } catch (java.io.IOException e) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        while (longSide / (sample * 2) >= maxSide) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.config == null ? Bitmap.Config.ARGB_8888 : options.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) return null;
        File out = outfile != null ? new File(outfile)
                : new File(outputDir(source), System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            int quality = Math.max(0, Math.min(100, options.quality));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) return null;
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }
}
