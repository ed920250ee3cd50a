/*
 * Observes BaseBean responses and drives an optional PageState through loading, error and
 * completion, handing results to subclasses through onSuccess or onError(String). Subscribing
 * shows loading and keeps the Disposable so that dispose can cancel the request. Each response
 * counts as success when its error code is empty or "0"; any other code runs the error page path
 * and passes the bean's message to onError. Stream failures take the same error path with a
 * prefixed message, and completion hides loading and switches the page to a translucent
 * background.
 */
package com.bradatra.fumubang.net;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求时统一处理页面状态
 * Loading 和 error 页面
 *
 */
public abstract class BaseObserver<T extends BaseBean> implements Observer<T> {

    private PageState pageState;
    /**
     * When false, loading and error states are never shown, though onComplete still sets the
     * translucent background.
     */
    boolean isShow = true;
    /**
     * Only decides whether the error page appears; loading is still hidden on error.
     */
    boolean showPageError = true;

    private Disposable mDisposable;

    boolean loadingBacTransparent = false;

    public BaseObserver() {
    }

    public BaseObserver(PageState pageState) {
        this.pageState = pageState;
    }

    public BaseObserver(PageState pageState, boolean isShow) {
        this.pageState = pageState;
        this.isShow = isShow;
    }

    public BaseObserver(PageState pageState, boolean isShow, boolean loadingBacTransparent) {
        this.pageState = pageState;
        this.isShow = isShow;
        this.loadingBacTransparent = loadingBacTransparent;
        if (loadingBacTransparent && pageState != null) {
            pageState.translucentBac();
        } else if (pageState != null) {
            pageState.whiteBac();
        }
    }

    public BaseObserver(PageState pageState, boolean isShow, boolean loadingBacTransparent, boolean showPageError) {
        this.showPageError = showPageError;
        this.pageState = pageState;
        this.isShow = isShow;
        this.loadingBacTransparent = loadingBacTransparent;
        if (loadingBacTransparent && pageState != null) {
            pageState.translucentBac();
        } else if (pageState != null) {
            pageState.whiteBac();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        loading(true);
    }

    @Override
    public void onNext(T baseBean) {
        // A null error code also counts as success, because TextUtils.isEmpty returns true for
        // null.
        if (TextUtils.isEmpty(baseBean.getError_code()) || "0".equals(baseBean.getError_code())) {
            onSuccess(baseBean);
        } else {
            error();
            onError(baseBean.getError_msg());
        }
    }

    private void loading(boolean flag) {
        if (pageState != null && isShow) {
            if (flag) {
                pageState.showLoading();
            } else {
                pageState.hideLoading();
            }
        }
    }

    private void error() {
        if (pageState != null && isShow) {
            pageState.hideLoading();
            if (showPageError) {
                pageState.onError();
            }
        }
    }

    /**
     * RxJava calls either onError or onComplete, not both, so the error() call here is what hides
     * loading after a failed stream.
     */
    @Override
    public void onError(Throwable e) {
        error();
        onError("网络异常" + e);
    }

    @Override
    public void onComplete() {
        loading(false);
        if (pageState != null) {
            pageState.translucentBac();
        }
    }

    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public abstract void onError(String err);

    public abstract void onSuccess(T t);
}
