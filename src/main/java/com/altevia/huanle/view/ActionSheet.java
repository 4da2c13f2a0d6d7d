/*
 * The Builder collects the titles, listener and style, and its show() copies them into a new
 * fragment that adds itself to the FragmentManager. When the fragment creates its view it builds
 * the sheet in code and attaches it to the activity's decor view. When its view is destroyed it
 * detaches the sheet and reports the dismissal. Taps on the backdrop, the cancel button or an item
 * all lead to dismiss().
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * iOS-style action sheet: a column of buttons sliding up from the bottom of the screen above a
 * dimmed backdrop, with a separate cancel button under them. It lives as a headless fragment and
 * puts its views straight into the activity's window.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    /**
     * Tag under which the fragment is added to the manager.
     */
    private static final String TAG = "actionSheet";
    /**
     * onClick tells views apart by these ids. Items take FIRST_ITEM_ID plus their index, so the
     * backdrop and cancel ids must stay below it. Example: the third item gets id 1002 and is
     * reported as index 2.
     */
    private static final int CANCEL_ID = 100;
    private static final int BG_ID = 10;
    private static final int FIRST_ITEM_ID = 1000;

    private String cancelTitle;
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    private ChangeStyle changeStyle;

    private ViewGroup decor;
    private FrameLayout root;
    /**
     * Starts true so that the first show() goes through; it also stops show() and dismiss() from
     * running twice.
     */
    private boolean dismissed = true;
    /**
     * Passed to onDismiss; only an item click sets it to false.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private void show(FragmentManager manager) {
        if (!dismissed) {
            return;
        }
        dismissed = false;
        // commitAllowingStateLoss avoids the exception that commit throws after the activity's
        // state is saved. The transaction runs later, not within this call.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // getFragmentManager is null once the fragment is detached, and then there is nothing to
        // remove.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A sheet restored by the system has lost its titles and listener, so remove it.
            dismissed = false;
            // dismissed starts true, so it is cleared above for dismiss() to go on.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attaching to the decor view lets the sheet cover the whole window, whatever container
        // the activity uses.
        decor = (ViewGroup) getActivity().getWindow().getDecorView();
        root = buildViews(getActivity());
        decor.addView(root);
        // The fragment keeps no view of its own, because the default onCreateView returns null.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (decor != null && root != null) {
            // The sheet views were added to the decor view directly, so they must be removed the
            // same way.
            decor.removeView(root);
        }
        super.onDestroyView();
        // This runs when the removal transaction executes, so for an item click onOtherButtonClick
        // has already been called.
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    private FrameLayout buildViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3 the margin is 30 px and each button is 144 px high.
        int margin = (int) (10 * density);
        int itemHeight = (int) (48 * density);

        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View bg = new View(context);
        bg.setId(BG_ID);
        // Semi-transparent backdrop that fills the frame; it catches taps outside the panel
        // through this listener.
        bg.setBackgroundColor(0x88000000);
        bg.setOnClickListener(this);
        frame.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(margin, margin, margin, margin);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        frame.addView(panel, panelParams);

        if (otherTitles != null) {
            for (int i = 0; i < otherTitles.length; i++) {
                Button item = createButton(context, otherTitles[i], FIRST_ITEM_ID + i, 0xff1e82ff, 16f);
                if (changeStyle != null) {
                    // The first item takes the first colour and size, the rest the second ones.
                    int[] colors = changeStyle.getColor();
                    float[] sizes = changeStyle.getDimen();
                    int k = i == 0 ? 0 : 1;
                    if (colors != null && colors.length > k) {
                        item.setTextColor(colors[k]);
                    }
                    if (sizes != null && sizes.length > k) {
                        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[k]);
                    }
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                if (i > 0) {
                    // A 1 px gap between items lets the backdrop show through as a separator.
                    lp.topMargin = 1;
                }
                panel.addView(item, lp);
            }
        }
        // The cancel button is added even when cancelTitle is null, and it sits one margin below
        // the items.
        Button cancel = createButton(context, cancelTitle, CANCEL_ID, 0xff333333, 16f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        lp.topMargin = margin;
        panel.addView(cancel, lp);

        // Moves the panel from one height of its own below its place up into place, while the
        // backdrop fades in over the same 200 ms.
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        slide.setDuration(200);
        panel.startAnimation(slide);
        AlphaAnimation fade = new AlphaAnimation(0, 1);
        fade.setDuration(200);
        bg.startAnimation(fade);
        return frame;
    }

    private Button createButton(Context context, String title, int id, int color, float sizeSp) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(title);
        // Keeps titles as given instead of the theme's upper case.
        button.setAllCaps(false);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        // Each button gets its own white drawable with corners rounded at 6 dp.
        button.setBackground(shape);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Backdrop taps do nothing unless the sheet was built as cancelable on touch outside.
        if (v.getId() == BG_ID && !cancelableOnTouchOutside) {
            return;
        }
        // Every id below FIRST_ITEM_ID, which covers the backdrop and the cancel button, counts as
        // a cancel.
        if (v.getId() >= FIRST_ITEM_ID) {
            isCancel = false;
            // dismiss() only schedules the removal, so the listener below runs before onDismiss.
            dismiss();
            if (listener != null) {
                listener.onOtherButtonClick(this, v.getId() - FIRST_ITEM_ID);
            }
        } else {
            isCancel = true;
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private String cancelTitle;
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;
        private ChangeStyle changeStyle;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setChangeStyle(ChangeStyle changeStyle) {
            this.changeStyle = changeStyle;
            return this;
        }

        /**
         * Each call makes a new sheet from the builder's current values, so calling it twice adds
         * two sheets.
         */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.cancelTitle = cancelTitle;
            sheet.otherTitles = otherTitles;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            sheet.listener = listener;
            sheet.changeStyle = changeStyle;
            sheet.show(fragmentManager);
            return sheet;
        }
    }

    public interface ActionSheetListener {
        /**
         * Called when the sheet's view is destroyed. isCancel is false only after an item click.
         */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * index counts from 0 in the order given to setOtherButtonTitles.
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Colours and text sizes (sp) for the items: index 0 styles the first item, index 1 the others.
     */
    public interface ChangeStyle {
        int[] getColor();

        float[] getDimen();
    }
}
