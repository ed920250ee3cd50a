// Stand-in for Tiny's callback.FileBatchCallback: results of compressing several images (same order).
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
