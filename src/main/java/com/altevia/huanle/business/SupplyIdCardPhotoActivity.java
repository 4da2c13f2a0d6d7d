/*
 * Lets the user supply three ID card photos (the front, the back and one holding the card) and
 * then submit them. Tapping a photo opens PicturePromptActivity with request code 4001 to 4003. If
 * that screen returns openCamera=true, onActivityResult opens CameraActivity with 4011 to 4013,
 * and the returned ImgPath goes through handleImagePath to uploadPhoto with kind 1 to 3. Each
 * successful upload sets one of three flags, and updateSubmitButton enables submit only when all
 * three are set. Submitting sends a request and, on operationResult true, opens
 * SupplyInfoSuccessActivity and closes this screen.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.applycreditlimit.CameraActivity;
import com.altevia.huanle.applycreditlimit.PicturePromptActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SupplyIdCardPhotoActivity extends BaseActicity implements View.OnClickListener
{

	/**
	 * Set only in uploadPhoto's success callback and never reset. Together with the next two flags
	 * it decides whether submit is enabled.
	 */
	private boolean positivePhotoUploaded;
	private boolean validityPhotoUploaded;
	private boolean holdCardPhotoUploaded;
	/**
	 * Created in initView and used for both the photo upload requests and the final submit
	 * request.
	 */
	private ApiClient apiClient;

	@Bind(R.id.updateinfo_tv_cardPositive)
	TextView tvCardPositive;
	@Bind(R.id.updateinfo_img_cardPositive)
	ImageView ivCardPositive;

	@Bind(R.id.updateinfo_tv_validityPeriod)
	TextView tvValidityPeriod;
	@Bind(R.id.updateinfo_img_cardCon)
	ImageView ivCardCon;

	@Bind(R.id.updateinfo_tv_holdCard)
	TextView tvHoldCard;
	@Bind(R.id.updateinfo_img_holdCard)
	ImageView ivHoldCard;

	@Bind(R.id.updateinfo_btn_submit)
	Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_id_card_photo);
		// The layout is set before init, so view lookups made afterwards, such as ButterKnife.bind
		// in initView, can find their ids.
		super.init(this);
	}

	@Override
	protected void initView()
	{
		super.initView();

		// Fills the @Bind fields through SupplyIdCardPhotoActivity$$ViewBinder. Every view field
		// used in this class depends on this call having run.
		ButterKnife.bind(this);

		initTitleBar(null, "补充身份证照片");


		apiClient = new ApiClient(this);

		// Submit starts disabled and dimmed with white_30t until all three uploads succeed.
		// updateSubmitButton switches between this color and font_white.
		btnSubmit.setEnabled(false);
		btnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();

		// Only the three images and the submit button get this listener; the three text views
		// serve only as status labels.
		ivCardPositive.setOnClickListener(this);
		ivCardCon.setOnClickListener(this);
		ivHoldCard.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// One intent serves whichever image was tapped. The IMGTYPE extra and the request code
		// carry the same number, so onActivityResult can tell which photo the prompt was for.
		Intent intent = new Intent();

		// 4001：身份证正面，4002：身份证反面，4003：手持身份证
		switch (v.getId())
		{
			case R.id.updateinfo_img_cardPositive:
				intent.setClass(this, PicturePromptActivity.class);
				intent.putExtra("IMGTYPE", 4001);
				startActivityForResult(intent, 4001);
				break;
			case R.id.updateinfo_img_cardCon:
				intent.setClass(this, PicturePromptActivity.class);
				intent.putExtra("IMGTYPE", 4002);
				startActivityForResult(intent, 4002);
				break;
			case R.id.updateinfo_img_holdCard:
				intent.setClass(this, PicturePromptActivity.class);
				intent.putExtra("IMGTYPE", 4003);
				startActivityForResult(intent, 4003);
				break;
			case R.id.updateinfo_btn_submit:
				// The button is disabled until all three flags are true, so a click only reaches
				// this path after all three uploads have succeeded.
				submitSupplyInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交补充的资料
	 */
	private void submitSupplyInfo()
	{
		// materialKind is sent as the string 1, and the token from userInfo identifies the user.
		// The photos are not part of this request, because each one was already sent by
		// uploadPhoto.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("materialKind", "1");
		params.put("token", userInfo.getToken());
		apiClient.request(apiClient.getUrl("submitSupplyStatus"), params,
			new MessageCallback()
			{

				@Override
				public void showMessage(String result)
				{

					String operationResult = JsonUtils
						.getString(result, "operationResult");
					// Comparing against the literal means a missing operationResult counts as
					// failure. On success the supplyCard flag in userInfo is cleared before the
					// screen closes.
					if ("true".equals(operationResult))
					{
						userInfo.setSupplyCard(false);
						Intent intent = new Intent(SupplyIdCardPhotoActivity.this,
							SupplyInfoSuccessActivity.class);
						// inCome 1 makes SupplyInfoSuccessActivity show the ID card photo title.
						intent.putExtra("inCome", 1);
						startActivity(intent);
						finish();
					}
					// The server's displayInfo is shown on every reply, successful or not. On
					// success it appears after finish has been requested.
					Toast.makeText(getApplicationContext(),
						JsonUtils
							.getString(result, "displayInfo"), Toast.LENGTH_LONG)
						.show();

				}

				@Override
				public void showError(String errorMessage)
				{
					// A request error only shows the message. The screen stays open, so the user
					// can submit again.
					Toast.makeText(SupplyIdCardPhotoActivity.this,
						errorMessage, Toast.LENGTH_LONG).show();

				}
			});
	}

	public void updateSubmitButton()
	{
		// The non-short-circuit & still needs all three flags to be true. For example, with the
		// front and back uploaded but not the holding photo, submit stays disabled.
		if (positivePhotoUploaded & validityPhotoUploaded & holdCardPhotoUploaded)
		{
			btnSubmit.setEnabled(true);
			btnSubmit.setTextColor(getResources().getColor(R.color.font_white));
		} else
		{
			btnSubmit.setEnabled(false);
			btnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 400x：提示页返回，401x：拍照返回
		switch (requestCode)
		{
			case 4001:
				if (data != null && data.getBooleanExtra("openCamera", false))
				{
					openCameraForResult(4011);
				}
				break;
			case 4011:
				if (data != null)
				{
					handleImagePath(1, data.getStringExtra("ImgPath"));
				}
				break;
			case 4002:
				if (data != null && data.getBooleanExtra("openCamera", false))
				{
					openCameraForResult(4012);
				}
				break;
			case 4012:
				if (data != null)
				{
					handleImagePath(2, data.getStringExtra("ImgPath"));
				}
				break;
			case 4003:
				if (data != null && data.getBooleanExtra("openCamera", false))
				{
					openCameraForResult(4013);
				}
				break;
			case 4013:
				if (data != null)
				{
					handleImagePath(3, data.getStringExtra("ImgPath"));
				}
				break;
		}
	}

	/**
	 * The type is also the request code, so the camera result comes back to onActivityResult under
	 * the same 401x value it was started with.
	 */
	public void openCameraForResult(int type)
	{
		Intent uploadImage = new Intent(this, CameraActivity.class);
		uploadImage.putExtra("type", type);
		startActivityForResult(uploadImage, type);
	}

	public void handleImagePath(int photoKind, String imagePath)
	{
		// A path that Logger.fileExists rejects is dropped without any message, so no upload
		// happens and that photo's flag stays false.
		if (Logger.fileExists(imagePath))
		{
			uploadPhoto(imagePath, photoKind);
		}
	}

	/**
	 * @Description 上传指定类型的图片
	 * @param imagePath
	 *            图片路径
	 * @param photoKind
	 *            图片类型：1：身份证正面，2：身份证反面，3：手持身份证
	 */
	public void uploadPhoto(String imagePath, final int photoKind)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// The image file at imagePath is encoded by Logger.encodeImage and sent as photoData,
		// along with the photo kind and the user's token.
		params.put("photoData", Logger.encodeImage(imagePath));
		params.put("photoKind", photoKind);
		params.put("token", userInfo.getToken());
		apiClient.request(apiClient.getUrl("uploadPhoto"), params,
			new MessageCallback()
			{

				@Override
				public void showMessage(String result)
				{
					String operationResult = JsonUtils
						.getString(result, "operationResult");
					if (operationResult.equals("true"))
					{
						// Only kinds 1 to 3 change state; any other kind leaves every flag and
						// label as it was.
						if (photoKind == 1)
						{
							tvCardPositive.setText("上传成功！");
							positivePhotoUploaded = true;
						} else if (photoKind == 2)
						{
							tvValidityPeriod.setText("上传成功！");
							validityPhotoUploaded = true;
						} else if (photoKind == 3)
						{
							tvHoldCard.setText("上传成功！");
							holdCardPhotoUploaded = true;
						}
					}
					// Called on every reply, successful or not, so the button always matches the
					// current three flags.
					updateSubmitButton();
					Toast.makeText(getApplicationContext(),
						JsonUtils
							.getString(result, "displayInfo"), Toast.LENGTH_LONG)
						.show();
				}

				@Override
				public void showError(String errorMessage)
				{
					// A failed request leaves that photo's flag and label unchanged, so the user
					// can tap the image and take it again.
					Toast.makeText(SupplyIdCardPhotoActivity.this,
						errorMessage, Toast.LENGTH_LONG).show();
				}
			});
	}
}
