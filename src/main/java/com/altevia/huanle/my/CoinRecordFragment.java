/*
 * Shows a list of coin records handed in through the fragment arguments. onCreateView reads the
 * list, inflates and binds the layout, then calls the base init. initView attaches an adapter only
 * when the list has at least one entry; otherwise the list view stays without an adapter.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.CoinRecordAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.KakaCoin;

import java.util.List;

public class CoinRecordFragment extends BaseFragment {
	
	@Bind(R.id.lv_coin_record)
	ListView mListView;
	
	private List<KakaCoin> coinRecords;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The arguments must carry a serializable List<KakaCoin> under "coin_record_detail".
		// Without arguments, getArguments() is null and this line throws.
		coinRecords = (List<KakaCoin>) bundle.getSerializable("coin_record_detail");

		View view = inflater.inflate(R.layout.fragment_coin_record,null);
		ButterKnife.bind(this, view);
		super.init(getActivity(), view);
		return view;
	}
	
	@Override
	protected void initView() {
		super.initView();		
		if (coinRecords != null && coinRecords.size()>0) {
			CoinRecordAdapter adapter = new CoinRecordAdapter(getActivity(), coinRecords);
			mListView.setAdapter(adapter);
		}

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
