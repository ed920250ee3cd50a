/*
 * Callbacks a page implements to show loading, hide it, and handle errors.
 */
package com.bradatra.fumubang.net;

public interface PageState {
    void showLoading();
    void hideLoading();
    void onError();
    void translucentBac();
    void whiteBac();
}
