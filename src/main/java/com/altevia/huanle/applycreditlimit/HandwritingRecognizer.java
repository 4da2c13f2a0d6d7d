/*
 * Wraps the HCI Cloud handwriting SDK as a single instance, created lazily for the whole process.
 * Callers run initRecognizer once with a capability key, then recognize for each stroke buffer,
 * then release to shut the engine down. initRecognizer and release return the SDK's integer code
 * as is, and recognize treats any nonzero code as failure. recognize opens a fresh session on each
 * call, so no session state carries over between calls.
 */
package com.altevia.huanle.applycreditlimit;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sinovoice.hcicloudsdk.api.hwr.HciCloudHwr;
import com.sinovoice.hcicloudsdk.common.Session;
import com.sinovoice.hcicloudsdk.common.hwr.HwrConfig;
import com.sinovoice.hcicloudsdk.common.hwr.HwrInitParam;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResult;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResultItem;

import java.io.File;

public class HandwritingRecognizer {

	public static final String TAG = HandwritingRecognizer.class.getSimpleName();

	private static HandwritingRecognizer instance = null;

	private HandwritingRecognizer() {

	}

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static HandwritingRecognizer getInstance() {
		if(null == instance) {
			instance = new HandwritingRecognizer();
			return instance;
		}
		return instance;
	}

	/**
	 * HCI Cloud手写识别引擎初始化
	 */
	public int initRecognizer(Context ctx, String capkey) {

		String strConfig = buildInitConfig(ctx, capkey);
		Log.d(TAG, "strConfig = " + strConfig);
		return HciCloudHwr.hciHwrInit(strConfig);
	}

	/**
	 * 识别
	 */
	public String recognize(short[] handwriting, String capkey) {

		String result = null;

		Session session = new Session();

		// 获取 session 配置参数
		String sessionConfig = buildSessionConfig(capkey);

		Log.d(TAG, "sessionConfig = " + sessionConfig);

		int nRet = HciCloudHwr.hciHwrSessionStart(sessionConfig, session);

		// Any nonzero code aborts with a null result; on this path and the next, the session is
		// still stopped so it is not left open.
		if (0 != nRet) {

			Log.e(TAG, "hciHwrSessionStart failed and return " + nRet);

			HciCloudHwr.hciHwrSessionStop(session);

			return result;
		}

		HwrRecogResult rpcResult = new HwrRecogResult();

		nRet = HciCloudHwr.hciHwrRecog(session, handwriting, "", rpcResult);

		if (0 != nRet) {

			Log.e(TAG, "hciHwrRecog failed and return " + nRet);

			HciCloudHwr.hciHwrSessionStop(session);

			return result;
		}

		// A failed stop also yields null, even though recognition itself succeeded.
		nRet = HciCloudHwr.hciHwrSessionStop(session);

		if (0 != nRet) {

			Log.e(TAG, "hciHwrSessionStop failed and return " + nRet);

			return result;
		}

		StringBuilder sb = new StringBuilder();

		// Concatenates the text of every item in the result list, in order and with no separator.
		for (HwrRecogResultItem item : rpcResult.getResultItemList()) {

			sb.append(item.getResult());
		}

		result = sb.toString();

		return result;
	}


	/**
	 * 构造session参数
	 *
	 * @param capkey capkey
	 * @return session参数
	 */
	private String buildSessionConfig(String capkey) {

		HwrConfig config = new HwrConfig();

		config.addParam("capKey", capkey);
		config.addParam("candNum", "5");
		config.addParam("recogRange", "all");

		// Serializes the added key-value params into the SDK's config string.
		return config.getStringConfig();
	}


	/**
	 * 构造初始参数
	 * @return 初始化参数
	 */
	private String buildInitConfig(Context context, String capkey) {

		HwrInitParam initparam = new HwrInitParam();
		initparam.addParam("initCapKeys", capkey);
		initparam.addParam("fileFlag", "none");
		// For package com.altevia.huanle this gives <external
		// storage>/sinovoice/com.altevia.huanle/dic/ with a trailing separator.
		initparam.addParam("dataPath", Environment.getExternalStorageDirectory().getAbsolutePath() +
				File.separator + "sinovoice" + 	File.separator + context.getPackageName()
				+File.separator + "dic" + File.separator);

		return initparam.getStringConfig();
	}

	/**
	 * 反初始化
	 */
	public int release() {
		return HciCloudHwr.hciHwrRelease();
	}
}
