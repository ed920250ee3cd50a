package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.yongchun.library.view.ImageSelectorActivity;

/**
 * First step of an older "create share" screen: a title and a button to pick the pictures.
 * Nothing in the app starts it (CreateShareActivity / CreateUserShareActivity replaced it); it
 * holds what its ButterKnife binding fills and calls.
 */
public class CreateShared1Activity extends BaseActivity {

    TextView tvCancel;
    EditText etTitle;
    TextView tvHint;
    Button btnChoosePic;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_choose_pic:
                // Up to 9 pictures, as the other share editors allow.
                ImageSelectorActivity.start(this, 9, 1, false, false, false);
                break;
        }
    }
}
