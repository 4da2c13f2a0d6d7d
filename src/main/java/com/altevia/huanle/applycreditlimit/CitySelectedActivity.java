/*
 * Shows a city list sorted by pinyin section letter, with a letter sidebar, a search box and a
 * label holding the Baidu-located city, and returns the chosen city's name and code to the caller
 * through setResult. A city picked from the list is returned with 201, and the located city with
 * 202. The data comes from the local enum cities, unless the currActivity extra equals "promote".
 * In that case the server's getenums list is used, ePayCity or ePaySbCity depending on the isFund
 * extra, with the local enums as the fallback. sortModels and cityAdapter are shared by the
 * filter, the sidebar and the server callback. A letter overlay lives in its own window, so every
 * exit path detaches it.
 */
package com.altevia.huanle.applycreditlimit;

import com.altevia.huanle.application.App;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.SortAdapter;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.CityInfo;
import com.altevia.huanle.entities.FundSecureSupportCity;
import com.altevia.huanle.entities.SortModel;
import com.altevia.huanle.entities.SysEnumInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.CharacterParser;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.SortModelComparator;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.LetterAlistView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表activity
 */
public class CitySelectedActivity extends BaseActicity {
	@Bind(R.id.rl_city_current)
	RelativeLayout rlCityCurrent;
	public static int activityMode = 1;

    /*用于延迟隐藏字母遮罩视图*/
	public static Handler delayHandler;
	@Bind(R.id.country_lvcountry)
	ListView sortListView;
	@Bind(R.id.titlebar_rl_back)
	RelativeLayout titleBack;
	@Bind(R.id.reg_et_select_city)
	EditText edtInputCity;
	@Bind(R.id.reg_current_location_info)
	TextView tvCurrentLocationInfo;
	@Bind(R.id.cityLetterListView)
	LetterAlistView letterListView;
	/**
	 * The full sorted list the adapter shows when the search box is empty. Letter jumps index into
	 * it, which lines up with the adapter because the sidebar is hidden whenever a filter is
	 * active.
	 */
	private List<SortModel> sortModels = new ArrayList<>();
	private SortAdapter cityAdapter;
	private TextView overlayText;
	/**
	 * Value of the currActivity extra. PROMOTE_FLAG selects the server-backed fund city list, and
	 * anything else, including a missing extra, selects the local enum cities.
	 */
	private String sourceActivity = "";
	/**
	 * Read from the isFund extra, defaulting to true. True picks the ePayCity list and false picks
	 * ePaySbCity, both from the server and in the local fallback.
	 */
	private boolean isFundMode;
	private SortModelComparator pinyinComparator;
	private CharacterParser pinyinParser;
	private OverlayHideTask hideOverlayTask;
	@Bind(R.id.current_location_icon)
	LinearLayout locationGPS;

