/*
 * Carries out the PageState calls by toggling a loading mask, an error panel and an optional
 * page-state wrapper, each found by id inside one view. The mask starts with a white background,
 * and whiteBac and translucentBac switch it between white and transparent.
 */
package com.bradatra.fumubang.newui.base;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.net.PageState;

public class DialogPageState implements PageState {
    RelativeLayout rl_error;
    Button btn_refresh;
    LinearLayout ll_mainmask;
    View view;

    public DialogPageState(View itemView) {
        view = itemView;
        rl_error = itemView.findViewById(R.id.rl_error);
        btn_refresh = rl_error.findViewById(R.id.btn_refresh);
        ll_mainmask = itemView.findViewById(R.id.ll_mainmask);

        whiteBac();
    }

    @Override
    public void onError() {
        // Does nothing unless both the error panel and its refresh button were found; tapping the
        // button only hides the panel again.
        if (rl_error == null) return;
        if (btn_refresh == null) return;

        setPageSateViewVisibility(View.VISIBLE);
        rl_error.setVisibility(View.VISIBLE);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_error.setVisibility(View.GONE);
            }
        });
        btn_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        setPageSateViewVisibility(View.VISIBLE);

        // Looked up again on each call rather than taken from the cached field, and skipped if the
        // view has no such id.
        LinearLayout ll_mainmask = view.findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) return;
        ll_mainmask.setVisibility(View.VISIBLE);
    }

    private void setPageSateViewVisibility(int visibility) {
        // The wrapper is optional; without an rl_page_view id the call has no effect.
        View rl_page_view = view.findViewById(R.id.rl_page_view);
        if (rl_page_view != null) {
            rl_page_view.setVisibility(visibility);
        }
    }

    @Override
    public void hideLoading() {
        setPageSateViewVisibility(View.GONE);

        LinearLayout ll_mainmask = view.findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) return;
        ll_mainmask.setVisibility(View.GONE);
    }

    @Override
    public void whiteBac() {
        if (ll_mainmask == null) return;
        ll_mainmask.setBackgroundResource(R.color.white);
    }

    @Override
    public void translucentBac() {
        if (ll_mainmask == null) return;
        ll_mainmask.setBackgroundResource(R.color.transparent);
    }
}
