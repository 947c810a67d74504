/*
 * Renders a list of share-task red-packet entries in a RecyclerView and reports when the user taps
 * to claim one. The caller supplies the list and an OnRedPackClickListener. onCreateViewHolder
 * inflates the item layout found by name, and CuViewHolder caches its child views once.
 * onBindViewHolder then maps each entry's title flag, random flag, pack counts and receive status
 * onto text, icons, colours and visibility. A tap on the status button reaches the listener only
 * while that entry's receive status is 2.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultShareRedPackTaskListInfoBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.CuViewHolder> {
    private Context mContext;
    /**
     * Receives the entry from a claim tap; it is called without a null check, so it must be
     * non-null whenever a status-2 button can be tapped.
     */
    private OnRedPackClickListener listener;
    /**
     * The caller's list, kept by reference and not copied here; getItemCount and binding both read
     * it, so a null list fails on the first size() call and later changes show only after the
     * caller notifies the adapter.
     */
    private List<ResultShareRedPackTaskListInfoBody.ShareTaskDetailList> mList;

    public RecommendAdapter(Context context, List<ResultShareRedPackTaskListInfoBody.ShareTaskDetailList> list, OnRedPackClickListener listener) {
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
        // Holders are recycled, so every view state is set again on each bind; a receive status
        // outside 1 to 5 leaves the status views as the previous entry bound to this holder left
        // them.
        ResultShareRedPackTaskListInfoBody.ShareTaskDetailList bean = mList.get(position);
        holder.txtInfo.setText(bean.getShowText());
        // isHaveTitle 0 builds the amount line from rewardAmount, e.g. 5 gives "+5元随机红包"; any
        // other value shows titleText instead.
        if(bean.getIsHaveTitle() == 0){
            holder.txtMoney.setText("+" + bean.getRewardAmount() + "元随机红包");
        }else{
            holder.txtMoney.setText(bean.getTitleText());

        }
        // Only isRandom 1 picks the random red-packet icon; the mipmap id is resolved by name on
        // each bind.
        if(bean.getIsRandom() == 1){
            holder.imgTitle.setImageResource(AppUtils.getResourceId("icon_suiji_redpack", "mipmap"));
        }else{
            holder.imgTitle.setImageResource(AppUtils.getResourceId("icon_redpack", "mipmap"));
        }
        // Reads received over total, e.g. receiveNum 3 and packNum 10 give "剩余份数3/10"; the text is
        // set even when the branches below hide it.
        holder.txtNum.setText("剩余份数" + bean.getReceiveNum() + "/" + bean.getPackNum());
        // packNum 0 hides the count for every status; otherwise the count shows for status 1 and 2
        // and is hidden for 3, 4 and 5.
        if (bean.getPackNum() == 0) {
            holder.txtNum.setVisibility(View.GONE);
            if (bean.getReceiveStatus() == 1) {
                holder.txtStatus.setText("待完成");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            } else if (bean.getReceiveStatus() == 2) {
                holder.txtStatus.setText("领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            } else if (bean.getReceiveStatus() == 3) {
                holder.txtStatus.setText("已领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            } else if (bean.getReceiveStatus() == 4) {
                // Status 4 shows the second label and hides the button, so the button's text,
                // background and colour are not touched on this path.
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
            } else if (bean.getReceiveStatus() == 5) {
                holder.txtStatus.setText("已领完");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }
        } else {
            // Same button styling per status as the packNum 0 path, with the count's visibility
            // now depending on the status as well.
            if (bean.getReceiveStatus() == 1) {
                holder.txtStatus.setText("待完成");
                holder.txtNum.setVisibility(View.VISIBLE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            } else if (bean.getReceiveStatus() == 2) {
                holder.txtStatus.setText("领取");
                holder.txtNum.setVisibility(View.VISIBLE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            } else if (bean.getReceiveStatus() == 3) {
                holder.txtStatus.setText("已领取");
                holder.txtNum.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            } else if (bean.getReceiveStatus() == 4) {
                holder.txtNum.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
            } else if (bean.getReceiveStatus() == 5) {
                holder.txtStatus.setText("已领完");
                holder.txtNum.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }
        }
        // A new listener is set on each bind so the tap uses this position's bean; the status is
        // read again at tap time, and only status 2 forwards to the listener.
        holder.txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getReceiveStatus() == 2) {
                    listener.onReceive(bean);
                }
            }
        });
        // Hides the divider on the last row only; INVISIBLE keeps its space, and the else branch
        // is needed to show it again on recycled holders.
        if (mList.size() - 1 == position) {
            holder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // later.
        View convertView = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_recommend", "layout"),//布局
                null);
        return new CuViewHolder(convertView);
    }

    /**
     * Looks up each child by its id name once per holder so every later bind reuses the same
     * references.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtStatus;
        private TextView txtInfo;
        private TextView txtMoney;
        private TextView txtNum;
        private TextView txtStatus2;
        private LinearLayout layItem;
        private View mViewLine;
        private ImageView imgTitle;

        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtStatus = itemView.findViewById(AppUtils.getResourceId("txtStatus", "id"));
            txtInfo = itemView.findViewById(AppUtils.getResourceId("txtInfo", "id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtNum = itemView.findViewById(AppUtils.getResourceId("txtNum", "id"));
            mViewLine = itemView.findViewById(AppUtils.getResourceId("mViewLine", "id"));
            txtStatus2 = itemView.findViewById(AppUtils.getResourceId("txtStatus2", "id"));
            imgTitle = itemView.findViewById(AppUtils.getResourceId("imgTitle", "id"));
        }
    }

    /**
     * 声明接口和对外的执行方法
     */
    public interface OnRedPackClickListener {
        /**
         * Called with the tapped entry when its receive status is 2 at the moment of the tap.
         */
        void onReceive(ResultShareRedPackTaskListInfoBody.ShareTaskDetailList bean);
    }
}
