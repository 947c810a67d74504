/*
 * Shows the club cards for sale as a selectable list. Each row shows the card's name, price,
 * struck-through original price, days and new-user badge, and its style comes from the card's
 * isPitch flag. The adapter never changes selection itself: a tap hands the bound card to the
 * listener, which updates isPitch on the list the adapter shares and refreshes it.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultClubCardBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * Club cards on sale; the card with isPitch == 1 is drawn selected. A tap passes the card to the
 * listener, which marks it and refreshes the list.
 */
public class BuyWelfareAdapter extends RecyclerView.Adapter<BuyWelfareAdapter.CuViewHolder> {
    /**
     * Rows are inflated from this Activity rather than from the parent's context.
     */
    private Activity mContext;
    private List<ResultClubCardBody.ClubCardBean> mList;
    private OnWelfareSelectListener listener;

    public interface OnWelfareSelectListener {
        void onWelfareSelected(ResultClubCardBody.ClubCardBean bean);
    }

    public BuyWelfareAdapter(Activity context, List<ResultClubCardBody.ClubCardBean> list, OnWelfareSelectListener listener) {
        mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        // Final so the click listener made below captures the card bound to this row at this bind.
        final ResultClubCardBody.ClubCardBean bean = mList.get(position);
        holder.txtName.setText(bean.getClubCardName());
        // Both prices go through AppUtils.trimTrailingZeros before the ￥ sign and the 原价 prefix
        // are added.
        holder.txtMoney.setText("￥" + AppUtils.trimTrailingZeros(bean.getClubCardMoney()));
        holder.txtOriginalMoney.setText("原价￥" + AppUtils.trimTrailingZeros(bean.getClubCardOriginalMoney()));
        // setFlags replaces all paint flags with exactly these two, so repeating it on every bind
        // leaves the same result.
        holder.txtOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The day count is shown as the number followed by 天.
        holder.txtDays.setText(bean.getClubCardDays() + "天");
        // isLimitNew 1 marks a card only new users may buy.
        holder.txtLimitNew.setVisibility(bean.getIsLimitNew() == 1 ? View.VISIBLE : View.GONE);

        // Both branches set the same views, so recycled rows never keep the old style.
        if (bean.getIsPitch() == 1) {
            // The selected style: the checked background and the color_ff592c text on the name and
            // price.
            holder.layItem.setBackgroundResource(AppUtils.getResourceId("bg_item_xianshi_checked", "drawable"));
            holder.txtName.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            holder.txtMoney.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        } else {
            holder.layItem.setBackgroundResource(AppUtils.getResourceId("bg_item_xianshi_check", "drawable"));
            holder.txtName.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            holder.txtMoney.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
        }

        // Set again on each bind, so a recycled holder passes the card it now shows, not the one
        // it showed before.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWelfareSelected(bean);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes its layout params from the parent but is not attached here; the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_buy_welfare", "layout"), parent, false);
        return new CuViewHolder(view);
    }

    class CuViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layItem;//整个条目
        private TextView txtName;//福利卡名
        private TextView txtMoney;//售价
        private TextView txtOriginalMoney;//原价
        private TextView txtDays;//天数
        private TextView txtLimitNew;//新用户专享

        public CuViewHolder(View itemView) {
            super(itemView);
            // Ids are found by name through AppUtils.getResourceId at runtime, so each name must
            // exist in the item_buy_welfare layout.
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtName = itemView.findViewById(AppUtils.getResourceId("txtName", "id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtOriginalMoney = itemView.findViewById(AppUtils.getResourceId("txtOriginalMoney", "id"));
            txtDays = itemView.findViewById(AppUtils.getResourceId("txtDays", "id"));
            txtLimitNew = itemView.findViewById(AppUtils.getResourceId("txtLimitNew", "id"));
        }
    }
}
