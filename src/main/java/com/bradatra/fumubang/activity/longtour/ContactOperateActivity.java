/*
 * Creates or edits a contact or passenger record (Chinese name, English names, phone, sex,
 * birthday, nationality and a list of identity documents) and posts it to the user-cert API. The
 * int extra "type" sets the page mode, and that mode decides which document rows are seeded, which
 * type names can be chosen, which endpoint is called and how the screen closes. Every document row
 * lives in the adapter's adapterlist, which the type dialog, the passport result, the validation
 * in sumbitNewContactInfo and buildTypeInfo all read and change. Server replies come back through
 * MyHandler by message code and are routed to the after_ methods. Modes 203 and 204 return the
 * saved record to the caller as a result extra.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.AddPassportActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.CertTypeInfo;
import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.activity.longtour.domain.CountryInfo;
import com.bradatra.fumubang.activity.longtour.domain.LongtourCertInfo;
import com.bradatra.fumubang.activity.longtour.domain.LongtourIDType;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog;
import com.bradatra.fumubang.util.IdcardUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click and radio-group listener, so header taps, row taps and sex changes
 * all arrive in onClick and onCheckedChanged.
 */
public class ContactOperateActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	View headbar ;
	ImageView imageView_headback;
	TextView textView_headbartitle;
	Button button_cancel,button_headbar_right;
	LinearLayout ll_cert_type_choose;
	LinearLayout ll_add_cert;
	
	LinearLayout ll_country_choose
	,ll_birthday_choose;
	TextView tv_country,tv_birthday,tv_add_new_contract
	;
	
	ExpandableListView listView_new_contact;
	MyClearableEditText myClearableEditText_phone,myClearableEditText_name
	,myClearableEditText_first_name
	,myClearableEditText_last_name
	;
	RadioButton ra_sex_nv;
	RadioButton ra_sex_nan;
	RadioGroup radio_sex;
	/**
	 * Its adapterlist is the one list of document rows. Code elsewhere in the activity adds,
	 * clears or edits rows in it directly and then must call notifyDataSetChanged so the list view
	 * shows the change.
	 */
	ListView_new_contactAdapter listview_new_contactadapter = new ListView_new_contactAdapter();
	
	/**
	 * data warper for current contracted
	 * */
	private LongtourCertInfo contractDomain;
	
	
	 /**
	  * Receives apiPost replies, and the what codes it switches on are the ones passed in
	  * addNewContact.
	  */
	 Handler mainHandler = new MyHandler(this);

	 
	 /**
	  * The handler is static and holds the activity only through a WeakReference, so a reply that
	  * arrives late does not keep a closed activity alive. The null check drops such replies.
	  */
	 private  static class MyHandler extends Handler{

		 private final WeakReference<ContactOperateActivity> holder; 
		 public MyHandler(ContactOperateActivity contact){
			 holder = new WeakReference<ContactOperateActivity>(contact);
		 }
		 
		 @Override
		 public void handleMessage(Message msg){
			 ContactOperateActivity contact = holder.get() ;
			 if (null != contact) {
				// Code 1001 follows an add, 1002 follows an edit and 1003 follows a base-info
				// load. Any other code is ignored.
				switch (msg.what) {
				case 1001:
					contact.after_addNewContact(msg);
					break;
				case 1002:
					contact.after_editContact(msg);
					break;
				case 1003:
					contact.after_loadBaseInfo(msg);
					break;

				default:
					break;
				}
			}
		 }
	 }
	/**
	 * Defaults to the label for sex code 2. It is read through the application object because
	 * field initializers run before the activity has its own context. Throughout the file, txt2008
	 * pairs with sex code 1 and txt2009 with code 2.
	 */
	String selectSex = RootApp.getRootApp().getString(R.string.txt2009);
	
	
	/**
	 * Used only to parse the stored birthday in popUpdateBirthday. current_choose_date stays empty
	 * until a birthday is picked, loaded from the record or derived from an ID-card number.
	 */
	SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * only keeep yyyy-MM-dd formate
	 * */
	String current_choose_date = "";
	
	/**
	 * Sent as the nationality parameter, and changed only through updateCountryInfo.
	 */
	String countryid = "";
	LayoutInflater inflater ;
	private TextView tv_now_type;
	HashMap<String , Integer> typeIDMap = new HashMap<String, Integer>();
	/**
	 * type
	 * 201 加联系人
	 * 202 修改联系人
	 * 203 编辑乘机人，返回修改后的乘机人
	 * 204 加乘机人，返回新增的乘机人
	 * */
	private int current_page_type = 0  ;
	/**
	 * Filled only by after_loadBaseInfo.
	 */
	private ArrayList<CertTypeInfo> baseInfo = new ArrayList<CertTypeInfo>();
	/**
	 * Age bounds from the caller. They are forwarded to the API only when not blank.
	 */
	String age_min = "";
	String age_max = "";	
	/**
	 * 进入购买的证件类型
	 * */
	private ArrayList<CertTypeInfo> certs ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longtour_contact_operate);
		// The extras may be absent, and each read checks for null and for the key. A missing
		// "type" leaves current_page_type at 0, and in that mode addNewContact sends nothing.
		Bundle paramsBundle = getIntent().getExtras();
		if(paramsBundle!= null && paramsBundle.containsKey("type")){
			current_page_type = paramsBundle.getInt("type");
		}
		if(paramsBundle!= null && paramsBundle.containsKey("age_min")){
			age_min = paramsBundle.getString("age_min");
		}
		if(paramsBundle!= null && paramsBundle.containsKey("age_max")){
			age_max = paramsBundle.getString("age_max");
		}
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// The extras are read before initView runs, because initView seeds an ID-card row only
		// when the page type is already 201.
		initView();
		initListener();
		/**
		 * setInfomation 
		 * */
		if(current_page_type == 204 || current_page_type == 203){
			//203 just in case
			certs= paramsBundle.getParcelableArrayList("certs");
		}
		
		// Editing through the fillinfo_modify extra keeps exactly one row. That row is a copy of
		// the first stored document, or a blank row of the first allowed type when the record has
		// no documents. Hiding the add button stops a second row from appearing.
		if(paramsBundle!= null && paramsBundle.containsKey("fillinfo_modify")){
			contractDomain = (LongtourCertInfo) paramsBundle.getSerializable("fillinfo_modify") ;
			modifyPublicDataConfig();
			if (contractDomain.getCerts().isEmpty()) {
				CertsEntity newCert = new CertsEntity();
				CertTypeInfo ctt = certs.get(0);
				newCert.setCert_type(ctt.getKey());
				newCert.setTypeName(ctt.getValue());
				listview_new_contactadapter.adapterlist.add(newCert)
				;
			}else {
				listview_new_contactadapter.adapterlist.add(contractDomain.getCerts().get(0).copyIns())
				;
			}//end else
			ll_add_cert.setVisibility(View.GONE);
		}//end if 
		
		// For the mycenter_modify extra, documents with cert_type "100" are removed through the
		// iterator, since removing inside a for-each loop would throw
		// ConcurrentModificationException. Every remaining document then becomes an editable row.
		if(paramsBundle!= null && paramsBundle.containsKey("mycenter_modify")){
			
			contractDomain = (LongtourCertInfo) paramsBundle.getSerializable("mycenter_modify") ;
			Iterator<CertsEntity> iterator = contractDomain.getCerts().iterator();
			while (iterator.hasNext()) {
				CertsEntity next = iterator.next();
				if("100".equals(next.getCert_type())){
					iterator.remove();
				}
			}
			modifyPublicDataConfig();
			listview_new_contactadapter.adapterlist.addAll(contractDomain.getCerts());
		}
		// New passenger starts with a single row of the first allowed type. Both the name and the
		// key are set. The add button is hidden, so the type can only be swapped, never
		// added to.
		if (current_page_type == 204) {
			// certs must hold at least one entry here, because index 0 supplies the default type.
			String typeName = certs.get(0).getValue();
			CertsEntity newCert = new CertsEntity();
			newCert.setTypeName(typeName);
			newCert.setCert_type(certs.get(0).getKey());
			listview_new_contactadapter.adapterlist.add(newCert);
			listview_new_contactadapter.notifyDataSetChanged();
			ll_add_cert.setVisibility(View.GONE);
		}
		/**
		 * new contact or passenger: default nationality
		 * */
		if(current_page_type == 204 ||
				current_page_type == 201){
			// New records start with a fixed nationality name and id, and the country picker can
			// replace both.
			updateCountryInfo("中国大陆","45055");
		}
		/**
		 * if operate current type , set the country for current passenger
		 * */
		if(current_page_type == 203 ||
				current_page_type == 202){
			// Edits restore the stored nationality, so a resubmit keeps it unless the user changes
			// it.
			updateCountryInfo(contractDomain.getNationality_name(), contractDomain.getNationality());
		}
	}
	
	
	/**
	 * Hands the reply message to DoBusinessjob.dojob, whose callback replaces baseInfo with the
	 * reply's "data" array parsed as CertTypeInfo objects.
	 */
	protected void after_loadBaseInfo(Message msg) {
		
		DoBusinessjob job = new DoBusinessjob() {
			@Override
			public void doBusinessjob(String thisRequestTag, JSONObject json) {
				baseInfo =  JSON.parseObject(json.getJSONArray("data").toJSONString(), new TypeReference<ArrayList<CertTypeInfo>>() {})
				;
			}
		};
		job.dojob(msg, getThisActivity());
	}
	/**
	 * 乘机人编辑页面设置默认
	 * */
	private void modifyPublicDataConfig() {
		// Copies the stored record into the form and switches the title to txt199. Sex 1 checks
		// the first radio button and sex 2 the second, and any other value leaves selectSex at its
		// field default. The stored birthday becomes current_choose_date, so the ID-card birthday
		// check compares against it.
		myClearableEditText_name.getEdittext_input().setText(contractDomain.getName());
		textView_headbartitle.setText(getString(R.string.txt199));
		myClearableEditText_last_name.getEdittext_input().setText(contractDomain.getLast_name());
		
		myClearableEditText_first_name.getEdittext_input().setText(contractDomain.getFirst_name());
		myClearableEditText_phone.getEdittext_input().setText(contractDomain.getPhone_num());
		
		if(1 == contractDomain.getSex()){
			selectSex = getString(R.string.txt2008);
			((RadioButton)radio_sex.findViewById(R.id.ra_sex_nan)).setChecked(true);
		}//end if 
		if(2 == contractDomain.getSex()){
			selectSex = getString(R.string.txt2009);
			((RadioButton)radio_sex.findViewById(R.id.ra_sex_nv)).setChecked(true);
		}//end if 
		current_choose_date = contractDomain.getBirthday();
		tv_birthday.setText(contractDomain.getBirthday());
		contractDomain.preSetTypeInfo() 
		;
	}

	/**
	 * Binds the header and form views and sets the hints. For page 201 only, it adds one row named
	 * as the ID card with no cert_type. The adapter is attached after that, so the row is present
	 * on first layout.
	 */
	void initView(){
		headbar = findViewById(R.id.headbar)
		;
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback)
		;
		button_cancel = (Button) headbar.findViewById(R.id.button_cancel);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right)
		;
		
		textView_headbartitle.setText(getString(R.string.txt198));
		button_headbar_right.setVisibility(View.VISIBLE);
		button_headbar_right.setText(getString(R.string.txt220));
		ra_sex_nv = (RadioButton) findViewById(R.id.ra_sex_nv);
		ra_sex_nan = (RadioButton) findViewById(R.id.ra_sex_nan)
		;
		
		ll_add_cert = (LinearLayout) findViewById(R.id.ll_add_cert);
		
		ll_birthday_choose = (LinearLayout) findViewById(R.id.ll_birthday_choose);
		ll_cert_type_choose = (LinearLayout) findViewById(R.id.ll_cert_type_choose)
		;
		ll_country_choose = (LinearLayout) findViewById(R.id.ll_country_choose)
		;
		

		myClearableEditText_phone = (MyClearableEditText) findViewById(R.id.myClearableEditText_phone);
		myClearableEditText_last_name = (MyClearableEditText) findViewById(R.id.myClearableEditText_last_name)
		;
		myClearableEditText_name = (MyClearableEditText) findViewById(R.id.myClearableEditText_name);
		myClearableEditText_first_name = (MyClearableEditText) findViewById(R.id.myClearableEditText_first_name)
		;
		radio_sex = (RadioGroup)findViewById(R.id.radio_sex);
		
		tv_birthday = (TextView) findViewById(R.id.tv_birthday)
		;
		tv_add_new_contract  = (TextView) findViewById(R.id.tv_add_new_contract)
		;
		tv_country = (TextView) findViewById(R.id.tv_country);
		
		listView_new_contact = (ExpandableListView)findViewById(R.id.listView_new_contact)
		;
		listView_new_contact.setExpanded(true);
		myClearableEditText_name.getEdittext_input().setHint(getString(R.string.txt2050));
		myClearableEditText_last_name.getEdittext_input().setHint("LastName");
		myClearableEditText_first_name.getEdittext_input().setHint("FirstName");
		myClearableEditText_phone.getEdittext_input().setHint(getString(R.string.txt204))
		;
		if(current_page_type == 201){
			CertsEntity newCert = new CertsEntity();
			newCert.setTypeName(LongtourIDType.getTypenameShenfenzheng());
			listview_new_contactadapter.adapterlist.add(newCert);
		}
		listView_new_contact.setAdapter(listview_new_contactadapter)
		;
	}
	/**
	 * Every listener set here is the activity itself. Document rows set their own listeners in
	 * getView.
	 */
	void initListener(){
		button_cancel.setOnClickListener(this) ;
		button_headbar_right.setOnClickListener(this);
		ll_add_cert.setOnClickListener(this) ;
		ll_birthday_choose.setOnClickListener(this) ;
		imageView_headback.setOnClickListener(this) ;
		ll_country_choose.setOnClickListener(this)  ;
		radio_sex.setOnCheckedChangeListener(this)
		;
	}
	/**
	 * Submit runs the full validation in sumbitNewContactInfo, and back leaves without saving. The
	 * country picker opens with request code 101 and the current id, and its result is handled in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_headbar_right:
			sumbitNewContactInfo();
			break;
		case R.id.imageView_headback:
			super.onBackPressed()
			;
			break;
		case R.id.ll_add_cert:
			addNewType();
			break;
		case R.id.ll_birthday_choose:
			popUpdateBirthday();
			break;
		case R.id.ll_country_choose:
			Intent intent = new Intent( getThisActivity(),LongtourCountrySelectActivity.class);
			intent.putExtra("countryid", countryid)
			;
			startActivityForResult(intent, 101);
			break;
		
		}
	}
	/**
	 * Only RESULT_OK is handled. Code 101 replaces the nationality. Code 100 copies the passport
	 * screen's image, number, dates and issue address into the first row whose type name matches,
	 * leaving that row's type fields untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
		    if (requestCode == 101) {
		    	CountryInfo cty = data.getParcelableExtra("country");
		    	updateCountryInfo(cty.getName(), cty.getId());
		    }
		    if (requestCode == 100) {
		    	CertsEntity passportInfo = (CertsEntity) data.getSerializableExtra("passportInfo")
		    	;
		    	for (int i = 0; i < listview_new_contactadapter.adapterlist.size(); i++) {
		    		CertsEntity certsEntity = listview_new_contactadapter.adapterlist.get(i);
		    		if(passportInfo.getTypeName().equals(certsEntity.getTypeName())){
		    			certsEntity.setImgid(passportInfo.getImgid())
		    			;
		    			certsEntity.setImgurl(passportInfo.getImgurl());
		    			certsEntity.setCert_no(passportInfo.getCert_no());
		    			certsEntity.setStart_date(passportInfo.getStart_date());
		    			certsEntity.setEnd_date(passportInfo.getEnd_date());
		    			certsEntity.setCreate_address(passportInfo.getCreate_address());
		    			listview_new_contactadapter.notifyDataSetChanged();
		    			break;
		    		}//end if 
		    	}//end for
		    	
		    }
		}
	}
/**
 * 更新国籍显示
 * */
	private void updateCountryInfo(String string, String id) {
		tv_country.setText(string);
		countryid = id;
	}

	/**
	 * Appends a row named after the first type not yet used, with no cert_type set. When no type
	 * is left, the add button is hidden instead. For example, a row of type A with types [A, B, C]
	 * gives a new B row.
	 */
	private void addNewType(){
		List<String> canAddtypeNames = getNowAviableType();
		if(!canAddtypeNames.isEmpty()){
			CertsEntity newCert = new CertsEntity();
			newCert.setTypeName(canAddtypeNames.get(0));
			listview_new_contactadapter.adapterlist.add(newCert)
			;
			listview_new_contactadapter.notifyDataSetChanged()
			;
		}else {
			ll_add_cert.setVisibility(View.GONE)
			;
		}
	}
	/**
	 * 获得所有的可用的证件类型，插入到当前页面
	 * */
	private List<String> getNowAviableType() {
		// For modes 203 and 204, the choices are the caller's allowed certs minus the first row's
		// type name; List.remove drops only one occurrence. For other modes, the choices are the
		// full LongtourIDType list minus every name already shown. For example, allowed [A, B, C]
		// with row A gives [B, C].
		List<String> canAddtypeNames = new ArrayList<String>();
		/**
		 * if add new passenger for buy ticket
		 * */
		if(current_page_type == 204 || current_page_type == 203){
			for (int i = 0; i < certs.size(); i++) {
				canAddtypeNames.add(certs.get(i).getValue());
			}//end for 
			/**
			 * remove the type currently shown
			 * */
			canAddtypeNames.remove(listview_new_contactadapter.adapterlist.get(0).getTypeName())
			;
		} else{
			List<String> nowda = new ArrayList<String>();
			for (CertsEntity certsEntity : listview_new_contactadapter.adapterlist) {
				nowda.add(certsEntity.getTypeName());
			}//end for 
			for (int i = 0; i < LongtourIDType.getIns()
					.getCert_types().length; i++) {
				canAddtypeNames.add(LongtourIDType.getIns().getCert_types()[i]);
			}
			/**
			 * remove the already in the types
			 * */
			canAddtypeNames.removeAll(nowda)
			;
		}
		return canAddtypeNames;
	}
	/**
	 * 单个的类型选择
	 * @param data 需要更改的数据集对象
	 * */
	private void popTypeChoose(final CertsEntity data) {
		// Offers the same choices as addNewType. An empty list shows a toast and no dialog.
		final List<String> canAddtypeNames = getNowAviableType();
		if(canAddtypeNames.isEmpty()){
			toast("没有证件类型可以更换了");
			return ;
		}
		final View lisview = View.inflate(ContactOperateActivity.this, R.layout.dialog_list_choose, null);
		TextView textview_title = (TextView) lisview.findViewById(R.id.textview_title);
		ListView list_choose = (ListView) lisview.findViewById(R.id.list_choose);
		Button button_cancel = (Button) lisview.findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != diaChooseCertType) {
					diaChooseCertType.dismiss();
				}
				
			}
		});
		textview_title.setText(getString(R.string.txt224));
		// The dialog's own cancel button is hidden, so a pick from the list is the in-layout way
		// to close it.
		button_cancel.setVisibility(View.GONE)
		;
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, canAddtypeNames.toArray(new String[0]))
		;
		list_choose.setAdapter(adapter)
		;
		list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes canAddtypeNames, the same list that backs the ArrayAdapter, so
				// the two stay aligned.
				String typename = canAddtypeNames.get(position);
				
				/**
				 * if add new passenger for buy ticket
				 * */
				if (204 == current_page_type) {
					// Page 204: find the allowed type whose display value matches the pick, then
					// replace the whole list with one fresh row carrying both that name and its
					// key.
					CertTypeInfo targetIsTpre =  null;
					for (int i = 0; i < certs.size(); i++) {
						targetIsTpre = certs.get(i);
						if (typename.equals(targetIsTpre.getValue())) {
							break;
						}
					}
					CertsEntity newCert = new CertsEntity();
					newCert.setTypeName(typename);
					newCert.setCert_type(targetIsTpre.getKey());
					listview_new_contactadapter.adapterlist.clear()
					;
					listview_new_contactadapter.adapterlist.add(newCert)
					;
					listview_new_contactadapter.notifyDataSetChanged()
					;
				}else if (203 == current_page_type) {
					// Page 203: reuse the document the record already holds for that type, so its
					// number comes back. Otherwise build a new one, with key "100" for the '稍后提供'
					// name and the LongtourIDType typeIDMap value for any other name.
					CertsEntity cert = contractDomain.queryIDType(typename);
					if(cert == null){
						cert = new CertsEntity();
						cert.setTypeName(typename)
						;
						if ("稍后提供".equals(typename)) {
							cert.setCert_type("100")
							;
						} else {
							cert.setCert_type(LongtourIDType.getIns().typeIDMap.get(typename))
							;
						}
					}
					listview_new_contactadapter.adapterlist.clear()
					;
					listview_new_contactadapter.adapterlist.add(cert)
					;
					listview_new_contactadapter.notifyDataSetChanged()
					;
				}else {
					// Other pages rename the tapped row in place and clear its number, since the
					// old number belonged to the previous type.
					data.setTypeName(typename)
					;
					data.setCert_no("")
					;
				}
				listview_new_contactadapter.notifyDataSetChanged();
				if (null != diaChooseCertType) {
					diaChooseCertType.dismiss();
				}
			}
		});
		// requestWindowFeature has to be called before show. The layout size, transparent
		// background and content are then set on the shown dialog's window.
		diaChooseCertType = new Dialog(this)
		;
		diaChooseCertType.requestWindowFeature(Window.FEATURE_NO_TITLE)
		;
		diaChooseCertType.show()
		;
		diaChooseCertType.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
		;
		diaChooseCertType.getWindow().setBackgroundDrawableResource(R.color.transparent) ;
		diaChooseCertType.getWindow().setContentView(lisview) ;
	}
	private void sumbitNewContactInfo() {
		// Checks run in a fixed order, and each failure shows one toast and returns. Only the
		// first problem found is reported, and nothing is sent until every check passes.
		String contractNmae = myClearableEditText_name.getEdittext_input().getText().toString().trim();
		//name lenghth must between 2-6
		if (!StringUtil.isChinese(contractNmae) 
				|| contractNmae.length() > 6
				|| contractNmae.length() < 2 
				) {
			toast(getString(R.string.txt247));
			return ;
		}//end if 
		// The numbers typed for the passport, TYPENAME_GANGAO and TYPENAME_TAIWAN rows. If any one
		// of them is filled, both English names become mandatory and must be letters only.
		String hz = queryTypeValue(LongtourIDType.getTypenameHuzhao());
		String gat = queryTypeValue(LongtourIDType.TYPENAME_GANGAO);
		String ttz = queryTypeValue(LongtourIDType.TYPENAME_TAIWAN);
		
		String firstname = myClearableEditText_first_name.getEdittext_input().getText().toString()
		;
		String lastname = myClearableEditText_last_name.getEdittext_input().getText().toString()
		;
		if (StringUtil.isnotblank(hz) || StringUtil.isnotblank(gat) || StringUtil.isnotblank(ttz)) {
			if (StringUtil.isblank(firstname) || StringUtil.isblank(lastname)) {
				toast("因您填写了出境所需证件，请填写英文名，需与证件上英文名一致。");
				return ;
			}else {
				if (!firstname.matches("[a-zA-Z]+") || !lastname.matches("[a-zA-Z]+")) {
					toast(getString(R.string.txt228));
					return ;
				}//end if  except
			}
		}
		// Outside that case English names are optional, but a filled one must match [a-zA-Z]+. For
		// example, "Li Na" fails because of the space.
		if (StringUtil.isnotblank(firstname)) {
			if (!firstname.matches("[a-zA-Z]+")) {
				toast(getString(R.string.txt228));
				return ;
			}//end if  except
		}
		if (StringUtil.isnotblank(lastname)) {
			if (!lastname.matches("[a-zA-Z]+")) {
				toast(getString(R.string.txt228));
				return ;
			}//end if  except
		}
		String phoe= myClearableEditText_phone.getEdittext_input().getText().toString()
		;
		// Phone is optional, but a filled one must pass StringUtil.iscellphone.
		if (StringUtil.isnotblank(phoe)) {
			if (!StringUtil.iscellphone(phoe)) {
				toast(getString(R.string.txt1180));
				return ;
			}//end if 
		}
		// Without an ID-card number, a picked birthday is required. With one, the number must be
		// 18 characters long and pass IdcardUtils.validateIdCard18.
		String sfzNo = queryTypeValue(LongtourIDType.getTypenameShenfenzheng());
		if (StringUtil.isblank(sfzNo)) {
			if(StringUtil.isblank(current_choose_date)){
				toast(getString(R.string.txt227));
				return ;
			}
		}else {
			if(sfzNo.length() != 18 || !IdcardUtils.validateIdCard18(sfzNo)){
				toast(getString(R.string.txt231));
				return;
			}//end if 
		}
		
		/**
		 * 如果证件号码为身份证的则需要按身份证算法验证生日和性别
		 * */
		if(StringUtil.isnotblank(selectSex) && StringUtil.isnotblank(sfzNo)){
			// The character at index 16 of the ID number decides the expected sex: odd means the
			// txt2008 label and even means txt2009. A 3 there expects txt2008, and a mismatch with
			// the radio choice blocks the submit.
			String targetSex = "";
			int next = Integer.parseInt(sfzNo.substring(16, 17));
			if(next % 2== 1) targetSex = getString(R.string.txt2008);
			else targetSex = getString(R.string.txt2009);
			if (!targetSex.equals(selectSex)) {
				toast("您选择的性别与身份证不符");
				return ;
			}//end if 
		}
		// Index 6 to 13 of the ID number is the birth date as yyyyMMdd. A picked "1990-03-07" is
		// compared as "19900307".
		if(StringUtil.isnotblank(current_choose_date) && StringUtil.isnotblank(sfzNo)){
			if(!sfzNo.substring(6, 14).equals(current_choose_date.replace("-", ""))){
				toast(getString(R.string.txt230));
				return ;
			}
		}
		
		// When no date was picked, the birthday is built from the ID number, so "19900307" becomes
		// "1990-03-07".
		if (StringUtil.isblank(current_choose_date) && StringUtil.isnotblank(sfzNo)) {
			current_choose_date = sfzNo.substring(6,10)+"-"+sfzNo.substring(10,12)+"-"+sfzNo.substring(12,14)
			;
		}
		
		
		// Pages 201 and 202 with no rows may submit an empty cert list. In every other case at
		// least one row must survive buildTypeInfo.
		ArrayList<CertsEntity> sumbitInfo = buildTypeInfo(listview_new_contactadapter.adapterlist)
		;
		if ((!listview_new_contactadapter.adapterlist.isEmpty()) || 
				(201 != current_page_type && 202 != current_page_type)) {
			if(sumbitInfo.isEmpty()){
				toast("请填写任意一项的证件信息");
				return ;
			}//end if 
		}
		
		// Each passport row needs a number, an issue address and both dates, and "0000-00-00"
		// counts as an unset date.
		if(!listview_new_contactadapter.adapterlist.isEmpty()){
			for (CertsEntity certsEntity : listview_new_contactadapter.adapterlist) {
				if(LongtourIDType.getTypenameHuzhao().equals(certsEntity.getTypeName()))
						{
					if(StringUtil.isblank(certsEntity.getCert_no())){
						toast(getString(R.string.txt2046));
						return ;
					}
					if(StringUtil.isblank(certsEntity.getCreate_address())){
						toast(getString(R.string.txt2047));
						return ;
					}
					if(StringUtil.isblank(certsEntity.getStart_date()) || "0000-00-00".equals(certsEntity.getStart_date())){
						toast(getString(R.string.txt2048));
						return ;
					}
					if(StringUtil.isblank(certsEntity.getEnd_date()) || "0000-00-00".equals(certsEntity.getEnd_date())){
						toast(getString(R.string.txt2049));
						return ;
					}
						}//end if 
			}
		}//end if 
		addNewContact(contractNmae, firstname, lastname, phoe, sumbitInfo)
		;
	}

	/**
	 * Builds the form parameters. Sex, English names and age bounds are left out when empty, while
	 * birthday, phone and nationality are always sent, even when empty. The certs parameter
	 * carries the filtered rows as a JSON array.
	 */
	private void addNewContact(String contractNmae,String firstname ,String lastname,String phoe, ArrayList<CertsEntity> sumbitInfo) {
		
		
		HashMap<String, String> userpar = new HashMap<String, String>();
		userpar.put("uid", getCurrentUID());
		userpar.put("birthday", current_choose_date);
		userpar.put("name", contractNmae);
		userpar.put("nationality", countryid);
		if(getString(R.string.txt2008).equals(selectSex))
			userpar.put("sex", "1")
			;
		if(getString(R.string.txt2009).equals(selectSex))
			userpar.put("sex", "2")
			;
		userpar.put("phone_num", phoe)
		;
		if(StringUtil.isnotblank(firstname))
		userpar.put("first_name", firstname)
		;
		if(StringUtil.isnotblank(lastname))
		userpar.put("last_name", lastname)
		;
		if(StringUtil.isnotblank(age_max))
		userpar.put("age_max", age_max)
		;
		if(StringUtil.isnotblank(age_min))
		userpar.put("age_min", age_min)
		;
		String certs = JSON.toJSONString(sumbitInfo)
		;
		userpar.put("certs", certs)
;		Log.d("certsTest:",certs)
		;
		// Edits (202, 203) add passenger_id and reply with code 1002. Additions (201, 204) reply
		// with code 1001.
		if (202 == current_page_type || 203 == current_page_type) {
			userpar.put("passenger_id", contractDomain.getPid());
			apiPost(FMBConstant.API_USER_EDIT_USER_CERT_PASSENGER, 
					userpar, mainHandler, 1002);
		}
		if (201 == current_page_type || 204 == current_page_type) {
			
			apiPost(FMBConstant.API_USER_ADD_USER_CERT_PASSENGER, 
					userpar, mainHandler, 1001);
		}
	}

