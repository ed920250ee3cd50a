/*
 * Implements PageState by showing or hiding the ll_mainmask layout inside the wrapped view. The
 * lookup is repeated on each call, and a view without that child is left unchanged. The error and
 * background callbacks do nothing.
 */
package com.bradatra.fumubang.net;

import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

public class MyPageState implements PageState {

    View mPageView;

    public MyPageState(View view){
        mPageView = view;
    }

    @Override
    public void showLoading() {
        // A null result means the wrapped layout has no ll_mainmask, so the call returns quietly
        // instead of failing.
        LinearLayout ll_mainmask = (LinearLayout) mPageView.findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        ll_mainmask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        LinearLayout ll_mainmask = (LinearLayout) mPageView.findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        // GONE, not INVISIBLE, so the mask also stops taking up layout space.
        ll_mainmask.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }

    @Override
    public void translucentBac() {

    }

    @Override
    public void whiteBac() {

    }
}
