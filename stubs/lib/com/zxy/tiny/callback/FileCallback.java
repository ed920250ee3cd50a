// Stand-in for Tiny's callback.FileCallback: result of compressing one image to a file.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
