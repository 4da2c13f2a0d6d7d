/*
 * Feeds a list in which each row is one app type. The row shows the type name and up to three loan
 * apps, taken in list order from appsByType under that name. appTypes gives both the row order and
 * the map keys, and appsByType must hold a list for every key the rows read. Tapping "look all"
 * starts LoanShopAllActivity with the type name. Tapping an app slot first sends a GET to that
 * app's opensuburl through the shared ApiClient with its loading flag off, then opens
 * KKcreditGiftsActivity on the app's openurl extended with a tag and the channel id.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.business.LoanShopAllActivity;
import com.altevia.huanle.entities.LoanAppInfo;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 借款服务适配器
 */
public class LoanShopAdapter extends BaseAdapter {

	/**
	 * Row order and map keys. The list is held as passed in, not copied, so changes made elsewhere
	 * show up after notifyDataSetChanged.
	 */
	private ArrayList<String> appTypes;
	private Map<String, ArrayList<LoanAppInfo>> appsByType;
	private Context context;
	/**
	 * One ApiClient, built in the constructor and shared by every slot tap; requestWithLoading
	 * switches its loading flag off and back on.
	 */
	private ApiClient requestController;
	/**
	 * Appended as the cid query value by openGiftPage; a null id gives the text "null" in the URL.
	 */
	private String channelId;

	public LoanShopAdapter(Context context, ArrayList<String> appTypes,
			Map<String, ArrayList<LoanAppInfo>> appsByType, String chanelId) {
		this.context = context;
		this.appTypes = appTypes;
		this.appsByType = appsByType;
		requestController = new ApiClient(this.context);
		this.channelId = chanelId;
	}

	@Override
	public int getCount() {
		// A null type list gives an empty list rather than an error.
		return appTypes != null ? appTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (appTypes != null) {
			// The item is the type name, which is also the key into appsByType.
			return appTypes.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (null == convertView) {
			// Inflated with a null parent, so the inflater does not apply the layout params
			// declared on the root of item_loan_shop.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_loan_shop, null);

			holder = new ViewHolder(convertView);

			// The holder rides on the view's tag, so a recycled convertView skips the fourteen
			// view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String apptypeName = appTypes.get(position);

		holder.tvAppType.setText(apptypeName);
		// There is no null check here: the map must have an entry for every type name in appTypes.
		ArrayList<LoanAppInfo> apps = appsByType.get(apptypeName);

		// The app count decides how many slots show. A count of 1 shows only the first slot, 2
		// shows the first two, and any other count shows all three and reads indices 0 to 2, so a
		// type with five apps shows its first three here. Unused slots are INVISIBLE, not GONE, so
		// they keep their width and the filled slots stay in place.
		if (apps.size() == 1) {

			holder.llFirstApp.setVisibility(View.VISIBLE);
			holder.llSecondApp.setVisibility(View.INVISIBLE);
			holder.llThirdApp.setVisibility(View.INVISIBLE);
			LoanAppInfo appinfo = apps.get(0);
			// An empty icon URL skips setImageURI, leaving whatever image the view held before.
			if (!TextUtils.isEmpty(appinfo.getIconurl())) {
				holder.sdvFirstAppIcon
						.setImageURI(Uri.parse(appinfo.getIconurl()));
			}
			holder.tvFirstAppName.setText(appinfo.getTitle());
			holder.tvFirstAppExplain.setText(appinfo.getSubtitle());
		} else if (apps.size() == 2) {
			holder.llFirstApp.setVisibility(View.VISIBLE);
			holder.llSecondApp.setVisibility(View.VISIBLE);
			holder.llThirdApp.setVisibility(View.INVISIBLE);
			LoanAppInfo appinfo = apps.get(0);
			if (!TextUtils.isEmpty(appinfo.getIconurl())) {
				holder.sdvFirstAppIcon
						.setImageURI(Uri.parse(appinfo.getIconurl()));
			}
			holder.tvFirstAppName.setText(appinfo.getTitle());
			holder.tvFirstAppExplain.setText(appinfo.getSubtitle());

			LoanAppInfo appinfo1 = apps.get(1);
			if (!TextUtils.isEmpty(appinfo1.getIconurl())) {
				holder.sdvSecondAppIcon.setImageURI(Uri.parse(appinfo1
						.getIconurl()));
			}
			holder.tvSecondAppName.setText(appinfo1.getTitle());
			holder.tvSecondAppExplain.setText(appinfo1.getSubtitle());
		} else {
			holder.llFirstApp.setVisibility(View.VISIBLE);
			holder.llSecondApp.setVisibility(View.VISIBLE);
			holder.llThirdApp.setVisibility(View.VISIBLE);
			LoanAppInfo appinfo = apps.get(0); // 取出前三个app
			if (!TextUtils.isEmpty(appinfo.getIconurl())) {
				holder.sdvFirstAppIcon
						.setImageURI(Uri.parse(appinfo.getIconurl()));
			}
			holder.tvFirstAppName.setText(appinfo.getTitle());
			holder.tvFirstAppExplain.setText(appinfo.getSubtitle());

			LoanAppInfo appinfo1 = apps.get(1);
			if (!TextUtils.isEmpty(appinfo1.getIconurl())) {
				holder.sdvSecondAppIcon.setImageURI(Uri.parse(appinfo1
						.getIconurl()));
			}
			holder.tvSecondAppName.setText(appinfo1.getTitle());
			holder.tvSecondAppExplain.setText(appinfo1.getSubtitle());

			LoanAppInfo appinfo2 = apps.get(2);
			if (!TextUtils.isEmpty(appinfo2.getIconurl())) {
				holder.sdvThirdAppIcon.setImageURI(Uri.parse(appinfo2
						.getIconurl()));
			}
			holder.tvThirdAppName.setText(appinfo2.getTitle());
			holder.tvThirdAppExplain.setText(appinfo2.getSubtitle());

		}

		// New listeners are attached on every bind because a recycled row may now stand for a
		// different position, and a kept listener would act on the old type.
		holder.llLookAll.setOnClickListener(new AppClickListener(position));
		holder.llFirstApp.setOnClickListener(new AppClickListener(position));
		holder.llSecondApp.setOnClickListener(new AppClickListener(position));
		holder.llThirdApp.setOnClickListener(new AppClickListener(position));

		return convertView;
	}

	/**
	 * Holds the row position captured at bind time and dispatches on the id of the clicked view.
	 * The same class serves the look-all area and all three app slots.
	 */
	public class AppClickListener implements View.OnClickListener {

		int position;

		public AppClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_look_all:
				Intent intent = new Intent(context, LoanShopAllActivity.class);
				// The type name is the only value passed; the started screen gets it under the key
				// typename.
				intent.putExtra("typename", appTypes.get(position));
				context.startActivity(intent);
				break;
			case R.id.ll_first_app:
				// The sub-URL request is only sent, not awaited, and the gift page opens right
				// after it whatever the request returns. Index 0, 1 or 2 matches the slot, the
				// same index getView used to fill it.
				requestWithLoading(appsByType.get(appTypes.get(position))
						.get(0).getOpensuburl());
				openGiftPage(appsByType.get(appTypes.get(position)).get(0)
						.getOpenurl());
				break;
			case R.id.ll_second_app:
				requestWithLoading(appsByType.get(appTypes.get(position))
						.get(1).getOpensuburl());
				openGiftPage(appsByType.get(appTypes.get(position)).get(1)
						.getOpenurl());
				break;
			case R.id.ll_third_app:
				requestWithLoading(appsByType.get(appTypes.get(position))
						.get(2).getOpensuburl());
				openGiftPage(appsByType.get(appTypes.get(position)).get(2)
						.getOpenurl());
				break;
			}
		}

	}

