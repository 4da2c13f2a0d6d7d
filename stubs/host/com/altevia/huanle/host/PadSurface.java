/*
 * The window's surface behind a SurfaceView, for the handwriting pads, installed for every run
 * (shadows= in robolectric.properties). Robolectric's own holder gives no canvas (lockCanvas
 * answers null), so a pad that draws its strokes there draws nothing. Here lockCanvas gives a
 * canvas on a bitmap the size of the view, kept as what the surface shows. As with Robolectric's
 * holder, the test calls the holder's callbacks (getFakeSurfaceHolder().getCallbacks()) where the
 * system would create and destroy the surface.
 */
package com.altevia.huanle.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class PadSurface extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    private class Holder extends FakeSurfaceHolder {

        private Bitmap content;

        @Override
        public Canvas lockCanvas() {
            if (content == null) {
                content = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            }
            return new Canvas(content);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }
    }
}
