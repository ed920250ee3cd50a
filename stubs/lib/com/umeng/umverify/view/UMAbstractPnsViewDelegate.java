// Stand-in for the Umeng one-key login custom-layout delegate (com.umeng.umverify.view); not the vendor SDK.
// onViewCreated would run once the login page inflated the custom layout. This stand-in never
// shows that page (see UMVerifyHelper), so the delegate is only kept with its layout.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Looks a view up in the custom layout; null while no layout is shown. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
