/*
 * Loads one activity detail from the API with the current user's ID and a fixed second argument,
 * then shows its title and banner image. load runs in onCreate and again on each tap of the title
 * or the submit button. Submit also shows a toast and loads the URL typed into etUrl into both
 * image views. The request runs through Transformer.switchSchedulers and is tied to this
 * activity's lifecycle with AutoDispose.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.MyTestNormal;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class MyTest_normalActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.loading)
    CircularProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test_normal);
        ButterKnife.bind(this);
        load();
    }

    @OnClick({R.id.tv_title, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                load();
                break;
            case R.id.btn_submit:
                toast("购买");
                load();
                // The URL is read from etUrl at click time. These loads use the loadImg overload
                // without the drawable argument that the banner load passes.
                loadImg(MyTest_normalActivity.this,etUrl.getText().toString(),ivImg);
                loadImg(MyTest_normalActivity.this,etUrl.getText().toString(),ivImg1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toast("销毁");
    }

    @Override
    protected void load() {
        // AndroidLifecycleScopeProvider disposes at the event that matches the one current when
        // subscribing: a call from onCreate ends at onDestroy, while a call after onResume, such
        // as from a click, ends at onPause.
        RetrofitUtil.getFmbApiService()
                .getActivityDetail(getCurrentUID(),"104629")
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<MyTestNormal>(MyTest_normalActivity.this){
                    @Override
                    public void onSuccess(MyTestNormal response) {
                        // On success, tvTitle gets info's title and ivImg gets info's banner, with
                        // R.drawable.image_default1 passed to the loadImg overload.
                        tvTitle.setText(response.getInfo().getTitle());
                        loadImg(MyTest_normalActivity.this, response.getInfo().getBanner(),ivImg, R.drawable.image_default1);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
}
