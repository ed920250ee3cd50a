/*
 * Writes a string as UTF-8 to a named file under the external storage root, replacing any file
 * already there. It acts only when storage is mounted and prints failures instead of throwing
 * them.
 */
package com.bradatra.fumubang.activity.base;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileOperate {
    /**
     * 向文件中写入字符串
     */
    public static void writeStringtoFile(String content, String filename) {
        String status = Environment.getExternalStorageState();
        // When storage is not mounted, nothing is written and the caller gets no signal.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            try {


                File path = Environment.getExternalStorageDirectory();
                File file = new File(path.getAbsolutePath() + "/" + filename);
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fout, "UTF-8");
                    outputStreamWriter.write(content);
                    outputStreamWriter.flush();
                } finally {
                    // The writer is flushed before this point, so its buffered text has already
                    // reached fout when the stream closes.
                    fout.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
