/*
 * Shows a sequence of intro screens, one image resource per page, in the order of the given id
 * array. Only the last page shows its close button, which sends the caller's intent on to
 * LoginActivity and then finishes the hosting activity. Because startLogin casts the context, it
 * must be an Activity.
 */
package com.altevia.huanle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altevia.huanle.R;
import com.altevia.huanle.login.LoginActivity;

public class IntroPagerAdapter extends PagerAdapter {

    private Context context;
    private int[] imageIds;

    private Intent intent;

    public IntroPagerAdapter(Context context, int[] imageIds, Intent intent) {
        this.context = context;
        this.imageIds = imageIds;
        this.intent = intent;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.introduce_activity_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.introduce_img);
        image.setImageResource(imageIds[position]);
        // For an array of 4 ids only position 3 shows the close button, and the other pages hide
        // it with GONE so it takes no space.
        if (position == imageIds.length - 1) {
            view.findViewById(R.id.intr_btn_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.intr_btn_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startLogin();
                }
            });
        } else {
            view.findViewById(R.id.intr_btn_close).setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    /**
     * 跳转登录页面
     */

    public void startLogin() {
        // The caller's intent is reused, so any extras it carries reach LoginActivity, while
        // setClass replaces whatever target it had. Finishing the activity afterwards removes the
        // intro screens from the back stack.
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