	private LocationClient locationClient;
	private CityLocationListener locationListener;
	private CityClickListener clickListener;
	private SysEnumInfo enumInfo;
	private static final String PROMOTE_FLAG = "promote";
	private List<CityInfo> cityInfos;
	/**
	 * The city list for promote mode, replaced when the server answers. Until then it is empty, so
	 * findFundCityCode finds nothing.
	 */
	private List<FundSecureSupportCity> fundCities = new ArrayList<>();
	private ApiClient requestManager;
	/**
	 * Lets removeOverlay detach the overlay window at most once. Title back, the back key, an item
	 * click and onDestroy all call it, often one after another.
	 */
	private boolean overlayAdded = false;
	@Bind(R.id.no_city)
	TextView noCity;
	@Bind(R.id.city_layout)
	RelativeLayout cityLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: views are bound before any is touched. initData2 reads the intent
		// and picks the data source before initViews converts and sorts it, and location starts
		// last, once the label it updates is bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityselected_activity_layout);
		ButterKnife.bind(this);
		super.init(this);
		super.initTitleBar(clickListener, "选择城市");
		initData2();
		initViews();
		startLocation();
	}

	/**
	 * 初始化控件,注册事件
	 */
	private void initViews() {
		clickListener = new CityClickListener();
		titleBack.setOnClickListener(clickListener);
		locationGPS.setOnClickListener(clickListener);
		tvCurrentLocationInfo.setOnClickListener(clickListener);
		hideOverlayTask = new OverlayHideTask();
		pinyinParser = CharacterParser.getInstance();
		pinyinComparator = new SortModelComparator();
		// In promote mode the list is filled later by the loadCityEnums callback, so nothing is
		// converted here.
		if (!PROMOTE_FLAG.equals(sourceActivity)) {
			sortModels = convertCityInfos(cityInfos);
			/*对城市列表根据拼音排序*/
			Collections.sort(sortModels, pinyinComparator);
		}
		// AppState.locationError keeps the last location text across screens, either a city name
		// or the failure string. Showing it now fills the label before a new fix arrives, and the
		// label is made clickable only when it is not the failure text.
		if (!TextUtils.isEmpty(AppState.locationError)) {
			tvCurrentLocationInfo.setText(AppState.locationError);
			boolean isError = tvCurrentLocationInfo.getText().toString().equals(getResources().getString(R.string.location_fail));
			tvCurrentLocationInfo.setEnabled(!isError);
			tvCurrentLocationInfo.setClickable(!isError);
		}
		cityAdapter = new SortAdapter(this, sortModels);
		sortListView.setAdapter(cityAdapter);
		addOverlay();
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
		sortListView.setOnItemClickListener(new CityItemClickListener());
		edtInputCity.addTextChangedListener(new CityFilterWatcher());
		// The static handler the letter listener posts the overlay hide task to; onDestroy clears
		// it.
		delayHandler = new Handler();
	}

	/**
	 * <p/>
	 * 数据初始化
	 */
	private void initData2() {
		enumInfo = AmountFormatter.getSysEnumInfo();
		cityInfos = new ArrayList<>();
		requestManager = new ApiClient(CitySelectedActivity.this);
		Intent intent = getIntent();
		sourceActivity = intent.getStringExtra("currActivity");
		// Defaults to true when the extra is absent.
		isFundMode = intent.getBooleanExtra("isFund", true);
		cityAdapter = new SortAdapter(this, sortModels);
		sortListView.setAdapter(cityAdapter);
		if (PROMOTE_FLAG.equals(sourceActivity)) {
		/*优先尝试从服务器获取用户已经开通借款城市和城市编码；若返回数据为空，则从本地枚举数据中获取*/
			loadCityEnums();
		} else {
		/*从本地枚举类中获取数据*/
			cityInfos = enumInfo.geteCity();
		}
	}


	class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			String cityName = bdLocation.getCity();
			if (!TextUtils.isEmpty(cityName)) {
				for (int i = 0; i < enumInfo.geteCity().size(); i++) {
					if (enumInfo.geteCity().get(i).getCityName().equals(cityName)) {
						AppState.locationError = cityName;
						tvCurrentLocationInfo.setEnabled(true);
						tvCurrentLocationInfo.setClickable(true);
					}
				}
			} else {
				AppState.locationError = getResources().getString(R.string.location_fail);
				tvCurrentLocationInfo.setEnabled(false);
				tvCurrentLocationInfo.setClickable(false);
			}
			tvCurrentLocationInfo.setText(AppState.locationError);
		}
	}

	/**
	 * 为城市列表选择的字母遮罩文本视图注册事件
	 */

	private class LetterTouchListener implements
			LetterAlistView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String cLetter) {
			/*获取选择的字母首字符在sortAdapter中的位置*/
			int cLetterPosition = cityAdapter.getPositionForSection(cLetter.charAt
					(0));
			// getPositionForSection gives -1 when no row has that section letter; the list and the
			// overlay are then left unchanged.
			if (cLetterPosition != -1) {
				/*为城市列表的填充视图设置填充数据在设备的相对位置，以cLetter为city首字母的
				第一个city位于屏幕中的位置*/
				sortListView.setSelection(cLetterPosition);
				/*根据字母遮罩文本视图的位置信息在该文本视图中填充该字母信息*/
				overlayText.setText(sortModels.get(cLetterPosition).getSortLetters());
				/*城市列表中字母遮罩文本视图可见*/
				overlayText.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first restarts the delay on each letter change, so
				// the overlay stays visible while the finger keeps moving.
				delayHandler.removeCallbacks(hideOverlayTask);
				/*延时1.5秒关闭遮罩视图*/
				delayHandler.postDelayed(hideOverlayTask, 1500);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 对用户输入搜索的城市列表数据进行过滤
	 *
	 * @param cityCon 用户输入的城市字符数据
	 */
	private void filterCities(String cityCon) {
		List<SortModel> filteredCities = new ArrayList<>();
		// Empty input shows sortModels itself rather than a copy, so the sort below re-sorts the
		// full list in place.
		if (TextUtils.isEmpty(cityCon)) {
			filteredCities = sortModels;
		} else {
			filteredCities.clear();
			for (SortModel province : sortModels) {
				String cityName = province.getName();
				// A city matches when its Chinese name contains the input or its pinyin starts
				// with it. The input arrives lowercased from CityFilterWatcher: typing "sh" keeps
				// every city whose pinyin begins with "sh".
				if (cityName.indexOf(cityCon.toString()) != -1 ||
						pinyinParser.toPinyin(cityName).startsWith
								(cityCon.toString())) {
					filteredCities.add(province);
				}
			}
		}
	/*对于过滤之后剩余的城市列表数据进行拼音字母排序*/
		Collections.sort(filteredCities, pinyinComparator);
		cityAdapter.updateList(filteredCities);
	}

	/**
	 * <p/>
	 * 为城市列表添加一层字母遮罩
	 */
	private void addOverlay() {
		// The overlay is a separate window above the activity, and its flags keep it from taking
		// focus or touches, so the list and sidebar beneath keep working. It starts invisible and
		// only letter touches show it. Because it is not part of the layout, it must be removed
		// from the window manager explicitly.
		overlayText =
				(TextView) LayoutInflater.from(this).inflate(R.layout.overlay,
						null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams wndLayoutParams = new WindowManager.LayoutParams
				(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager
								.LayoutParams.TYPE_APPLICATION,
						WindowManager.
								LayoutParams
								.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat
								.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService
				(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, wndLayoutParams);
		overlayAdded = true;
	}

	/**
	 * Returns null for null input. Otherwise each city's whole sort code, uppercased, must be
	 * exactly one letter A–Z to become its section letter. For example, "b" gives "B", while "bj"
	 * or a digit gives "#".
	 */
	private List<SortModel> convertCityInfos(List<CityInfo> cityInfos) {
		List<SortModel> sortModels = null;
		if (cityInfos == null) return null;
		sortModels = new ArrayList<>();
		for (int i = 0; i < cityInfos.size(); i++) {
			SortModel cityModel = new SortModel();
			cityModel.setName(cityInfos.get(i).getCityName());
			cityModel.setNameCode(cityInfos.get(i).getCityCode());
			String cityFirstLetter = cityInfos.get(i).getSortCode().toUpperCase();
			if (cityFirstLetter.matches("[A-Z]")) {
				cityModel.setSortLetters(cityFirstLetter.toUpperCase());
			} else {
				cityModel.setSortLetters("#");
			}
			sortModels.add(cityModel);
		}
		return sortModels;
	}

	/**
	 * The section letter is the single character right after the first underscore in the city
	 * code, uppercased. For example, "ab_cd" has its underscore at index 2, so substring(3,4)
	 * gives "c" and then "C". With no underscore, indexOf is -1 and the first character is used; a
	 * non-letter files the city under "#".
	 */
	private List<SortModel> convertFundCities(List<FundSecureSupportCity> fundCities) {
		List<SortModel> sortModels = null;
		if (fundCities == null) return null;
		sortModels = new ArrayList<>();
		for (int i = 0; i < fundCities.size(); i++) {
			SortModel cityModel = new SortModel();
			cityModel.setName(fundCities.get(i).getCityName());
			cityModel.setNameCode(fundCities.get(i).getCityCode());
			String cityCode = fundCities.get(i).getCityCode();
			String cityFirstLetter = cityCode.substring(cityCode.indexOf("_") + 1,
					cityCode.indexOf("_") + 2).toUpperCase();
			if (cityFirstLetter.matches("[A-Z]")) {
				cityModel.setSortLetters(cityFirstLetter.toUpperCase());
			} else {
				cityModel.setSortLetters("#");
			}
			sortModels.add(cityModel);
		}
		return sortModels;
	}

	/***
	 *
	 * 依据城市名称在城市列表中查找城市编码
	 * @param cityName 城市名称
	 * @return 城市编码
	 */
	private String findCityCodeByName(String cityName) {
		// Returns "" when nothing matches, which callers treat as an unsupported city. The scan
		// never stops early, so when several entries share a name, the last one's code wins.
		String cityCode = "";
		if (!PROMOTE_FLAG.equals(sourceActivity)) {
			for (int i = 0; i < cityInfos.size(); i++) {
				cityCode = cityInfos.get(i).getCityName().equals(cityName) ?
						cityInfos.get(i).getCityCode() : cityCode;
			}
		} else {
			cityCode = findFundCityCode(cityName);
			// 未找到且城市名以"市"结尾时，去掉"市"再查找，比如"深圳市"转换为"深圳"
			if ("".equals(cityCode) &&
					"市".equals(cityName.substring(cityName.length() - 1, cityName
							.length()))) {
				String originCityName = cityName.substring(0, cityName.length() - 1);
				cityCode = findFundCityCode(originCityName);
				if (!"".equals(cityCode)) {
					// On a match after stripping 市, the label is rewritten to the shorter name.
					// The caller then returns that name, so it agrees with the list entry.
					tvCurrentLocationInfo.setText(originCityName);
				}
			}
		}
		return cityCode;
	}


	/**
	 * A linear scan over fundCities using exact name equality. When names repeat, the last match
	 * wins; when nothing matches, it returns "".
	 */
	public String findFundCityCode(String cityName) {
		String cityCode = "";
		for (int i = 0; i < fundCities.size(); i++) {
			cityCode = fundCities.get(i).getCityName().equals(cityName) ?
					fundCities.get(i).getCityCode() : cityCode;
		}
		return cityCode;
	}

	private void removeOverlay() {
		// Safe to call repeatedly: after the first removal the flag makes later calls, such as the
		// one in onDestroy, do nothing.
		if (overlayText != null && overlayAdded) {
			getWindowManager().removeView(overlayText);
			overlayAdded = false;
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The overlay window is detached before finishing so it does not outlive the activity.
			removeOverlay();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the letter overlay when the delay runs out. Each new letter touch cancels a pending
	 * run first, and the next touch makes the overlay visible again.
	 */
	private class OverlayHideTask implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}


	/**
	 * Filters on every change using the lowercased text. While the box has text, the sidebar is
	 * hidden, because its jumps use positions in the full list, and those no longer match a
	 * filtered list.
	 */
	private class CityFilterWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence cityCon, int start, int before,
		                          int count) {
			filterCities(cityCon.toString().toLowerCase());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				letterListView.setVisibility(View.GONE);
			} else {
				letterListView.setVisibility(View.VISIBLE);
			}
		}
	}


	private class CityItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long
				id) {
			Intent resultIntent = new Intent(CitySelectedActivity.this, ApplyCreditLimitActivity
					.class);
			// Reading the row through the adapter gives the entry from the list currently shown,
			// which may be filtered. Result code 201 tells the caller the city came from the list.
			SortModel selectedCity = (SortModel) cityAdapter.getItem(position);
			resultIntent.putExtra("cityName", selectedCity.getName());
			resultIntent.putExtra("cityCode", selectedCity.getNameCode());
			setResult(201, resultIntent);
			removeOverlay();
			finish();
		}
	}

	/**
	 * 城市选择activity的监听器
	 */
	public class CityClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int viewID = view.getId();
			switch (viewID) {
				case R.id.titlebar_rl_back:
					removeOverlay();
					finish();
					break;
				case R.id.current_location_icon:
					/*开启定位功能*/
					locationClient.start();
					break;
				case R.id.reg_current_location_info:
					String curCityName = tvCurrentLocationInfo.getText().toString();
					String curLocation = tvCurrentLocationInfo.getText().toString();
					/*判断当前定位没有失败才将数据返回到申请额度界面*/
					if (!curCityName.equals(getResources().getString(R.string.location_fail))) {
						String cityCode = findCityCodeByName(curLocation);
						if (!"".equals(cityCode)) {
							Intent resultIntent = new Intent(CitySelectedActivity.this,

									ApplyCreditLimitActivity.class);
							resultIntent.putExtra("cityName", tvCurrentLocationInfo.getText().toString());
							resultIntent.putExtra("cityCode", cityCode);
							setResult(202, resultIntent);
							removeOverlay();
							finish();
						} else {
							ToastUtils.showToast(CitySelectedActivity.this, "当前定位城市不支持," +
									"请在下面列表中选择");
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases everything the screen set up before handing over to the base class: the fields,
		// pending hide tasks on the shared handler, the overlay window, the location client and
		// its listener, and any running request.
		ButterKnife.unbind(this);
		if (delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
		}
		removeOverlay();
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
			locationClient = null;
		}
		if (requestManager != null) {
			requestManager.cancel();
			requestManager = null;
		}
		super.onDestroy();
	}

	/**
	 * 启动获取坐标
	 */
	public void startLocation() {
		// The listener is registered before start so the first fix is delivered to it.
		// requestLocation asks for a fix at once instead of waiting for the scan interval.
		locationListener = new CityLocationListener();
		locationClient = new LocationClient(getApplicationContext());
    /*注册定位功能监听器*/
		locationClient.registerLocationListener(locationListener);
    /*设置位置参数*/
		locationClient.setLocOption(buildLocationOption());
    /*开始定位*/
		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * 构造百度定位参数
	 */
	private LocationClientOption buildLocationOption() {
		LocationClientOption locationOption = new LocationClientOption();
		/*高精度模式*/
		locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		/*使用百度经纬度坐标系返回*/
		locationOption.setCoorType("bd09ll");
		// A scan span of 12000 ms asks for a new fix every 12 seconds while the client runs.
		// Address data must be requested for BDLocation.getCity to be filled.
		locationOption.setScanSpan(12000);
		locationOption.setIsNeedAddress(true);
		/*打开gps*/
		locationOption.setOpenGps(true);
		locationOption.setLocationNotify(true);
		locationOption.setIsNeedLocationDescribe(true);
		locationOption.setIsNeedLocationPoiList(true);
		locationOption.setIgnoreKillProcess(false);
		locationOption.SetIgnoreCacheException(false);
		locationOption.setEnableSimulateGps(false);
		return locationOption;
	}

	/**
	 * 从服务器获取已开通的城市列表
	 */
	public void loadCityEnums() {
		// The callback reads the list for the current mode and falls back to the local enums when
		// the server list is missing or empty. It then replaces sortModels entirely, so later
		// filtering works on the new list. Only when the list is still empty after the fallback
		// are the list hidden and the no-city notice shown.
		Map<String, Object> getEnumsParams = new HashMap<>();
		getEnumsParams.put("appName", "KKCredit");
		String getEnumsEnd = requestManager.getUrl("getenums");
		requestManager.request(getEnumsEnd, getEnumsParams, new MessageCallback() {
			@Override
			public void showMessage(String data) {
				Logger.log(getClass(), "====" + data);
				String fundCitiesStr = isFundMode ? JsonUtils.getString(data,
						"ePayCity") :
						JsonUtils.getString
								(data, "ePaySbCity");
				fundCities = JsonUtils.parseList(fundCitiesStr, FundSecureSupportCity
						.class);
				// 服务器未返回城市数据时，使用本地枚举数据
				if (fundCities == null || fundCities.size() == 0) {
					fundCities = isFundMode ? enumInfo.getePayCity() : enumInfo
							.getePaySbCity();
				}
				sortModels = convertFundCities(fundCities);
				// 对城市列表根据拼音排序并展示
				Collections.sort(sortModels, pinyinComparator);
				cityAdapter.updateList(sortModels);
				if (fundCities.size() == 0) {
					ToastUtils.showToast(App.getInstance(), "暂无开通城市！");
					cityLayout.setVisibility(View.GONE);
					noCity.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void showError(String error) {
				ToastUtils.showToast(CitySelectedActivity.this, error);
			}
		});
	}
}
