/*
 * Shows coupons that cannot be used for the current payment, with the same amount, minimum-spend
 * and expiry texts as the selectable coupon list. It has no selection image and no click listener,
 * so its rows are display only.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

public class PayCouponDisableAdapter extends RecyclerView.Adapter<PayCouponDisableAdapter.CuViewHolder> {

    private Activity mActivity;
    private List<ResultPayCheckBody.couponListBean> mList;

    public PayCouponDisableAdapter(Activity mActivity, List<ResultPayCheckBody.couponListBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        // Only the three texts are bound, so nothing in a recycled row depends on its previous
        // bean.
        final ResultPayCheckBody.couponListBean bean = mList.get(position);

        holder.txtAmount.setText(AppUtils.trimTrailingZeros(bean.getCoupon_money()));
        holder.txtInfo.setText("满"+AppUtils.trimTrailingZeros(bean.getCoupon_condition())+"元可用");
        // The expiry comes from DateUtils.formatDate on the bean's end time, with the text
        // appended around it.
        holder.txtInfoTime.setText("有效期："+ DateUtils.formatDate(bean.getEndTime())+" 前");
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a separate disabled coupon layout and, like the selectable list, inflates it with a
        // null root.
        View view = LayoutInflater.from(mActivity).inflate(AppUtils.getResourceId("item_pay_coupon_disable_dian", "layout"),null);
        return new CuViewHolder(view);
    }

    /**
     * Holds the three text views that binding fills.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAmount,txtInfo,txtInfoTime;
        private RelativeLayout layItem;

        public CuViewHolder(View view) {
            super(view);
            txtAmount = view.findViewById(AppUtils.getResourceId("txtAmount", "id"));
            txtInfo = view.findViewById(AppUtils.getResourceId("txtInfo", "id"));
            txtInfoTime = view.findViewById(AppUtils.getResourceId("txtInfoTime", "id"));
            layItem = view.findViewById(AppUtils.getResourceId("layItem", "id"));
        }
    }
}