/**
 * Acts only when the reply's status is "1". Page 201 just closes. Page 204 parses cert_info,
 * copies passenger_id into pid and returns the record under the newcert extra with RESULT_OK.
 */
protected void after_addNewContact(Message msg) {
	
		DoBusinessjob job = new DoBusinessjob() {
			@Override
			public void doBusinessjob(String thisRequestTag, JSONObject json) {
				if (json.containsKey("status") && "1".equals(json.getString("status"))) {
					if (current_page_type == 201) {
						finish() 
						;
					}
					if(current_page_type == 204){
						Intent intent = new Intent()
						;
						LongtourCertInfo info= JSON.parseObject(json.getJSONObject("cert_info").toJSONString(), new TypeReference<LongtourCertInfo>() {
						})
						;
						info.setPid(info.getPassenger_id())
						;
						intent.putExtra("newcert", info)
						;
						setResult(RESULT_OK,intent) 
						;
						finish()
						;
					}//end if 204
				}
			}
		};
		job.dojob(msg, getThisActivity()) 
		;
	}
	/**
	 * Same pattern as after_addNewContact, for edits: page 202 closes, and page 203 returns the
	 * server's cert_info under the modifycert extra.
	 */
	protected void after_editContact(Message msg) {

	DoBusinessjob job = new DoBusinessjob() {
		@Override
		public void doBusinessjob(String thisRequestTag, JSONObject json) {
			if (json.containsKey("status") && "1".equals(json.getString("status"))) {
				if (current_page_type == 202) {
					finish() 
					;
				}//end if 
				if (current_page_type == 203) {
					//modify passenger data
					//report the update data to pay page
					Intent intent = new Intent()
					;
					LongtourCertInfo info= JSON.parseObject(json.getJSONObject("cert_info").toJSONString(), new TypeReference<LongtourCertInfo>() {
					})
					;
					info.setPid(info.getPassenger_id())
					;
					intent.putExtra("modifycert", info)
					;
					setResult(RESULT_OK, intent)
					;
					finish()
					;
				}//end if 203
			}
		}
	};
	job.dojob(msg, getThisActivity()) 
	;
}
	//生成最后的保存数据
	private ArrayList<CertsEntity> buildTypeInfo(List<CertsEntity> adapterlist) {
		// Chooses which rows are sent. For modes 203 and 204, a row is kept if its cert_type is
		// "100" or it has a number. For other modes, a row is kept if it has a number, an id or a
		// cert_type. For example, a new page-201 row with only a type name and no number is
		// dropped.
		ArrayList<CertsEntity> result = new ArrayList<CertsEntity>();
		for (CertsEntity certsEntity : adapterlist) {
			if(203 == current_page_type || 204 == current_page_type ){
				if("100".equals(certsEntity.getCert_type())){
					result.add(certsEntity);
				}else {
					if (StringUtil.isnotblank(certsEntity.getCert_no())) {
						result.add(certsEntity);
					}
				}
				continue;
			}
			if(StringUtil.isnotblank(certsEntity.getCert_no()) || 
					StringUtil.isnotblank(certsEntity.getId()) ||
					StringUtil.isnotblank(certsEntity.getCert_type())){
				result.add(certsEntity);
			}
		}
		return result;
	}
	private Dialog diaChooseCertType;

	/**
	 * Keeps selectSex in step with the radio group. sumbitNewContactInfo compares it with the ID
	 * card, and addNewContact maps it to "1" or "2".
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == ra_sex_nan.getId()) selectSex = getString(R.string.txt2008);
		if(checkedId == ra_sex_nv.getId()) selectSex = getString(R.string.txt2009);
	}
	 
	/**
	 * 生日的日期选择
	 * */
	void popUpdateBirthday(){
		/**
		 * 日期的滚轮组合选择
		 * */
		MyDatePickerWheelDialog.OnDateSetListener lis = new MyDatePickerWheelDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

				// Pads month and day to two digits so the result keeps the yyyy-MM-dd form. For
				// example, 1990, 3, 7 gives "1990-03-07".
				String temp_date = year + "-";
				if (monthOfYear < 10) {
					temp_date += "0" + monthOfYear + "-";
				} else {
					temp_date += monthOfYear + "-";
				}
				if (dayOfMonth < 10) {
					temp_date += "0" + dayOfMonth;
				} else {
					temp_date += dayOfMonth;
				}
				current_choose_date = temp_date;
				tv_birthday.setText(temp_date) ;
				tv_birthday.setTextColor(getResources().getColor(R.color.text_gray1)) ;
			}
		};
		// The earliest selectable date is 1 January, 120 years before now, and the latest is the
		// current moment. The year wheel covers the same span, from endyear-120 to endyear.
		Calendar minCalendar1910 = Calendar.getInstance(Locale.CHINA)
		;
		int endyear =   minCalendar1910.get(Calendar.YEAR)	;
		minCalendar1910.add(Calendar.YEAR, -120);
		minCalendar1910.set(Calendar.MONTH, 0);
		minCalendar1910.set(Calendar.DAY_OF_MONTH, 1);
		Date dateMin = minCalendar1910.getTime();
		Date dateMax = Calendar.getInstance(Locale.CHINA).getTime();
		Calendar minCalendar80 = Calendar.getInstance(Locale.CHINA)
		;
		// The wheel opens on 1 January ten years back, or on the already chosen birthday when
		// there is one.
		minCalendar80.add(Calendar.YEAR, -10);
		minCalendar80.set(Calendar.MONTH, 0);
		minCalendar80.set(Calendar.DAY_OF_MONTH, 1);
		if(StringUtil.isnotblank(current_choose_date)){
			minCalendar80.setTime(StringUtil.parseDateyyyyMMdd(current_choose_date))
			;
		}//end if 
		try {
			if(StringUtil.isnotblank(current_choose_date))
			minCalendar1910.setTime(sp.parse(current_choose_date))
			;
		} catch (Exception e) {
		}
		MyDatePickerWheelDialog myw = new MyDatePickerWheelDialog(this, lis,
				minCalendar80.get(Calendar.YEAR), minCalendar80.get(Calendar.MONTH),
				minCalendar80.get(Calendar.DAY_OF_MONTH),endyear-120, endyear, dateMin, dateMax)
				;
		myw.setTitle(getString(R.string.txt280));
		myw.myShow();
	}

	/**
	 * Returns the number of the first row with that type name. It returns "" when no row has that
	 * name or that row's number is blank, and later rows with the same name are never checked.
	 */
	public String queryTypeValue(String typeName){
		for (CertsEntity certsEntity : listview_new_contactadapter.adapterlist) {
			if(!typeName.equals(certsEntity.getTypeName())){
				continue;
			}//wrong type file
			if(StringUtil.isnotblank(certsEntity.getCert_no())){
				return certsEntity.getCert_no();
			}
			break;
		}
		return "";
	}
	/**
	 * Holds the row's view references plus its entity, and is stored as the row view's tag so
	 * recycled views can find them again.
	 */
	class ListView_new_contactViewHolder{
		public LinearLayout ll_cert_type_choose;
		public MyClearableEditText myClearableEditText_certno;
		public TextView tv_certno;
		public TextView tv_now_type
		;
		public TextView tv_huzhao_hint;
		public CertsEntity data;
		
		
	}
	/**
	 * 新增的证件的Adapter
	 * */
	class ListView_new_contactAdapter extends BaseAdapter{

		/**
		 * The activity adds, clears and edits these rows directly, then calls
		 * notifyDataSetChanged.
		 */
		public List<CertsEntity> adapterlist = new ArrayList<CertsEntity>();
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
			// A holder is created on every call, but it is replaced by the tagged holder when a
			// view is recycled.
			ListView_new_contactViewHolder vol = new ListView_new_contactViewHolder()
			;
			CertsEntity itemData  = adapterlist.get(position);;
			{
				if(convertView==null)
				{
					convertView = inflater.inflate(R.layout.item_contract_single_type_add, null);
					vol.ll_cert_type_choose = (LinearLayout) convertView.findViewById(R.id.ll_cert_type_choose);
					vol.tv_now_type = (TextView) convertView.findViewById(R.id.tv_now_type);
					vol.myClearableEditText_certno = (MyClearableEditText) convertView.findViewById(R.id.myClearableEditText_certno)
					;
					vol.tv_certno = (TextView) convertView.findViewById(R.id.tv_certno);
					vol.tv_huzhao_hint = (TextView) convertView.findViewById(R.id.tv_huzhao_hint);
					convertView.setTag(vol)
					;
				}else {
					vol = (ListView_new_contactViewHolder) convertView.getTag();
				}
				// Every bind puts the current row's entity into the view tags, so listeners read
				// the row shown now, not the row the view was first built for.
				vol.data = itemData
				;
				if(LongtourIDType.TYPENAME_HUKOU.equals(itemData.getTypeName())){
					vol.myClearableEditText_certno.getEdittext_input().setHint(getString(R.string.txt211));
				}else if (LongtourIDType.TYPENAME_CHUSHENG.equals(itemData.getTypeName())) {
					vol.myClearableEditText_certno.getEdittext_input().setHint(getString(R.string.txt213));
				}else {
					vol.myClearableEditText_certno.getEdittext_input().setHint(getString(R.string.txt209));
				}
				vol.tv_certno.setTag(itemData)
				;
				vol.tv_huzhao_hint.setTag(itemData)
				;
				
				// Taps on the passport hint or number open AddPassportActivity with request code
				// 100, and onActivityResult merges the result back into the row. Rows of other
				// types ignore the tap.
				View.OnClickListener huzhaoclick = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CertsEntity tag = (CertsEntity) v.getTag()
						;
						if(LongtourIDType.getTypenameHuzhao().equals(tag.getTypeName())){
							AddPassportActivity.startForResult(getThisActivity(), tag ,100)
							;
						}
					}//end click
				};
				vol.tv_huzhao_hint.setOnClickListener(huzhaoclick);
				
				
				vol.myClearableEditText_certno.setTag(itemData);
				String showTypename = itemData.getTypeName()
				;
				// In English mode, the two stored Chinese type names are swapped for
				// LongtourIDType's names for display only; itemData keeps the stored name.
				if ("eng".equals(RootApp.language)) {
					if ("身份证".equals(showTypename)) {
						showTypename = LongtourIDType.getTypenameShenfenzheng();
					}else if("护照".equals(showTypename)){
						showTypename = LongtourIDType.getTypenameHuzhao();
					}
				}//end if 
				vol.tv_now_type.setText(showTypename)
				;
				vol.tv_now_type.setTag(itemData)
				;
				vol.myClearableEditText_certno.getEdittext_input().setText(itemData.getCert_no());
				vol.tv_certno.setText(itemData.getCert_no());
				vol.tv_huzhao_hint.setVisibility(View.GONE);
				// The hint appears for a passport row that is missing any of its issue address,
				// start date, end date or number.
				if(LongtourIDType.getTypenameHuzhao().equals(itemData.getTypeName())
						&& (StringUtil.isblank(itemData.getCreate_address()) ||
								StringUtil.isblank(itemData.getStart_date()) ||
								StringUtil.isblank(itemData.getEnd_date()) ||
								StringUtil.isblank(itemData.getCert_no()))
						
						){
					vol.tv_huzhao_hint.setVisibility(View.VISIBLE)
					;
				}
				vol.ll_cert_type_choose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the entity from the tapped row's type label tag and opens the type
						// chooser for it. Each tap overwrites the activity field tv_now_type.
						tv_now_type = (TextView) v.findViewById(R.id.tv_now_type)
						;
						CertsEntity certsEntity = (CertsEntity) tv_now_type.getTag();
						popTypeChoose(certsEntity);
					}
				});
				vol.tv_certno.setOnClickListener(huzhaoclick);
				// On every bind, a new ContactTextUpdate is bound to the number field and set as
				// its callback.
				ContactTextUpdate contactTextUpdate = new ContactTextUpdate();
				contactTextUpdate.bindView(vol.myClearableEditText_certno);
				vol.myClearableEditText_certno.setCallback(contactTextUpdate);
				
				// '稍后提供' rows hide the number input. Passport rows show the number read-only,
				// filled through the passport screen. All other types use the editable number
				// field.
				if("稍后提供".equals(itemData.getTypeName())){
					//unknow
					vol.myClearableEditText_certno.setVisibility(View.GONE)
					;
				}else if (LongtourIDType.getTypenameHuzhao().equals(itemData.getTypeName()))
						{
					vol.myClearableEditText_certno.setVisibility(View.GONE)
					;
					vol.tv_certno.setVisibility(View.VISIBLE)
					;
					vol.tv_certno.setHint(getString(R.string.txt209));
				}else {
					vol.tv_certno.setVisibility(View.GONE)
					;
					vol.myClearableEditText_certno.setVisibility(View.VISIBLE)
					;
					//certno already set
				}//end if certno
				
				convertView.setOnClickListener(ContactOperateActivity.this)
				;
			}//end block1
			return convertView;
		}
		
		
		
	}
	
	
}
