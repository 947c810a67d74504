/*
 * Lists coupons with their amount, spending threshold and end date, and hides the row content of
 * coupons whose status is 1. A tap on the status view of a coupon whose status is not 1 calls
 * OnCouponUseListener.onCouponUse with no argument. A tap on the row itself calls remove() on
 * FloatBallManager2's instance and sets FloatingBallManager's instance visible.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultWelfareConfigBody;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.CuViewHolder> {
    private Context mContext;
    private OnCouponUseListener listener;
    private List<ResultWelfareConfigBody.CouponListBean> mList;

    public WelfareAdapter(Context context, List<ResultWelfareConfigBody.CouponListBean> list, OnCouponUseListener listener) {
        mContext = context;
        this.listener = listener;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultWelfareConfigBody.CouponListBean bean = mList.get(position);
        // Both amounts pass through AppUtils.trimTrailingZeros before display; the threshold line
        // reads "满" + amount + "元可用".
        holder.txtMoney.setText(AppUtils.trimTrailingZeros(bean.getCouponMoney()));
        holder.txtInfo.setText("满" + AppUtils.trimTrailingZeros(bean.getConditionMoney()) + "元可用");
        // The end time is formatted as a date and followed by " 前".
        holder.txtTimeEnd.setText(DateUtils.formatDate(bean.getEndTime()) + " 前");
        // Status 1 hides layItem; the else branch is needed to show it again on recycled holders.
        if (bean.getStatus() == 1) {
            holder.layItem.setVisibility(View.GONE);
        } else {
            holder.layItem.setVisibility(View.VISIBLE);
        }
        // The status is read at tap time, so a coupon whose status is 1 never reaches the
        // listener; the listener is called without a null check.
        holder.txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() != 1) {
                    listener.onCouponUse();
                }
            }
        });

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every row tap whatever the coupon's status, removing first and then
                // making the other manager visible.
                FloatBallManager2.getInstance().remove();
                FloatingBallManager.getInstance().setVisible(true);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; RecyclerView attaches the row later.
        View convertView = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_welfare", "layout"),//布局
                null);
        return new CuViewHolder(convertView);
    }

    /**
     * Looks up the row's views by id name once per holder.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtStatus;
        private TextView txtMoney;
        private TextView txtInfo;
        private RelativeLayout layItem;
        private TextView txtTimeEnd;

        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtStatus = itemView.findViewById(AppUtils.getResourceId("txtStatus", "id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtInfo = itemView.findViewById(AppUtils.getResourceId("txtInfo", "id"));
            txtTimeEnd = itemView.findViewById(AppUtils.getResourceId("txtTimeEnd", "id"));
        }
    }

    /**
     * 声明接口和对外的执行方法
     */
    public interface OnCouponUseListener {
        /**
         * Called with no arguments when the status view of a coupon whose status is not 1 is
         * tapped.
         */
        void onCouponUse();
    }
}
