/*
 * Binds the six views of an order-list child row into a ChildViewHolder through ButterKnife, and
 * clears them again on unbind. Each view is found by id in the source row and cast to its field's
 * type, and findRequiredView fails when an id is missing, naming the field in its message. unbind
 * sets every field back to null, so the holder no longer references the row's views.
 */
package com.altevia.huanle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class OrderListExpandableAdapter$ChildViewHolder$$ViewBinder<T extends com.altevia.huanle.adapter.OrderListExpandableAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is used only to name the field when the lookup or the cast
        // fails.
        view = finder.findRequiredView(source, R.id.tv_addMarginTop, "field 'tvAddMarginTop'");
        target.tvAddMarginTop = finder.castView(view, R.id.tv_addMarginTop, "field 'tvAddMarginTop'");
        view = finder.findRequiredView(source, R.id.item_createTime, "field 'itemCreateTime'");
        target.itemCreateTime = finder.castView(view, R.id.item_createTime, "field 'itemCreateTime'");
        view = finder.findRequiredView(source, R.id.item_payAmt, "field 'itemPayAmt'");
        target.itemPayAmt = finder.castView(view, R.id.item_payAmt, "field 'itemPayAmt'");
        view = finder.findRequiredView(source, R.id.item_lateCharge, "field 'itemLateCharge'");
        target.itemLateCharge = finder.castView(view, R.id.item_lateCharge, "field 'itemLateCharge'");
        view = finder.findRequiredView(source, R.id.item_payStatus, "field 'itemPayStatus'");
        target.itemPayStatus = finder.castView(view, R.id.item_payStatus, "field 'itemPayStatus'");
        view = finder.findRequiredView(source, R.id.tv_addmarginBottom, "field 'tvAddmarginBottom'");
        target.tvAddmarginBottom = finder.castView(view, R.id.tv_addmarginBottom, "field 'tvAddmarginBottom'");
    }

    @Override
    public void unbind(T target) {
        target.tvAddMarginTop = null;
        target.itemCreateTime = null;
        target.itemPayAmt = null;
        target.itemLateCharge = null;
        target.itemPayStatus = null;
        target.tvAddmarginBottom = null;
    }
}
