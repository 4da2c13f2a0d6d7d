/*
 * Builds falling-item records that hold a position, speed, size and bitmap. createFlake picks a
 * random size based on the screen width and places the item above the top edge at a random x. It
 * also picks a random speed and shares scaled bitmaps through a static integer-keyed map.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.altevia.huanle.util.Logger;

import java.util.HashMap;

public class Flake
{
	float x, y;
	float speed;
	int width, height;
	Bitmap bitmap;
	static HashMap<Integer, Bitmap> bitmapMap = new HashMap<Integer, Bitmap>();//图片缓冲哈希表

	/**
	 *
	 * @param viewWidth 屏幕宽度
	 * @param bitmap    原图
	 * @param context   上下文
	 * @return 新建的Flake
	 */
	static Flake createFlake(float viewWidth, Bitmap bitmap, Context context)
	{
		Flake flake = new Flake();
		if (Logger.getDisplayMetrics(context).widthPixels >= 1080){//手机屏幕宽度
			flake.width = (int) (5 + (float) Math.random() * 80);
			// The height-to-width ratio uses integer division, so a 100 by 50 bitmap gives a ratio
			// of 0 and a height of exactly 60.
			flake.height = (int) (60 + (float) (bitmap.getHeight() / bitmap.getWidth()) * flake.width);
		}else{
			flake.width = (int) (5 + (float) Math.random() * 50);
			flake.height = (int) (40 + (float) (bitmap.getHeight() / bitmap.getWidth()) * flake.width);
		}
		flake.x = (float) Math.random() * (viewWidth - flake.width);//随机数*（屏幕宽度-自身宽度）
		// The result lies between minus twice the height and minus the height, so the flake starts
		// fully off screen.
		flake.y = 0 - (flake.height + (float) Math.random() * flake.height);//-自身高度-随机数*自身高度
		// Gives a speed from 50 up to 200.
		flake.speed = 50 + (float) Math.random() * 150;//50+随机数*150

		//get bitmap from cache
		flake.bitmap = bitmapMap.get(flake.width);
		if (flake.bitmap == null){
			// On a miss, the bitmap is scaled to 80 by 80 and stored under key 80, so the lookup
			// hits only when the width is 80.
			flake.bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
			bitmapMap.put(80, flake.bitmap);
		}
		return flake;
	}
}
