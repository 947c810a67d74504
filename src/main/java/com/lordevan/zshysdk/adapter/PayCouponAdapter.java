/*
 * Shows the coupons that can be applied to a payment as list rows, with amount, minimum spend and
 * expiry date. A row draws a checked or unchecked image from the bean's isChoose flag. Taps on the
 * selection area are passed to OnCouponSelectListener with the row's bean. The adapter does not
 * change the flag, so the mark changes only when the caller updates the bean and the row is bound
 * again.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

public class PayCouponAdapter extends RecyclerView.Adapter<PayCouponAdapter.CuViewHolder> {

    private Activity mActivity;
    /**
     * Held as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<ResultPayCheckBody.couponListBean> mList;
    private OnCouponSelectListener listener;

    public PayCouponAdapter(Activity mActivity, List<ResultPayCheckBody.couponListBean> mList, OnCouponSelectListener listener) {
        this.mActivity = mActivity;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        final ResultPayCheckBody.couponListBean bean = mList.get(position);

        // Amount and condition go through trimTrailingZeros before display. The condition is
        // wrapped in the minimum-spend text.
        holder.txtAmount.setText(AppUtils.trimTrailingZeros(bean.getCoupon_money()));
        holder.txtInfo.setText("满"+AppUtils.trimTrailingZeros(bean.getCoupon_condition())+"元可用");
        // The expiry text is the end time formatted by DateUtils.formatDate.
        holder.txtInfoTime.setText("有效期："+ DateUtils.formatDate(bean.getEndTime())+" 前");

        // Only isChoose 1 draws the checked image; any other value draws the plain one.
        if (bean.getIsChoose()==1){
            holder.imgCouponRight.setBackgroundResource(AppUtils.getResourceId("item_coupon_right_check", "drawable"));
        }else{
            holder.imgCouponRight.setBackgroundResource(AppUtils.getResourceId("item_coupon_right", "drawable"));
        }

        // Set on every bind so a recycled holder reports its current bean. The tap is only
        // forwarded, and selection logic stays with the listener.
        holder.item_coupon_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponSelected(bean);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the LayoutParams from the item layout's root are not
        // applied, and RecyclerView supplies default ones when it adds the view.
        View view = LayoutInflater.from(mActivity).inflate(AppUtils.getResourceId("item_pay_coupon_dian", "layout"),null);
        return new CuViewHolder(view);
    }

    /**
     * Caches the row's text views, the tappable selection area and its check image.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAmount,txtInfo,txtInfoTime;
        private RelativeLayout item_coupon_right;
        private ImageView imgCouponRight;

        public CuViewHolder(View view) {
            super(view);
            txtAmount = view.findViewById(AppUtils.getResourceId("txtAmount", "id"));
            txtInfo = view.findViewById(AppUtils.getResourceId("txtInfo", "id"));
            txtInfoTime = view.findViewById(AppUtils.getResourceId("txtInfoTime", "id"));
            item_coupon_right = view.findViewById(AppUtils.getResourceId("item_coupon_right", "id"));
            imgCouponRight = view.findViewById(AppUtils.getResourceId("imgCouponRight", "id"));

        }
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(ResultPayCheckBody.couponListBean bean);
    }
}