	/**
	 * Field names and ids here must match the binder's bind and unbind lines, which set and clear
	 * each one.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_app_type)
		TextView tvAppType;
		@Bind(R.id.ll_look_all)
		LinearLayout llLookAll;
		@Bind(R.id.ll_first_app)
		LinearLayout llFirstApp;
		@Bind(R.id.ll_second_app)
		LinearLayout llSecondApp;
		@Bind(R.id.ll_third_app)
		LinearLayout llThirdApp;
		@Bind(R.id.sdv_first_app_icon)
		SimpleDraweeView sdvFirstAppIcon;
		@Bind(R.id.sdv_second_app_icon)
		SimpleDraweeView sdvSecondAppIcon;
		@Bind(R.id.sdv_third_app_icon)
		SimpleDraweeView sdvThirdAppIcon;
		@Bind(R.id.tv_first_app_name)
		TextView tvFirstAppName;
		@Bind(R.id.tv_second_app_name)
		TextView tvSecondAppName;
		@Bind(R.id.tv_third_app_name)
		TextView tvThirdAppName;
		@Bind(R.id.tv_first_app_explain)
		TextView tvFirstAppExplain;
		@Bind(R.id.tv_second_app_explain)
		TextView tvSecondAppExplain;
		@Bind(R.id.tv_third_app_explain)
		TextView tvThirdAppExplain;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Adds cl=KKD and the channel id as query parameters, choosing the separator by whether the
	 * URL already has a query. With channel 7, page becomes page?cl=KKD&cid=7, and page?a=1
	 * becomes page?a=1&cl=KKD&cid=7. The URL must be non-null, since contains is called on it.
	 */
	private void openGiftPage(String url) {
		Intent intent = new Intent();
		if (url.contains("?"))
			intent.putExtra("url", url + "&cl=KKD" + "&cid=" + channelId);
		else
			intent.putExtra("url", url + "?cl=KKD" + "&cid=" + channelId);
		intent.setClass(context, KKcreditGiftsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Turns the client's loading flag off for this request and turns it back on in both the
	 * message and error callbacks, so later requests through the same client show it again. Both
	 * callbacks ignore the message text.
	 */
	private void requestWithLoading(String openSubUrl) {
		requestController.setShowLoading(false);
		requestController.get(openSubUrl,
				new MessageCallback() {

					@Override
					public void showMessage(String msgContent) {
						requestController.setShowLoading(true);
					}

					@Override
					public void showError(String msgContent) {
						requestController.setShowLoading(true);
					}
				});
	}

}
