/*
 * Shows the signed-in user's saved travellers as a list topped by an "add" row, and lets each
 * traveller be opened for editing or deleted by swiping. onStart shows a spinner and posts a load
 * request; the reply comes back through MyHandler with code 1001, and after_loaddata fills the
 * adapter's shared list. A delete posts with code 1002 and remembers the row in nowDel.
 * after_delCert removes that row only when the server answers status "1". Position 0 is always
 * drawn as the add row, backed by a placeholder entry whose pid is "-100".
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SwipeLayout;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.activity.longtour.domain.LongtourCertInfo;
import com.bradatra.fumubang.activity.longtour.domain.LongtourIDType;
import com.bradatra.fumubang.util.StringUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMyContact extends Fragment implements View.OnClickListener
{
	/**
	 * Server replies are delivered here and routed by msg.what to after_loaddata or after_delCert.
	 */
	Handler mainHandler = new MyHandler(this);
	private BaseActivity baseFragmentActivity;
@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	// The host must be a BaseActivity or this cast throws; getThisActivity, apiPost and
	// getCurrentUID all depend on it.
	baseFragmentActivity = (BaseActivity) activity;
}
private View rootview;
LayoutInflater inflater;
@Override
public View onCreateView(LayoutInflater inflaterX, ViewGroup container,
		Bundle savedInstanceState) {
	// The inflated tree is kept across view recreation, so later calls return the same views
	// instead of inflating new ones.
	if (rootview == null) {
		inflater = inflaterX;
		rootview = inflater.inflate(R.layout.my_home_contact, null);
	}
	 // Because rootview is reused, binding views and setting the adapter happen only once per
	 // fragment instance.
	 if(!loaddataflag)
	    {
		 	loaddataflag = true;
	    	initview(rootview);
	    	initListener();
	    }
	 // A reused rootview can still be attached to its previous container; detaching it lets the
	 // framework add it again without an "already has a parent" error.
	 ViewGroup parent = (ViewGroup) rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}
	return rootview;
}
ListView listview_contact;
private CircularProgressBar loading;
private boolean loaddataflag;
private void initListener() {
}
private void initview(View rootview2) {
	loading = (CircularProgressBar)rootview2.findViewById(R.id.loading);
	listview_contact = (ListView)rootview2.findViewById(R.id.listview_contact);
	listview_contact.setAdapter(listview_contactadapter);
}
@Override
public void onStart() {
	super.onStart();
	// onStart runs every time the fragment becomes visible, so the list is reloaded after
	// returning from ContactOperateActivity and picks up adds and edits.
	loading.setVisibility(View.VISIBLE);
	loaddata();
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	// Row containers also get this listener when their views are created, but getView replaces it
	// before returning, so in practice only the add button reaches this switch.
	case R.id.btn_add_contact:
		Intent i = new Intent(getThisActivity(),
				ContactOperateActivity.class);
		// ContactOperateActivity is opened with type 201 for adding; editing uses 202 and also
		// carries the traveller.
		i.putExtra("type", 201);
		startActivity(i);
		break;
	}
}
protected BaseActivity getThisActivity() {
	return baseFragmentActivity;
}
Listview_contactAdapter listview_contactadapter = new Listview_contactAdapter();
/**
 * Uses two view types: the add row at position 0 and a swipeable traveller row everywhere else.
 */
