/*
 * Shows the recharge red-pack tasks as list rows. Each row shows a title, an icon, a description
 * and a status button. packNum decides whether a remaining-count line may appear at all.
 * receiveStatus (1 to 5) picks the button's text, background and colour, or replaces it with a
 * second status text. A tap reaches OnRedPackReceiveListener only when the bean's status is 2.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultRedPackTaskListInfoBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

public class RechargeRedPackAdapter extends RecyclerView.Adapter<RechargeRedPackAdapter.CuViewHolder> {

    private Context mContext;
    /**
     * Held as passed in; the row count and bindings read the caller's list directly.
     */
    private List<ResultRedPackTaskListInfoBody.PayTaskDetailList> mList;
    private OnRedPackReceiveListener listener;

    public RechargeRedPackAdapter(Context mContext, List<ResultRedPackTaskListInfoBody.PayTaskDetailList> mList, OnRedPackReceiveListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        final ResultRedPackTaskListInfoBody.PayTaskDetailList bean = mList.get(position);

        // isHaveTitle 0 builds the heading from rewardAmount, and any other value uses the bean's
        // own title text.
        if (bean.getIsHaveTitle()==0){
            holder.txtMoney.setText("完成任务奖励"+bean.getRewardAmount()+"元");
        }else{
            holder.txtMoney.setText(bean.getTitleText());
        }
        // Every row uses the same recharge icon, whatever the bean holds.
        holder.imgTitle.setImageResource(AppUtils.getResourceId("icon_redpack_recharge", "mipmap"));
        holder.txtShowInfo.setText(bean.getShowText());
        // packNum 0 hides both remaining-count texts, and only the status views are set.
        if (bean.getPackNum()==0){
            holder.txtNum.setVisibility(View.GONE);
            holder.txtNum2.setVisibility(View.GONE);
            // Status 1 gives the unfinished button with the orange text colour, 2 the white claim
            // button, 3 the claimed button, and 5 the gray exhausted button. Each shows txtStatus
            // and hides txtStatus2.
            if (bean.getReceiveStatus()==1){
                holder.txtStatus.setText("待完成");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
            }else if (bean.getReceiveStatus()==2){
                holder.txtStatus.setText("领取");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
            }else if (bean.getReceiveStatus()==3){
                holder.txtStatus.setText("已领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }else if (bean.getReceiveStatus()==4){
                // Status 4 swaps the button for txtStatus2, which shows that another server has
                // already claimed it.
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
            }else if (bean.getReceiveStatus()==5){
                holder.txtStatus.setText("已领完");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }
        }else {
            // Both count texts get the receiveNum and packNum values, and each status branch below
            // decides which one is visible. For example, receiveNum 3 and packNum 10 give the 3/10
            // form in txtNum and the 3-share form in txtNum2.
            holder.txtNum.setText("剩余份数" + bean.getReceiveNum()+"/"+bean.getPackNum());
            holder.txtNum2.setText("剩余:" + bean.getReceiveNum() + "份");
            if (bean.getReceiveStatus()==1){
                // For statuses 1 and 2, rows without a title (isHaveTitle 0) show the slash form,
                // and titled rows show the shorter count.
                if (bean.getIsHaveTitle()==0){
                    holder.txtNum.setVisibility(View.VISIBLE);
                    holder.txtNum2.setVisibility(View.GONE);
                }else{
                    holder.txtNum.setVisibility(View.GONE);
                    holder.txtNum2.setVisibility(View.VISIBLE);
                }
                holder.txtStatus.setText("待完成");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            }else if (bean.getReceiveStatus()==2){
                if (bean.getIsHaveTitle()==0){
                    holder.txtNum.setVisibility(View.VISIBLE);
                    holder.txtNum2.setVisibility(View.GONE);
                }else{
                    holder.txtNum.setVisibility(View.GONE);
                    holder.txtNum2.setVisibility(View.VISIBLE);
                }
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("领取");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }else if (bean.getReceiveStatus()==3){
                // Statuses 3, 4 and 5 hide both count texts, since nothing is left to track once a
                // row is claimed or used up.
                holder.txtStatus.setText("已领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }else if (bean.getReceiveStatus()==4){
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
            }else if (bean.getReceiveStatus()==5){
                holder.txtStatus.setText("已领完");
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray", "drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            }
        }

        // The listener is always attached, but the status is checked at tap time, so buttons
        // showing unfinished, claimed or exhausted do nothing when tapped.
        holder.txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getReceiveStatus()==2){
                    //领取红包
                    listener.onRedPackReceive(bean);
                }
            }
        });

        // The last row hides its divider with INVISIBLE, keeping the row height. The else branch
        // resets recycled holders.
        if (mList.size()-1==position){
            holder.mViewLine.setVisibility(View.INVISIBLE);
        }else{
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root LayoutParams are not applied.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_redpack", "layout"),null);
        return new CuViewHolder(view);
    }

    /**
     * Looks up all row views once by resource name through AppUtils.
     */
    class CuViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layItem;
        private TextView txtStatus,txtMoney,txtShowInfo,txtNum,txtStatus2,txtNum2;
        private View mViewLine;
        private ImageView imgTitle;

        public CuViewHolder(View view) {
            super(view);
            layItem = view.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtStatus = view.findViewById(AppUtils.getResourceId("txtStatus", "id"));
            txtMoney = view.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtShowInfo = view.findViewById(AppUtils.getResourceId("txtShowInfo", "id"));
            txtNum = view.findViewById(AppUtils.getResourceId("txtNum", "id"));
            mViewLine = view.findViewById(AppUtils.getResourceId("mViewLine", "id"));
            txtStatus2 = view.findViewById(AppUtils.getResourceId("txtStatus2", "id"));
            imgTitle = view.findViewById(AppUtils.getResourceId("imgTitle", "id"));
            txtNum2 = view.findViewById(AppUtils.getResourceId("txtNum2", "id"));
        }
    }

    /**
     * Called with the tapped bean only while its receiveStatus is 2.
     */
    public interface OnRedPackReceiveListener {
        void onRedPackReceive(ResultRedPackTaskListInfoBody.PayTaskDetailList bean);
    }
}
