/*
 * Shows the current user's saved addresses in a list whose first row is an add button, fetches
 * them from the server each time the fragment starts, and deletes one on request. onStart empties
 * the adapter and posts a list request, and the reply returns through a handler as message 301.
 * That handler appends the parsed addresses and then puts a blank Address at index 0 to stand for
 * the add row. Tapping a row or its edit icon opens AddressAddActivity with that row's Address,
 * while a swipe-revealed delete button posts a delete request answered as message 302. The host
 * activity must be a BaseActivity, which supplies the user id and the posting call.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SwipeLayout;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AddressAddActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Address;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMyAddress extends Fragment implements
        View.OnClickListener {

    ListView listview_address;
    Listview_addressAdapter listview_addressadapter = new Listview_addressAdapter();

    private View rootview;
    /**
     * Keeps initview from running again when onCreateView is called a second time for the same
     * cached root view.
     */
    private boolean loaddataflag;
    private BaseActivity baseFragmentActivity;

    private CircularProgressBar loading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        baseFragmentActivity = (BaseActivity) activity;
    }

    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated only once and reused by later onCreateView calls, so the list
        // and its bound views survive.
        if (rootview == null) {
            this.inflater = inflater;
            rootview = inflater.inflate(R.layout.my_home_address, null);
        }

        if (!loaddataflag) {
            loaddataflag = true;
            initview(rootview);
            initListener();
        }

        // A reused root may still be attached to an earlier container, so it is detached first;
        // otherwise adding it again would throw the IllegalStateException addView raises for a
        // child that already has a parent.
        ViewGroup mvg = (ViewGroup) rootview.getParent();
        if (mvg != null) {
            mvg.removeView(rootview);
        }

        return rootview;
    }

    private void initview(View inflate) {
        listview_address = (ListView) inflate
                .findViewById(R.id.listview_address);
        listview_address.setAdapter(listview_addressadapter);

        loading = (CircularProgressBar) inflate.findViewById(R.id.loading);
    }

    private void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing here before the request means each start shows a fresh list instead of
        // appending to the old one; the placeholder row is added back only when the reply is
        // handled.
        listview_addressadapter.adapterlist.clear();
        listview_addressadapter.notifyDataSetChanged();
        queryAddresslist();
    }
    @Override
    public void onClick(View view) {
        // Row and edit-icon clicks find their Address through the holder that getView stores in
        // the view's tag; the add button needs no tag and opens the form empty.
        switch (view.getId()){
            case R.id.btn_add_contact:
                startActivity(new Intent(getThisActivity(),AddressAddActivity.class));
                break;
            case R.id.iv_edit:
            {
                Listview_addressViewHolder holder =
                        (Listview_addressViewHolder) view.getTag();
                AddressAddActivity.startWithEdit(getThisActivity(),holder.data);
            }
                break;
            case R.id.rl_item:
            {
                Listview_addressViewHolder holder =
                        (Listview_addressViewHolder) view.getTag();
                AddressAddActivity.startWithEdit(getThisActivity(),holder.data);
            }
                break;
        }
    }

    class Listview_addressViewHolder {
        public SwipeLayout swipe;
        public Button btn_add_contact;
        public View rl_item;
        public View btn_delete;
        public ImageView iv_edit;
        public Address data;

        public TextView textView_reciver;
        public TextView textView_phone;
        public TextView ic_default;
        public TextView textView_city;

    }

    class Listview_addressAdapter extends BaseAdapter {
        public List<Address> adapterlist = new ArrayList<>();

        /**
         * Two view types keep the add row and the address rows in separate recycling pools, so a
         * recycled convertView has the holder fields of its own type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is treated as the add row, which relies on finaldo having inserted the
            // blank placeholder there; the placeholder's own fields are never displayed.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int currentType = getItemViewType(position);

            Listview_addressViewHolder holder = null;
            final Address datamodel =
                    adapterlist.get(position);
            // Listeners for the edit icon and the row are attached once per inflated view, because
            // the fragment handles all such clicks and reads the item from tags that are refreshed
            // on every bind.
            if (convertView == null) {
                holder = new Listview_addressViewHolder();
                if (currentType == 0) {
                    convertView = inflater.inflate(R.layout.item_my_contact_add, null);
                    holder.btn_add_contact = (Button) convertView.findViewById(R.id.btn_add_contact);

                } else {
                    convertView = inflater.inflate(R.layout.item_addresslist, null);

                    holder.swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
                    holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
                    holder.btn_delete = holder.swipe.findViewById(R.id.btn_delete);
                    holder.textView_reciver = (TextView) convertView.findViewById(R.id.textView_reciver);
                    holder.textView_phone = (TextView) convertView.findViewById(R.id.textView_phone);
                    holder.ic_default = (TextView) convertView.findViewById(R.id.ic_default);
                    holder.textView_city = (TextView) convertView.findViewById(R.id.textView_city);
                    holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
                    holder.iv_edit.setOnClickListener(FragmentMyAddress.this);
                    holder.rl_item = convertView.findViewById(R.id.rl_item);
                    holder.rl_item.setOnClickListener(FragmentMyAddress.this);

                }
                convertView.setTag(holder);
            } else {
                holder = (Listview_addressViewHolder) convertView.getTag();
            }
            holder.data = datamodel;
            if (currentType == 0) {
                holder.btn_add_contact.setText(getString(R.string.txt196));
                holder.btn_add_contact.setOnClickListener(FragmentMyAddress.this);
            } else {
                // Tags are reset on every bind because a recycled row shows a different item: the
                // row and edit icon carry the holder, and the delete button carries the Address
                // itself.
                holder.rl_item.setTag(holder);
                holder.iv_edit.setTag(holder);
                holder.btn_delete.setTag(datamodel);
                // The badge is hidden first and shown again only when is_default is the string
                // "1", so a recycled row never keeps the badge from a previous item.
                holder.ic_default.setVisibility(View.GONE);
                holder.textView_reciver.setText(datamodel.getReceiver());
                holder.textView_phone.setText(datamodel.getMobile());

                if ("1".equals(datamodel.getIs_default())) holder.ic_default.setVisibility(View.VISIBLE);

                holder.textView_city.setText(
                        datamodel.getProvince_name() + datamodel.getCity_name() + datamodel.getArea_name() +
                                datamodel.getAddress());

                // A new listener is made on each bind, but it reads the Address from the button's
                // tag rather than capturing datamodel, so the current tag decides what gets
                // deleted.
                holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Address dm = (Address) v.getTag();
                        delAddress(dm);
                    }
                });
            }

            return convertView;
        }
    }

    protected BaseActivity getThisActivity() {
        return baseFragmentActivity;
    }

    Handler mainHandler = new MyHandler(this);

    /**
     * The handler is static and holds the fragment through a weak reference, so a pending reply
     * does not keep the fragment alive; a message that arrives after the fragment is collected is
     * dropped.
     */
    private static class MyHandler extends  Handler {
        private final WeakReference<FragmentMyAddress> holder;

        public MyHandler(FragmentMyAddress homepageFragment) {
            this.holder = new WeakReference<>(homepageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentMyAddress um = holder.get();
            if (um != null) {
                switch (msg.what) {
                    // These codes match the ones passed to apiPost in queryAddresslist and
                    // delAddress.
                    case 301:
                        um.after_queryAddresslist(msg);
                        break;
                    case 302:
                        um.after_delAddress(msg);
                        break;
                }
            }
        }
    };

    private void queryAddresslist(){
        HashMap<String, String> author_params = new HashMap<>();
        author_params.put("uid",  getThisActivity().getCurrentUID());
        loading.setVisibility(View.VISIBLE);
        getThisActivity().apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST,
                author_params, mainHandler, 301);
    }

    private void after_queryAddresslist(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonbject) {

                // The response's user_address array is re-serialized and parsed into Address
                // objects, which are appended after whatever the list already holds.
                List<Address> singleArray =
                        JSON.parseObject(jsonbject.getJSONArray("user_address").toJSONString(),
                                new TypeReference<List<Address>>(){});

                listview_addressadapter.adapterlist.addAll(singleArray);
            }

            // Hides the spinner and inserts the add-row placeholder at index 0, ahead of the
            // parsed addresses, then refreshes the list.
            @Override
            public void finaldo() {
                loading.setVisibility(View.GONE);
                listview_addressadapter.adapterlist.add(0,new Address());
                listview_addressadapter.notifyDataSetChanged();
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * The address most recently passed to delAddress; after_delAddress removes whatever this field
     * holds when the reply arrives.
     */
    private Address nowDelAddress;
    private void delAddress(Address da){
        this.nowDelAddress = da;
        HashMap<String, String> author_params = new HashMap<>();
        author_params.put("uid",  getThisActivity().getCurrentUID());
        author_params.put("address_id",  da.getAddress_id());
        author_params.put("act",  "del");
        getThisActivity().apiPost(FMBConstant.API_USER_SET_MY_ADDRESS,
                author_params, mainHandler, 302);
    }

    private void after_delAddress(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonbject) {

                // The item is removed locally only when the reply's status is the string success,
                // so a failed delete leaves the row in place.
                if(jsonbject.containsKey("status") && "success".equals(jsonbject.getString("status"))){
                    listview_addressadapter.adapterlist.remove(nowDelAddress);
                    listview_addressadapter.notifyDataSetChanged();
                }
            }
        }.dojob(msg, getThisActivity());

    }
}
