/*
 * Shows the user's saved traveller identity records, fetched from the server, and lets the user
 * pick exactly needCert of them to return to the calling screen. onCreate reads the caller's
 * extras and any earlier picks, builds the views, then loaddata posts a request; MyHandler passes
 * the reply to after_loaddata, which rebuilds the adapter list. Taps on rows toggle entries in
 * checkedInfo, which drives both the title counter and each row's checkbox. Add and edit go
 * through IdentityAddActivity and come back in onActivityResult, which adjusts the picks and
 * reloads. The submit row returns the picks under "cert" only when their count equals needCert.
 */
package com.bradatra.fumubang.activity.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CertListInfo;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IdentityCardActivity extends XListviewBaseActivity implements View.OnClickListener{
	
	
	ListView_identityAdapter listview_identityadapter = new ListView_identityAdapter();
	Handler mainHandler= new MyHandler(this);
	/**
	 * View-type ids returned by getItemViewType; each must stay below the 5 that getViewTypeCount
	 * reports.
	 */
	private static final int ADD_CERT = 100;
	private static final int EDIT_CERT = 101;
	private int type_identity = 1;
	private int type_intro = 2;
	private int type_submit = 3;
	private boolean showSubmitButton = false; 
	/**
	 * Records currently picked, in the order they were picked; contains and remove rely on
	 * IdentityInfo's equals.
	 */
	ArrayList<Parcelable> checkedInfo = new ArrayList<Parcelable>();
	
	/**
	 * Set to false when the reply has a blank cert_desc, and nothing sets it back to true.
	 */
	private boolean showintro = true;
	/**
	 * Lowered only while getView sets a checkbox's state from code.
	 */
	private boolean checkListening = true;
	
	LayoutInflater inflater;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	Button button_headbar_right;
	
	XListView listView_identity;
	
	private static final int API_USER_GET_USER_CERT = 200;
	
	/**
	 * Required number of travellers; stays 0 if the caller sends none.
	 */
	int needCert = 0;
	String aid = "";
	int nowCert = 0;
	String suite_id;
	/**
	 * Stays null until the first reply arrives, so the add button does nothing before then.
	 */
	CertListInfo certListInfoData;
	private String cert_desc;
	private String index;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_card);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Only cert_desc is read without a key check; the other fields keep their defaults when
		// their key is absent.
		Bundle b = getIntent().getExtras();
		cert_desc = b.getString("cert_desc");
		if(b.containsKey("index")){
			index = b.getString("index");
		}
		if(b.containsKey("needCert")){
			needCert = b.getInt("needCert");
		}
		if(b.containsKey("aid")){
			aid = b.getString("aid");
		}
		if(b.containsKey("suite_id")){
			suite_id = b.getString("suite_id");
		}
		
		// Picks made on an earlier visit are restored, so they show as checked once the list
		// loads.
		if(b.containsKey("checkedInfo")){
			ArrayList<Parcelable> previouslyChecked = b.getParcelableArrayList("checkedInfo");
			if(!previouslyChecked.isEmpty()){
				checkedInfo.addAll(previouslyChecked);
			}
		}
		
		initView();

		initListener();
		
		pageno = 1;
		// The title is set before loading, so it counts the restored picks at once.
		updateTitle();
		loaddata();
	}
	
	private void updateTitle(){
		// With one record picked and needCert 2, the title ends in "(1/2)".
		nowCert = checkedInfo.size();
		textView_headbartitle.setText("选择出行人("+nowCert + "/" + needCert+")");
	}
	
	void initView(){
		listView_identity = (XListView) findViewById(R.id.listView_identity);
		
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		
		textView_headbartitle.setText("选择出行人");
		button_headbar_right.setText(getString(R.string.txt532));
		button_headbar_right.setVisibility(View.VISIBLE);
	}
	
	void initListener(){
		button_headbar_right.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		
		initXlist();
		listView_identity.setAdapter(listview_identityadapter);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cert_cell: {
			
				// If the tapped view carries no holder, the tap is ignored.
				ListView_identityViewHolder holder = (ListView_identityViewHolder) v.getTag();
				if (holder != null) {
					IdentityInfo identy = holder.data;
					// A record with a blank certificate number cannot be picked; it must be
					// completed through edit first.
					if(StringUtil.isblank(identy.getCert_no())){
						toast("信息不全请完善");
					}else{
						// This toggle adds with no cap, so the count can go above needCert; the
						// submit check catches that.
						if (checkedInfo.contains(identy)) {
							checkedInfo.remove(identy);
						} else {
							addInfo(identy);
						}
						updateTitle();
						listview_identityadapter.notifyDataSetChanged();
					}
				}

			}
			break;
		case R.id.imageView_headback: {
			super.onBackPressed();
			break;
		}
		case R.id.imageview_edit_cert: {
			
				// The edit screen gets the record and its pid in the intent, while the certificate
				// type list and the record's certs go through static fields on
				// IdentityAddActivity.
				IdentityInfo tag = (IdentityInfo) v.getTag();
				Intent intent = new Intent(getThisActivity(),IdentityAddActivity.class);
				intent.putExtra("editCert", (Parcelable) tag);
				intent.putExtra("pid", tag.getPid());
				IdentityAddActivity.activity_cert_type_arr = certListInfoData.getList().getActivity_cert_type_arr();
				IdentityAddActivity.editCerts = tag.getCerts();
				startActivityForResult(intent, EDIT_CERT);

			}
			break;
		case R.id.button_headbar_right: {
			if(certListInfoData == null){
				break;
			}
			Intent intent = new Intent(getThisActivity(),IdentityAddActivity.class);
			if(StringUtil.isnotblank(suite_id))
				intent.putExtra("suite_id", suite_id);
			// editCerts is cleared so the add screen does not show certs left over from an earlier
			// edit.
			IdentityAddActivity.activity_cert_type_arr = certListInfoData.getList().getActivity_cert_type_arr();
			IdentityAddActivity.editCerts = null;
			startActivityForResult(intent, ADD_CERT);
			break;
		}
		case R.id.button_submit_identy: {
			// The count must match exactly; with needCert 2 and three picks, the second toast
			// shows and nothing is returned.
			if(checkedInfo.size() < needCert){
				toast(getString(R.string.txt551,""+needCert));
				return;
			}
			if(checkedInfo.size() > needCert){
				toast("只需要选择" + needCert + "个出行人信息,请去掉多余的出行人信息");
				return;
			}
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("cert", checkedInfo);
			// index is passed back only if the caller sent one, so the caller can tell which slot
			// the picks are for.
			if(StringUtil.isnotblank(index)){
				intent.putExtra("index", index);
			}
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		
		if(requestCode == ADD_CERT && resultCode == Activity.RESULT_OK){
			Bundle b = result.getExtras();
			IdentityInfo newAdd = b.getParcelable("newadd");
			// A new record is picked automatically only while there is still room; after that the
			// list is reloaded from the server.
			if(checkedInfo.size() < needCert){
				checkedInfo.add(newAdd);
			}
			
			updateTitle();
			loaddata();
		}
		if(EDIT_CERT == requestCode && resultCode == Activity.RESULT_OK){
			Bundle b = result.getExtras();
			IdentityInfo changedInfo = b.getParcelable("newadd");
			// Old copies are matched by id and removed, because the edited copy is a new object;
			// the edited record is then added again if there is room, so editing an unpicked
			// record can also pick it.
			Iterator<Parcelable> iter = checkedInfo.iterator();
			while(iter.hasNext()){
				IdentityInfo checked = (IdentityInfo)iter.next();
				if(changedInfo.getId().equals(checked.getId())){
					iter.remove();
				}
			}
			if(checkedInfo.size() < needCert){
				checkedInfo.add(changedInfo);
			}
			updateTitle();
			loaddata();
		}
	}
	
	/**
	 * No cap and no duplicate check here; callers must check membership first.
	 */
	public void addInfo(Parcelable o){
			this.checkedInfo.add(o);
	}


	/**
	 * Rows are kept in this order: a blank intro placeholder at position 0 when cert_desc is
	 * present, then the passenger records, then a blank submit placeholder when there is at least
	 * one passenger.
	 */
	class ListView_identityAdapter extends BaseAdapter {
		public List<IdentityInfo> adapterlist = new ArrayList<IdentityInfo>();

		public int getItemViewType(int position) {
			// The intro check comes first, so a list holding only the intro row shows it as intro
			// rather than as a submit row.
			if (position == 0 && showintro) {
				return type_intro;
			}
			if(position == adapterlist.size() -1){
				return type_submit;
			}
			return type_identity;
		}

		public int getViewTypeCount() {
			return 5;
		}

		public int getCount() {
			return adapterlist.size();
		}

		public Object getItem(int position) {
			return adapterlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because view types are declared, a recycled convertView always has the same type as the
		 * row, so its holder has the fields that type needs.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			IdentityInfo data = adapterlist.get(position);
			int type = getItemViewType(position);
			ListView_identityViewHolder holder;
			if (convertView == null) {
				holder = new ListView_identityViewHolder();
				if (type == type_identity) {
					convertView = inflater.inflate(R.layout.item_identity, null);
					holder.view = convertView;
					holder.ll_cert_cell = convertView.findViewById(R.id.ll_cert_cell);
					holder.textview_name = (TextView) holder.view.findViewById(R.id.textview_name);
					holder.imageview_edit_cert = (ImageView) holder.view.findViewById(R.id.imageview_edit_cert);
					holder.textview_identity_no = (TextView) holder.view.findViewById(R.id.textview_identity_no);
					holder.checkBox_check_identity = (CheckBox) holder.view.findViewById(R.id.checkBox_check_identity);
					
				} else if (type == type_submit) {
					convertView = inflater.inflate(R.layout.item_identity_submit,null);
					Button button = (Button) convertView.findViewById(R.id.button_submit_identy);
					button.setOnClickListener(IdentityCardActivity.this);
					holder.view = convertView;
				}else if (type == type_intro) {
					convertView = inflater.inflate(R.layout.item_identity_intro,null);
					TextView textview_cert_desc = (TextView) convertView.findViewById(R.id.textview_cert_desc);
					textview_cert_desc.setText(cert_desc);
					holder.view = convertView;
				}
				
				convertView.setTag(holder);
			} else {
				holder = (ListView_identityViewHolder) convertView.getTag();
			}
			
			// Placeholder rows also get their blank IdentityInfo, but only identity rows read it.
			holder.data = data;
			if (type == type_identity) {
				holder.textview_identity_no.setText(data.getCert_no());
				if(StringUtil.isblank(data.getCert_no())){
					holder.textview_identity_no.setText("*信息不全请完善");
					holder.textview_identity_no.setTextColor(IdentityCardActivity.this.getResources().getColor(R.color.c_ff6600));
				}else{
					holder.textview_identity_no.setTextColor(IdentityCardActivity.this.getResources().getColor(R.color.c_333333));
				}
				holder.textview_name.setText(data.getName());
				// The checkbox only shows whether the record is in checkedInfo; it is made
				// unclickable below so taps reach the row instead.
				if (checkedInfo.contains(data)) {
					checkListening = false;
					holder.checkBox_check_identity.setChecked(true);
					checkListening = true;
				} else {
					checkListening = false;
					holder.checkBox_check_identity.setChecked(false);
					checkListening = true;
				}
				// Listeners and tags are set again on every bind, so a recycled row points to its
				// current record and not the one it showed before.
				holder.ll_cert_cell.setOnClickListener(IdentityCardActivity.this);
				holder.checkBox_check_identity.setClickable(false);
				holder.checkBox_check_identity.setTag(data);
				holder.imageview_edit_cert.setOnClickListener(IdentityCardActivity.this);
				holder.imageview_edit_cert.setTag(data);
			}
			return holder.view;
		}
	}

	class ListView_identityViewHolder {
		public View view;
		public View ll_cert_cell;
		public TextView textview_name;
		public ImageView imageview_edit_cert;
		public TextView textview_identity_no;
		public CheckBox checkBox_check_identity;
		public IdentityInfo data;
	}

	@Override
	protected void hideNoDataInfo() {
	}

	@Override
	protected void showNoDataInfo() {
	}

	@Override
	protected XListView getXListView() {
		return listView_identity;
	}

	@Override
	protected List getListViewData() {
		return this.listview_identityadapter.adapterlist;
	}

	@Override
	protected void loaddata() {
		// suite_id is sent even when the caller gave none.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("uid",getCurrentUID());
		params.put("aid",aid);
		params.put("suite_id",suite_id);
		apiPost(FMBConstant.API_USER_GET_USER_CERT,params,mainHandler,API_USER_GET_USER_CERT);
	}

	
	/**
	 * Static, and holds the activity only through a weak reference, so a reply that arrives late
	 * does not keep a closed screen alive; such a reply is dropped.
	 */
	private static class MyHandler extends Handler {
        private final WeakReference<IdentityCardActivity> holder; 
        public MyHandler(IdentityCardActivity instance) {  
            holder = new WeakReference<IdentityCardActivity>(instance);  
        }  
        @Override  
        public void handleMessage(Message msg) {
        	IdentityCardActivity instance = holder.get();
            if (instance != null) {
            	
            	if(API_USER_GET_USER_CERT == msg.what){
    				instance.after_loaddata(msg);
    			}
            }
            
        }
	}
	protected void after_loaddata(Message msg){
		new DoBusinessjob(){
			@Override
			public void doBusinessjob(String jsonString,JSONObject response){
				// The parsed reply is kept so that add and edit can reuse its certificate type
				// list.
				CertListInfo certListInfo = JSON.parseObject(jsonString, CertListInfo.class);
				IdentityCardActivity.this.certListInfoData = certListInfo;
				List<IdentityInfo> data = certListInfo.getList().getPassengers();
				// The list is cleared and rebuilt on every reply, so reloading after add or edit
				// does not repeat rows.
				getListViewData().clear();
				if(StringUtil.isblank(cert_desc)){
					showintro = false;
				}else{
					getListViewData().add(new IdentityInfo());
				}
				
				getListViewData().addAll(data);
				// With no passengers there is no submit row, so the list holds at most the intro
				// row.
				if(data.size() > 0){
					showSubmitButton = true;
					getListViewData().add(new IdentityInfo());
				}
				listview_identityadapter.notifyDataSetChanged();
				
			}

			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
				getXListView().setPullLoadEnable(false);
				
			}
		}.dojob(msg,getThisActivity());
	}
	
	/**
	 * Ignores null or any object that is not an IdentityInfo; it updates the title but does not
	 * refresh the list, so the checkboxes change only on the next redraw.
	 */
	public void operateCertInfo(boolean checked,Object obj){
		if(obj == null || !(obj instanceof IdentityInfo)){
			return;
		}
		if(checked){
			addInfo((Parcelable)obj);
		}else{
			checkedInfo.remove((Parcelable)obj);
		}
		updateTitle();
	}
}
