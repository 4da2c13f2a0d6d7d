/*
 * Confirmation screen shown after supplementary info is submitted. The inCome extra picks the
 * title: 1 for ID card photos, 2 for phone real-name info, and any other value or a missing extra
 * (read as -1) sets no title.
 */
package com.altevia.huanle.business;

import android.os.Bundle;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class SupplyInfoSuccessActivity extends BaseActicity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_info_success);
		int inCome = getIntent().getIntExtra("inCome", -1);
		if (inCome == 1)
		{
			initTitleBar(null, "补充身份证照片");
		} else if (inCome == 2)
		{
			initTitleBar(null, "补充手机实名资料");
		}
	}
}
