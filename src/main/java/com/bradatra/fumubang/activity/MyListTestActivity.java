/*
 * Test screen that pages list data from the app API into a RecyclerView with pull-to-refresh and
 * load-more. Each load() asks for the current page with a page size of five. On success, page 1
 * replaces the adapter rows and later pages append, and the server's paging values go to the base
 * class's page(...). Refresh resets page to 1, and load-more stops without a request when
 * isHaveMore is false. isShowLoading is passed to each observer and is cleared after the first
 * load that completes without error.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.TestListData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class MyListTestActivity extends MyListBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created with the activity and inflates item_test for each row. Its data list is the one that
     * onSuccess clears and fills.
     */
    MyAdapter myAdapter = new MyAdapter(R.layout.item_test);


    /**
     * Passed to BaseObserver on every load. It stays true until a load completes without an error.
     */
    boolean isShowLoading = true;
    /**
     * Reset at the start of each load and set by onError, so onComplete can tell a failed load
     * from a good one.
     */
    boolean isLoadError = false;

    @BindView(R.id.btn_error)
    Button btnError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_test);
        ButterKnife.bind(this);

        // Refresh restarts from page 1. The rows are replaced only when that page arrives, so a
        // failed refresh keeps them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!isHaveMore) {
                    // There are no more pages, so the layout is told that and no request is sent.
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                refreshlayout.finishLoadMore();
                load();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myAdapter);

        load();

    }

    @Override
    protected void load() {
        super.load();
        // Assigned after super.load() on every call, so the request always uses a page size of
        // five.
        pageSize = 5;
        isLoadError = false;
        // page and pageSize become strings by concatenation; for example, page 2 with size 5 sends
        // "2" and "5".
        RetrofitUtil.getFmbApiService().getListData("37", "" + page, "" + pageSize, "3", "1")
                .compose(Transformer.<TestListData>switchSchedulers())
                .as(AutoDispose.<TestListData>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<TestListData>(this, isShowLoading) {
                    @Override
                    public void onError(String err) {
                        toast(err);
                        isLoadError = true;
                        // Refresh is finished on failure too, so the indicator does not stay up.
                        // The existing rows are kept.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(TestListData testListData) {
                        // Page 1 replaces the rows; later pages append.
                        if (page == 1) {
                            myAdapter.data.clear();
                        }
                        myAdapter.data.addAll(testListData.getTuan_list());
                        myAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // The server's page data and the page size as a string are handed to the
                        // base class's page(...).
                        page(testListData.getPage().getNum(), testListData.getPage().getPage() + "", pageSize + "");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // After a failed load isShowLoading stays true, so the next request passes
                        // true again.
                        if (!isLoadError) {
                            isShowLoading = false;
                            isLoadError = false;
                        }
                    }
                });
    }

    public static class MyAdapter extends MyBaseAdapter<TestListData.TuanListBean> {

        public MyAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBind(MyBaseViewHolder holder, TestListData.TuanListBean data, int position) {
            // Each row shows the item's name as title text and loads its banner into the image
            // view.
            holder.setText(R.id.tv_title, data.getAid_name());
            holder.loadImg(R.id.iv, data.getAid_banner());
        }
    }

    @OnClick(R.id.btn_error)
    public void onViewClicked() {
        // Integer division by zero throws ArithmeticException on every tap of the error button.
        int a = 3 / 0;
    }
}
