/*
 * Renders the gift bags the player has not yet received as list rows, one row per item of the list
 * handed to the constructor. Each row is built from two codes on the bean: codeType picks whether
 * a remaining-share percentage is shown, and status picks the claim button's text, background and
 * enabled state. For codeType 2, type also picks the requirement line. Taps on the claim button go
 * back to the caller through OnGetClickListener with the row's bean. The adapter never changes the
 * beans or the list itself.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultGiftBagBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * Binds rows from the bean list and reports taps on the claim button through the listener; it
 * holds no other state.
 */
public class NoGetGiftAdapter extends RecyclerView.Adapter<NoGetGiftAdapter.CuViewHolder> {

    private Context mContext;
    private OnGetClickListener listener;
    /**
     * Kept as the reference passed in, not a copy, so the row count and bindings always read the
     * caller's current list.
     */
    private List<ResultGiftBagBody.NotReceivedListBean> notReceivedList;

    public NoGetGiftAdapter(Context mContext, List<ResultGiftBagBody.NotReceivedListBean> notReceivedList, OnGetClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.notReceivedList = notReceivedList;
    }

    @Override
    public int getItemCount() {
        // A null list throws a NullPointerException here; an empty list yields no rows.
        return notReceivedList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        // Final so the click listener created below can capture this row's bean.
        final ResultGiftBagBody.NotReceivedListBean bean = notReceivedList.get(position);
        holder.txtGiftName.setText(bean.getGiftBagName());

        // codeType 1 never shows the remaining-share line, only the button state and the
        // requirement text.
        if(bean.getCodeType()==1){
            holder.txtTips.setVisibility(View.GONE);

            // Status -1 gives a disabled button on the disable drawable, and status 0 an enabled
            // claim button. A disabled view does not fire its click listener.
            if (bean.getStatus()==-1){
                holder.txtGet.setEnabled(false);
                holder.txtGet.setText("未完成");
                holder.txtGet.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget_disable", "drawable"));
            }else if (bean.getStatus()==0){
                holder.txtGet.setText("领取");
                holder.txtGet.setEnabled(true);
                holder.txtGet.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));
            }

