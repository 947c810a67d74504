/*
 * Lists coupons as rows showing the coupon amount and the minimum spend needed to use it. The list
 * passed in is stored by reference, not copied, so the caller changes it and then notifies the
 * adapter.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultFlashSaleBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * 新手礼包优惠券列表
 *
 */
public class NewHandGiftAdapter extends RecyclerView.Adapter<NewHandGiftAdapter.CuViewHolder> {
    private Context mContext;//内容上下文
    private List<ResultFlashSaleBody.UserCouponFlashSale.couponListBean> mCouponList;

    public NewHandGiftAdapter(Context context, List<ResultFlashSaleBody.UserCouponFlashSale.couponListBean> list) {
        super();
        mContext = context;
        mCouponList = list;
    }

    @Override
    public int getItemCount() {
       // The row count follows the list's current size, so the list must be non-null.
       return mCouponList.size();
    }


    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultFlashSaleBody.UserCouponFlashSale.couponListBean bean = mCouponList.get(position);
        // A couponMoney of 10 and couponCondition of 100 show "￥10" and "满100可用"; string
        // concatenation turns numbers into text here.
        holder.txtMoney.setText("￥"+bean.getCouponMoney());
        holder.txtManMoney.setText("满"+bean.getCouponCondition()+"可用");

    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies the row's layout params.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_new_hand_gift","layout"),null);
        return new CuViewHolder(view);
    }

    /**
     * Both text views are looked up once per holder by resource name and reused on every bind.
     */
    class CuViewHolder extends RecyclerView.ViewHolder{
        private TextView txtMoney;//充值的替身
        private TextView txtManMoney;//满充值钱的替身
        public CuViewHolder(View itemView) {
            super(itemView);
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney","id"));
            txtManMoney = itemView.findViewById(AppUtils.getResourceId("txtManMoney","id"));
        }
    }

}