class Listview_contactAdapter extends BaseAdapter
{
	/**
	 * Shared list: after_loaddata replaces its contents, finaldo inserts the placeholder, and
	 * after_delCert removes deleted rows.
	 */
	public List<LongtourCertInfo> adapterlist = new ArrayList<LongtourCertInfo>();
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
	public int getItemViewType(int position) {
		// Position 0 is assumed to hold the placeholder that finaldo inserts, so a real traveller
		// never appears there.
		if(position==0)return 0;
		return 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final int type = getItemViewType(position);
		final LongtourCertInfo data = adapterlist.get(position);
		Listview_contactViewHolder vh = null;
		// With two view types, a recycled convertView always has the same type as this position,
		// so its holder has the fields this branch uses.
		if (convertView == null) {
			vh = new Listview_contactViewHolder();
			if (type == 0) {
				view = inflater.inflate(R.layout.item_my_contact_add, null);
				vh.btn_add_contact = (Button) view
						.findViewById(R.id.btn_add_contact);
			} else {
				view = inflater.inflate(R.layout.item_my_contact_item, null);
				vh.swipe = (SwipeLayout)view.findViewById(R.id.swipe);
				vh.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
				vh.btn_delete = (Button) vh.swipe
						.findViewById(R.id.btn_delete);
				vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
				vh.tv_ename = (TextView) view.findViewById(R.id.tv_ename);
				vh.tv_people_type = (TextView) view
						.findViewById(R.id.tv_people_type);
				vh.tv_shenfenzheng = (TextView) view
						.findViewById(R.id.tv_shenfenzheng);
				vh.tv_huzhao = (TextView) view.findViewById(R.id.tv_huzhao);
				vh.tv_cellphone = (TextView) view
						.findViewById(R.id.tv_cellphone);
				vh.img_modify = (ImageView) view.findViewById(R.id.img_modify);
				vh.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
				vh.ll_container.setOnClickListener(FragmentMyContact.this);
			}
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (Listview_contactViewHolder) view.getTag();
		}
		// a row view shown again for another traveller (after a delete) starts closed
		if (type != 0 && vh.data != data) vh.swipe.close(false, false);
		vh.data = data;
		if (type == 0) {
			vh.btn_add_contact.setOnClickListener(FragmentMyContact.this);
		} else {
			vh.tv_name.setText(data.getName());
			// With first name "Li" and last name "Wei" the line reads "Li Wei"; the last name is
			// appended only when both parts are non-blank.
			if(StringUtil.isnotblank(data.getFirst_name())||StringUtil.isnotblank(data.getLast_name()))
			{
				vh.tv_ename.setVisibility(View.VISIBLE);
				String ename = data.getFirst_name();
				if(StringUtil.isnotblank(ename)&&StringUtil.isnotblank(data.getLast_name()))
				{
					ename +=" " +data.getLast_name();
				}
				vh.tv_ename.setText(ename);
			}
			else
			{
				vh.tv_ename.setVisibility(View.GONE);
			}
			vh.tv_people_type.setVisibility(View.GONE);
			// Each certificate line shows the type name, a full-width space, then the number, and
			// is hidden when that certificate is missing or its number is blank.
			CertsEntity shenfenzheng = data.queryIDType(LongtourIDType.getTypenameShenfenzheng());
			if(shenfenzheng != null && StringUtil.isnotblank(shenfenzheng.getCert_no()))
			{
				vh.tv_shenfenzheng.setVisibility(View.VISIBLE);
				vh.tv_shenfenzheng.setText(LongtourIDType.getTypenameShenfenzheng() + "　"+shenfenzheng.getCert_no());
			}
			else
			{
				vh.tv_shenfenzheng.setVisibility(View.GONE);
			}
			CertsEntity huzhao = data.queryIDType(LongtourIDType.getTypenameHuzhao());
			if(huzhao != null && StringUtil.isnotblank(huzhao.getCert_no()))
			{
				vh.tv_huzhao.setVisibility(View.VISIBLE);
				vh.tv_huzhao.setText(LongtourIDType.getTypenameHuzhao()+"　"+huzhao.getCert_no());
			}
			else
			{
				vh.tv_huzhao.setVisibility(View.GONE);
			}
			if(StringUtil.isnotblank(data.getPhone_num()))
			{
				vh.tv_cellphone.setVisibility(View.VISIBLE);
				vh.tv_cellphone.setText(getString(R.string.txt194)+data.getPhone_num());
			}
			else
			{
				vh.tv_cellphone.setVisibility(View.GONE);
			}
			// The delete listener reads the traveller from the button's tag, so the recycled
			// button always deletes the row it currently shows.
			vh.btn_delete.setTag(data);
			vh.btn_delete.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					LongtourCertInfo tag = (LongtourCertInfo)v.getTag();
					delCert(tag);
				}});
			vh.img_modify.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getThisActivity(), ContactOperateActivity.class);
					// Passing the traveller as an extra requires LongtourCertInfo to be
					// Serializable or Parcelable.
					i.putExtra("mycenter_modify", data);
					i.putExtra("type", 202);
					startActivity(i);
				}});
			vh.ll_container.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getThisActivity(), ContactOperateActivity.class);
					i.putExtra("mycenter_modify", data);
					i.putExtra("type", 202);
					startActivity(i);
				}});
		}
		return view;
	}
}
void loaddata()
{
	HashMap<String, String> nameValuePairs = new HashMap<String, String>();
	nameValuePairs.put("uid", getThisActivity().getCurrentUID());
	// The reply is posted to mainHandler with what = 1001, which sends it to after_loaddata.
	getThisActivity().apiPost(
			FMBConstant.API_USER_GET_USER_CERT_PASSENGER, nameValuePairs,
			mainHandler, 1001);
}
protected void after_loaddata(Message msg) {
	DoBusinessjob job = new DoBusinessjob() {
		@Override
		public void doBusinessjob(String result, JSONObject object) {
			// The list is replaced only on status "1". On any other reply the previous entries
			// stay in place.
			if(object.containsKey("status")&&"1".equals(object.getString("status")))
			{
				 List<LongtourCertInfo> list = JSON.parseObject(object.getJSONArray("list").toJSONString(), new TypeReference<List<LongtourCertInfo>>() {});
				listview_contactadapter.adapterlist.clear();
				listview_contactadapter.adapterlist.addAll(list);
			}
		}

		@Override
		public void finaldo() {
			// placeholder entry rendered as the "add contact" row at position 0
			LongtourCertInfo con = new LongtourCertInfo();
			con.setPid("-100");
			// The placeholder is inserted only when position 0 does not already hold it. For
			// example, a successful load of 3 travellers gives [placeholder, t1, t2, t3]. A later
			// failed reload leaves that list unchanged, and this check prevents a second add row.
			if(!(!listview_contactadapter.adapterlist.isEmpty() && "-100".equals(listview_contactadapter.adapterlist.get(0).getPid())))
			{
				listview_contactadapter.adapterlist.add(0, con);
			}
			listview_contactadapter.notifyDataSetChanged();
			// Hides the spinner that onStart made visible.
			loading.setVisibility(View.GONE);
		}};
	job.dojob(msg, getThisActivity());
}
/**
 * The traveller whose delete request is still pending; null when none is pending.
 */