            // Type 1 shows the level limit, 2 the cumulative payment limit, and 3 both in one
            // line. Any other type hides the requirement line.
            if (bean.getType()==1){
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText("达到"+bean.getLimitLv()+"级可领取");
            }else if (bean.getType()==2){
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText("累充"+bean.getLimitPay()+"元可领取");
            }else if (bean.getType()==3){
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText("达到"+bean.getLimitLv()+"级/累充"+bean.getLimitPay()+"元可领取");
            }else{
                holder.txtInfo.setVisibility(View.GONE);
            }
        }else if(bean.getCodeType()==2){
            // codeType 2 adds a remaining-share line, worked out from residueNum and sumNum in
            // each status branch below.
            holder.txtTips.setVisibility(View.VISIBLE);
            if (bean.getStatus()==-1){
                holder.txtGet.setEnabled(false);
                holder.txtGet.setText("未完成");
                holder.txtGet.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget_disable", "drawable"));

                // The two end cases use fixed texts and skip the division. For example, residue 0
                // gives 0%, and residue 50 of sum 50 gives 100%.
                if (bean.getResidueNum()==0){
                    holder.txtTips.setVisibility(View.GONE);
                    holder.txtTips.setText("剩余：0%");
                }else if (bean.getResidueNum()==bean.getSumNum()){
                    holder.txtTips.setVisibility(View.VISIBLE);
                    holder.txtTips.setText("剩余：100%");
                }else{
                    holder.txtTips.setVisibility(View.VISIBLE);
                    // The ratio residue/sum goes through AppUtils.formatMoney and back to double,
                    // then is scaled by 100 and rounded, since 0.29 * 100 falls just below 29. For
                    // example, a formatted "0.33" shows as 33%.
                    int percent = (int) Math.round(Double.parseDouble(AppUtils.formatMoney(Double.parseDouble(""+bean.getResidueNum())/Double.parseDouble(""+bean.getSumNum())))*100);
                    holder.txtTips.setText("剩余："+percent+"%");
                }

                if (bean.getType()==1){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("达到"+bean.getLimitLv()+"级可领取");
                }else if (bean.getType()==2){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("累充"+bean.getLimitPay()+"元可领取");
                }else if (bean.getType()==3){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("达到"+bean.getLimitLv()+"级/累充"+bean.getLimitPay()+"元可领取");
                }else{
                    holder.txtInfo.setVisibility(View.GONE);
                }
            }else if (bean.getStatus()==0){
                holder.txtGet.setText("领取");
                holder.txtGet.setEnabled(true);
                holder.txtGet.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));

                if (bean.getResidueNum()==0){
                    holder.txtTips.setVisibility(View.VISIBLE);
                    holder.txtTips.setText("剩余：0%");
                }else if (bean.getResidueNum()==bean.getSumNum()){
                    holder.txtTips.setVisibility(View.VISIBLE);
                    holder.txtTips.setText("剩余：100%");
                }else{
                    holder.txtTips.setVisibility(View.VISIBLE);
                    // Same ratio and rounding as the status -1 branch. For example, residue 1 of
                    // sum 4 gives 0.25, then 25%.
                    int percent = (int) Math.round(Double.parseDouble(AppUtils.formatMoney(Double.parseDouble(""+bean.getResidueNum())/Double.parseDouble(""+bean.getSumNum())))*100);
                    holder.txtTips.setText("剩余："+percent+"%");
                }

                if (bean.getType()==1){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("达到"+bean.getLimitLv()+"级可领取");
                }else if (bean.getType()==2){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("累充"+bean.getLimitPay()+"元可领取");
                }else if (bean.getType()==3){
                    holder.txtInfo.setVisibility(View.VISIBLE);
                    holder.txtInfo.setText("达到"+bean.getLimitLv()+"级/累充"+bean.getLimitPay()+"元可领取");
                }else{
                    holder.txtInfo.setVisibility(View.GONE);
                }
            }else if (bean.getStatus()==1){
                // Status 1 disables the button, hides the share line and shows the same exhausted
                // text in the info line instead of a requirement.
                holder.txtGet.setEnabled(false);
                holder.txtGet.setText("已领完");
                holder.txtGet.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget_disable", "drawable"));

                holder.txtTips.setVisibility(View.GONE);
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText("已领完");
            }
        }

        // The last row hides its divider. INVISIBLE keeps its space, and the else branch is needed
        // because a recycled holder may come from a last row.
        if (notReceivedList.size()-1==position){
            holder.vLine.setVisibility(View.INVISIBLE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // Set again on every bind so a recycled holder reports the bean of its current position,
        // not the one it held before.
        holder.txtGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGetClick(bean);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep the layout params from
        // its XML root, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_gift_noget", "layout"), parent, false);
        return new CuViewHolder(view);
    }

    /**
     * Looks up each row view once by resource name through AppUtils, so binding does no further
     * view lookups.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layItem;
        private TextView txtGet;
        private TextView txtGiftName;
        private TextView txtInfo;
        private TextView txtTips;
        private View vLine;

        public CuViewHolder(View view) {
            super(view);
            layItem = view.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtGet = view.findViewById(AppUtils.getResourceId("txtGet", "id"));
            txtGiftName = view.findViewById(AppUtils.getResourceId("txtGiftName", "id"));
            txtInfo = view.findViewById(AppUtils.getResourceId("txtInfo", "id"));
            txtTips = view.findViewById(AppUtils.getResourceId("txtTips", "id"));
            vLine = view.findViewById(AppUtils.getResourceId("vLine", "id"));
        }
    }

    /**
     * Gets the bean of the tapped row, and the caller decides what claiming does.
     */
    public interface OnGetClickListener {
        void onGetClick(ResultGiftBagBody.NotReceivedListBean bean);
    }
}
