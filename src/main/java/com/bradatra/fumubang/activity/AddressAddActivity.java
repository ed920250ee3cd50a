/*
 * Shows a form for adding a new shipping address or editing an existing one, with three cascading
 * spinners for province, city and district. The area tree is read from a cached JSON file on
 * external storage when that file is fresh enough; otherwise it is fetched from the server, and
 * the reply comes back through mainHandler. Parsing fills provinces and areamap, and then
 * updateSpinnder, updateCitySpinner and updateAreaSpinner run in that order, each one filling the
 * next level. Spinner listeners keep now_provinceid, now_cityid and now_areaid current.
 * saveAddress checks the form fields and posts them, and after_apiAddAddress closes the screen
 * when the server reports success.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.FileOperate;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.AreaInfo;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Routes replies from apiPost by their what code: 100 carries the area list requested in
	 * initAreaInfo, and 101 carries the save result requested in apiAddAddress. A Handler built
	 * with no Looper is bound to the thread that creates it, which here is the thread constructing
	 * the activity.
	 */
	Handler mainHandler =  new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_initAreaInfo(msg);
				break;
			case 101:
				after_apiAddAddress(msg);
				break;
			}
		};
	};
	/**
	 * Non-null only in edit mode. Its province, city and area ids choose the starting spinner
	 * positions, and its address_id is sent on save so the server updates that address instead of
	 * adding one.
	 */
	Address editAddress;
	LayoutInflater inflater;
	AreaSpinnerAdapter areaProvince_Adapter = new AreaSpinnerAdapter();
	AreaSpinnerAdapter areaCity_Adapter = new AreaSpinnerAdapter();
	AreaSpinnerAdapter areaArea_Adapter= new AreaSpinnerAdapter();
	View headbar;
	TextView textView_headbartitle;

	Button button_saveaddress;
	EditText editText_receiver;
	EditText editText_phonenumber;
	EditText editText_postcode;
	EditText editText_detailaddress;
	CheckBox checkBox_default;
	Spinner spinner_province;
	Spinner spinner_cityarea;
	Spinner spinner_area;
	

	ImageView imageView_headback;
	
	
	File sdDir = Environment.getExternalStorageDirectory();
	String filejson = sdDir.getAbsolutePath() + "/fmbarea.json";
	/**
	 * Holds the top-level list shown in the province spinner. It is cleared on each parse, while
	 * the province adapter only appends from it.
	 */
	List<AreaInfo> provinces=new ArrayList<AreaInfo>();
	List<AreaInfo> areaLevels3=new ArrayList<AreaInfo>();
	JSONArray array = null;
	/**
	 * One map serves both lower levels: a province id maps to its cities and a city id maps to its
	 * districts. Province and city ids must therefore not collide, or one entry overwrites the
	 * other.
	 */
	HashMap<String, List<AreaInfo>> areamap = new HashMap<String, List<AreaInfo>>();
	
	/**
	 * Holds the ids currently selected in the spinners. saveAddress and apiAddAddress send them as
	 * the address location.
	 */
	private String now_provinceid;
	private String now_cityid;
	private String now_areaid;

	/**
	 * Holds province names taken from the comma-separated "province_filter" extra. When it is set,
	 * only provinces whose name matches one entry exactly are parsed, so the spinner offers only
	 * those provinces.
	 */
	private String[] province_filter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add);
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		initView();
		initListener();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null && bundle.containsKey("province_filter")) {
			province_filter=bundle.getString("province_filter").split(",");
		}
		// Edit mode needs both the "isEdit" and "address" keys, which is what startWithEdit puts
		// in the intent.
		if (bundle != null && bundle.containsKey("isEdit") && bundle.containsKey("address")) {
			editAddress = (Address) bundle.getSerializable("address");
			textView_headbartitle.setText(getString(R.string.txt254));
			if (editAddress != null) {
				editText_receiver.setText(editAddress.getReceiver());
				editText_phonenumber.setText(editAddress.getMobile());
				editText_detailaddress.setText(editAddress.getAddress());
				editText_postcode.setText(editAddress.getZipcode());
				if ("1".equals(editAddress.getIs_default())) {
					checkBox_default.setChecked(true);
				} else {
					checkBox_default.setChecked(false);
				}
			}
		}
		
		// cached area list is reused for one day
		File file = new File(filejson);
		// Besides the age check, a file of 1000 bytes or less counts as unusable. This matches
		// after_initAreaInfo, which only caches replies longer than 1000 characters. The age limit
		// is 24*60*60*1000 = 86,400,000 ms.
		if(!file.exists() || file.length()<=1000 ||  System.currentTimeMillis() - file.lastModified()  >= 24*60*60*1000){
			initAreaInfo();
		}else{
			String jsoninfo=readFile(file);
			if (jsoninfo == null) {
				initAreaInfo();
			} else {
				parseArrayInfoFromFile(jsoninfo);
			}
		}
	}
	
	/**
	 * Reads the whole file as UTF-8 in 512-char chunks and returns null on any exception, so the
	 * caller falls back to the server. The logged flag is result==null, so it prints true when the
	 * read failed.
	 */
	private String readFile(File file){
		BaseActivity.log("read file",file.getAbsolutePath());
        InputStreamReader isr = null;
        String result = null;
        try {
            StringBuffer sb = new StringBuffer();
            int lenth = 0;
            isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
            char[] buff = new char[512];
            while ((lenth = isr.read(buff)) != -1) {
                sb.append(buff, 0, lenth);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
        }
        BaseActivity.log("read file over","read file ok="+(result==null));
        return result; 
	}
	
	/**
	 * Asks the server for the city list with type "3". The reply arrives later in mainHandler as
	 * what 100.
	 */
	private void initAreaInfo(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "3");
		apiPost(FMBConstant.API_UTIL_GET_CITY_LIST, params, mainHandler, 100);
	}
	
	/**
	 * A blank reply only shows a toast and leaves the spinners empty. A reply longer than 1000
	 * characters is written to the cache and its save time is stored under "area_lastsave".
	 * Shorter replies are parsed but not cached. The loading view is hidden in every case.
	 */
	private void after_initAreaInfo(Message msg){
		String result = (String) msg.obj;
		if (StringUtil.isblank(result)) {
			toast(getString(R.string.txt2054));
		}else{
			if(result.length()>1000){
				FileOperate.writeStringtoFile(result, "fmbarea.json");
				PreferenceUtils.setPrefLong(getThisActivity(), "area_lastsave", System.currentTimeMillis());
			}
			parseArrayInfoFromFile(result);
		}
		
		if (getLoadingView()!=null) {
			getLoadingView().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Expects a JSON array of provinces, each with id, name and a "children" array of cities,
	 * where a city may have its own "children" districts. A JSONException stops parsing part way
	 * and is swallowed, so whatever was parsed before it is still shown, because updateSpinnder
	 * runs after the catch.
	 */
	private void parseArrayInfoFromFile(String result) {
		try {
			provinces.clear();
			array = new JSONArray(result);
			for( int i=0;i<array.length();i++){
				JSONObject provinceJson=array.getJSONObject(i);
				// With no filter or an empty one, every province is kept; otherwise
				// geWalaHasThisPro must match the province name.
				if (province_filter==null || province_filter.length==0 || geWalaHasThisPro(provinceJson.getString("name"))) {
					parsenode(provinceJson,provinces);//省份
					JSONArray thisArray=provinceJson.getJSONArray("children"); //得到这个省份的市级
					List<AreaInfo> thisCity= new ArrayList<AreaInfo>();
					for(int c=0;c<thisArray.length();c++){
						JSONObject cityJson=thisArray.getJSONObject(c);
						parsenode(cityJson,thisCity);
						if(cityJson.has("children")){
							JSONArray thisArray3=cityJson.getJSONArray("children");//得到第三级
							List<AreaInfo> thislevel3=new ArrayList<AreaInfo>();
							for(int t=0;t<thisArray3.length();t++){
								JSONObject districtJson=thisArray3.getJSONObject(t);
								parsenode(districtJson, thislevel3);
							}
							// Cities without "children" get no map entry, which updateAreaSpinner
							// treats as having no district level.
							this.areamap.put(cityJson.getString("id"), thislevel3);
						}
					}
					areamap.put(provinceJson.getString("id"), thisCity);
				}
			}
		} catch (JSONException e) {
		}
		updateSpinnder();
	}
	
    /**
     * Compares the name exactly against each filter entry and returns false when no filter is set.
     */
    private boolean geWalaHasThisPro(String name) {
    	if (province_filter!=null) {
			for (int i = 0; i < province_filter.length; i++) {
				if (name.equals(province_filter[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Appends one AreaInfo built from the node's "id" and "name". It throws JSONException if
	 * either key is missing, which ends the whole parse.
	 */
	public static void parsenode(JSONObject jsonObject, List<AreaInfo> list) throws JSONException{
		AreaInfo areaInfo=new AreaInfo();
		areaInfo.setId(jsonObject.getString("id"));
		areaInfo.setName(jsonObject.getString("name"));
		list.add(areaInfo);
	}
	
	
	/**
	 * Appends provinces to the adapter without clearing it first. In edit mode it picks the first
	 * province whose id equals editAddress.getProvince(), otherwise position 0. It then cascades
	 * straight into the city level.
	 */
	private void updateSpinnder(){
		areaProvince_Adapter.adapterlist.addAll(provinces);
		areaProvince_Adapter.notifyDataSetChanged();
		if (provinces.isEmpty()) {
			return;
		}
		int provinceposition=0;
		if (editAddress != null) {
			for(int i=0;i<provinces.size();i++){
				AreaInfo areaInfo=provinces.get(i);
				if(editAddress.getProvince().equals(areaInfo.getId())){
					provinceposition=i;
					break;
				}
			}
		}
		now_provinceid=provinces.get(provinceposition).getId();
		spinner_province.setSelection(provinceposition);
		updateCitySpinner(now_provinceid);
	}
	
	/**
	 * With no cities for the province, it empties the city spinner and passes "" down, which finds
	 * no district list and hides that level. In edit mode the loop has no break, so the last
	 * matching city wins. For example, if matches are at positions 1 and 4, the spinner ends at 4.
	 */
	private void updateCitySpinner(String now_provinceid){
		this.now_provinceid=now_provinceid;
		List<AreaInfo> citys=areamap.get(now_provinceid);
		if (citys==null || citys.isEmpty()) {
			areaCity_Adapter.adapterlist.clear();
			areaCity_Adapter.notifyDataSetChanged();
			updateAreaSpinner("");
			return;
		}
		int cityposition=0;
		if (editAddress != null) {
			for(int i=0;i<citys.size();i++){
				AreaInfo city=citys.get(i);
				if(editAddress.getCity().equals(city.getId())){
					cityposition=i;
				}
			}
		}
		now_cityid=citys.get(cityposition).getId();
		areaCity_Adapter.adapterlist.clear();
		areaCity_Adapter.adapterlist.addAll(citys);
		areaCity_Adapter.notifyDataSetChanged();
		spinner_cityarea.setSelection(cityposition,true);
		updateAreaSpinner(now_cityid);
	}
	
	
	/**
	 * A city with no map entry clears now_areaid and the district spinner. Otherwise now_areaid
	 * starts at the first district. In edit mode only the spinner position moves to the saved
	 * area, and now_areaid follows once the area listener fires.
	 */
	private void updateAreaSpinner(String now_cityid) {
		this.now_cityid=now_cityid;
		List<AreaInfo> areaList=areamap.get(now_cityid);
		if (areaList==null) {
			now_areaid="";
			areaArea_Adapter.adapterlist.clear();
			areaArea_Adapter.notifyDataSetChanged();
			initTitle();
			return;
		}
		if (!areaList.isEmpty()) {
			now_areaid=areaList.get(0).getId();
		}else{
			now_areaid="";
		}
		int areaposition=0;
		areaArea_Adapter.adapterlist.clear();
		areaArea_Adapter.adapterlist.addAll(areaList);
		if (editAddress != null) {
			for(int i=0;i<areaList.size();i++){
				AreaInfo area=areaList.get(i);
				if(editAddress.getArea().equals(area.getId())){
					areaposition=i;
				}
			}
		}
		// Selecting a position on an empty list has no item to show, and now_areaid was already
		// set to "" above.
		spinner_area.setSelection(areaposition,true);
		areaArea_Adapter.notifyDataSetChanged();
		
		initTitle();
	}

	/**
	 * The text fields are the inner inputs of MyClearableEditText wrappers. The phone and postcode
	 * fields are limited to numeric input.
	 */
	void initView() {
		spinner_cityarea = (Spinner) findViewById(R.id.spinner_cityarea);
		spinner_province=(Spinner) findViewById(R.id.spinner_province);
		spinner_area=(Spinner) findViewById(R.id.spinner_cityarea3);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt233));
		checkBox_default=(CheckBox) findViewById(R.id.checkBox_default);
		editText_receiver = ((MyClearableEditText) findViewById(R.id.editText_receiver)).getEdittext_input();
		editText_phonenumber = ((MyClearableEditText) findViewById(R.id.editText_phonenumber)).getEdittext_input();
		editText_phonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText_postcode = ((MyClearableEditText) findViewById(R.id.editText_postcode)).getEdittext_input();
		editText_postcode.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText_detailaddress = ((MyClearableEditText) findViewById(R.id.editText_detailaddress)).getEdittext_input();
		button_saveaddress = (Button) findViewById(R.id.button_saveaddress);
	}
	
	/**
	 * Each listener reads the row's AreaInfo from the SpinnerHolder tag set in
	 * AreaSpinnerAdapter.getView, not from position. Province and city picks rebuild the levels
	 * below them.
	 */
	void initListener() {
		button_saveaddress.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		spinner_province.setAdapter(areaProvince_Adapter);
		spinner_cityarea.setAdapter(areaCity_Adapter);
		spinner_area.setAdapter(areaArea_Adapter);
		
		AdapterView.OnItemSelectedListener provinceListener=new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerHolder holder=(SpinnerHolder) view.getTag();
				now_provinceid=holder.data.getId();
				updateCitySpinner(now_provinceid);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		AdapterView.OnItemSelectedListener cityListener=new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerHolder holder=(SpinnerHolder) view.getTag();
				now_cityid=holder.data.getId();
				updateAreaSpinner(holder.data.getId());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		AdapterView.OnItemSelectedListener  areaListener=new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerHolder holder=(SpinnerHolder) view.getTag();
				now_areaid=holder.data.getId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		
		spinner_province.setOnItemSelectedListener(provinceListener);
		spinner_cityarea.setOnItemSelectedListener(cityListener);
		spinner_area.setOnItemSelectedListener(areaListener);
	}
	
	/**
	 * When the selected city has no districts, the district row is hidden and the two visible
	 * spinners are relabelled as city ("市") and district ("区"). Otherwise the labels are province
	 * ("省") and city ("市").
	 */
	private void initTitle() {
		TextView tv_city = (TextView) findViewById(R.id.tv_city);
		TextView tv_province = (TextView) findViewById(R.id.tv_province);
		LinearLayout ll_region = (LinearLayout) findViewById(R.id.ll_region);
		List<AreaInfo> areaList=areaArea_Adapter.adapterlist;
		
		if (areaList==null || areaList.size()==0) {
			ll_region.setVisibility(View.GONE);
			tv_province.setText("市");
			tv_city.setText("区");
		}else{
			ll_region.setVisibility(View.VISIBLE);
			tv_province.setText("省");
			tv_city.setText("市");
		}
		
	}

	/**
	 * Attached to each row view as its tag. data is refreshed on every bind, so it always names
	 * the item the row currently shows.
	 */
	class SpinnerHolder {
		public TextView textView_searchkey;
		public AreaInfo data;
	}
	
	/**
	 * Each spinner owns its list through adapterlist, which the update methods clear and refill
	 * before calling notifyDataSetChanged. getItemId is just the position. Recycled views reuse
	 * their holder.
	 */
	class AreaSpinnerAdapter extends BaseAdapter{
		public List<AreaInfo> adapterlist = new ArrayList<AreaInfo>();
		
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
			SpinnerHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_search, null);
				holder = new SpinnerHolder();
				holder.textView_searchkey = (TextView) convertView.findViewById(R.id.textView_searchkey);
				convertView.setTag(holder);
			} else {
				holder = (SpinnerHolder) convertView.getTag();
			}
			AreaInfo thisInfo = adapterlist.get(position);
			holder.data=thisInfo;
			holder.textView_searchkey.setText(thisInfo.getName());
			return convertView;
			
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_saveaddress:
			saveAddress();
			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: receiver present, Chinese
	 * and 2 to 6 characters long; mobile present and a valid cell phone; detail address present;
	 * postcode present and exactly six digits. For example "100000" passes and "10000" fails. The
	 * save button is disabled before the request and enabled again in after_apiAddAddress.
	 */
	private void saveAddress() {
		String receiver=editText_receiver.getText().toString().trim();
		String mobile=editText_phonenumber.getText().toString().trim();
		String province=now_provinceid;
		String city=now_cityid;
		String address=editText_detailaddress.getText().toString().trim();
		String zipcode=editText_postcode.getText().toString().trim();
		if (StringUtil.isblank(receiver)) {
			toast(getString(R.string.txt246));
			return;
		}
		if (!StringUtil.isChinese(receiver) || receiver.length()>6 || receiver.length()<2) {
			toast(getString(R.string.txt247));
			return;
		}
		if (StringUtil.isblank(mobile)) {
			toast(getString(R.string.txt248));
			return;
		}
		if (!StringUtil.iscellphone(mobile)) {
			toast(getString(R.string.txt43));
			return;
		}
		if (StringUtil.isblank(address)) {
			toast(getString(R.string.txt250));
			return;
		}
		if (StringUtil.isblank(zipcode)) {
			toast(getString(R.string.txt251));
			return;
		}
		if (!zipcode.matches("\\d{6}")) {
			toast(getString(R.string.txt252));
			return;
		}
		String is_default="0";
		if (checkBox_default.isChecked()) {
			is_default="1";
		}
		disablebutton(button_saveaddress);
		apiAddAddress(receiver,mobile,province,city,address,zipcode,is_default);
	}


	/**
	 * address_id is sent only in edit mode, and area only when a district is selected, since
	 * now_areaid is "" for cities without districts. The reply comes back as what 101.
	 */
	private void apiAddAddress(String receiver, String mobile, String province,
			String city, String address, String zipcode, String is_default) {
		
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("mobile", mobile);
		params.put("province_id", province);
		params.put("city_id", city);
		params.put("address", address);
		params.put("zipcode", zipcode);
		params.put("receiver", receiver);
		params.put("is_default", is_default);
		if (editAddress!=null) {
			params.put("address_id", editAddress.getAddress_id());
		}
		if (StringUtil.isnotblank(now_areaid)) {
			params.put("area", now_areaid);
		}
		apiPost(FMBConstant.API_USER_ADD_MY_ADDRESS, params, mainHandler, 101);
	}

	/**
	 * On status "success" it shows the edit or the add message, depending on edit mode, and closes
	 * the screen. Any other status leaves the form open. finaldo enables the save button again.
	 */
	private void after_apiAddAddress(Message msg){
		new DoBusinessjob(){
			@Override
			public void doBusinessjob(String type, com.alibaba.fastjson.JSONObject j) {
				if (j.containsKey("status")) {
					String status=j.getString("status");
					if("success".equals(status)){
						if (editAddress!=null) {
							toast(getString(R.string.txt312));
						}else{
							toast(getString(R.string.txt253));
						}
						finish();
					}
				}
			}
			@Override
			public void finaldo() {
				enablebutton(button_saveaddress);
			}
		}.dojob(msg, getThisActivity());
	}
	
	
	/**
	 * Starts this screen in edit mode by putting the Address as a Serializable extra together with
	 * the "isEdit" flag. onCreate needs both keys to enter edit mode.
	 */
	public static void startWithEdit(Context context,Address address) {
		Intent intent = new Intent(context, AddressAddActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("isEdit", true);
		context.startActivity(intent);
	}
	
}