private LongtourCertInfo nowDel;
private void delCert(LongtourCertInfo tag) {
	// Only one pending delete is tracked. A second tap before the reply arrives is ignored.
	if (nowDel != null) return;
	nowDel = tag;
	HashMap<String, String> nameValuePairs = new HashMap<String, String>();
	nameValuePairs.put("uid", getThisActivity().getCurrentUID());
	nameValuePairs.put("passenger_id", tag.getPid());
	getThisActivity().apiPost(
			FMBConstant.API_USER_DEL_USER_CERT_PASSENGER, nameValuePairs,
			mainHandler, 1002);
}
protected void after_delCert(Message msg) {
	DoBusinessjob job = new DoBusinessjob() {
		@Override
		public void doBusinessjob(String result, JSONObject object) {
			if(object.containsKey("status")&&"1".equals(object.getString("status")))
			{
				// nowDel is the same object the delete button took from this list through its tag,
				// so remove finds the matching entry.
				listview_contactadapter.adapterlist.remove(nowDel);
				listview_contactadapter.notifyDataSetChanged();
			}
		}

		@Override
		public void finaldo() {
			// Clearing nowDel lets delCert accept the next delete.
			nowDel = null;
		}
		};
	job.dojob(msg, getThisActivity());
}
/**
 * Static, and holds the fragment only weakly, so queued replies do not keep a discarded fragment
 * alive. If the fragment has been collected, the reply is dropped.
 */
private static class MyHandler extends Handler {
    private final WeakReference<FragmentMyContact> holder; 
    public MyHandler(FragmentMyContact login) { 
        holder = new WeakReference<FragmentMyContact>(login); 
    }
    @Override
    public void handleMessage(Message msg) 
    {
    	FragmentMyContact activity = holder.get(); 
		if (activity != null) 
		{
			// These codes match the what values passed to apiPost in loaddata and delCert.
			switch (msg.what) {
			case 1001:
				activity.after_loaddata(msg);
				break;
			case 1002:
				activity.after_delCert(msg);
				break;
			}
		}
    }
}
/**
 * Only the fields for the row's own layout are filled: btn_add_contact for the add row, the rest
 * for traveller rows.
 */
class Listview_contactViewHolder {
	public Button btn_add_contact;
	public SwipeLayout swipe;
	public Button btn_delete;
	public TextView tv_name;
	public TextView tv_ename;
	public TextView tv_people_type;
	public TextView tv_shenfenzheng;
	public TextView tv_huzhao;
	public TextView tv_cellphone;
	public ImageView img_modify;
	/**
	 * The item last bound to this row; getView compares it to decide whether to close the swipe.
	 */
	public LongtourCertInfo data;
	public LinearLayout ll_container;
}
}
