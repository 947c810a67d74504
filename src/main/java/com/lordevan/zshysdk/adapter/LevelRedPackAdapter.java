/*
 * Renders red-pack tasks as rows: a reward line, an icon chosen by whether the pack is random, a
 * description, optional remaining-count text and a status button. receiveStatus 1 to 5 picks the
 * status text and style, and packNum decides whether a remaining count is shown at all. Each
 * status branch sets the visibility of both count views and both status views, because holders are
 * recycled and each bind must undo the previous row's state. Only status 2 makes a tap on the
 * button forward the bean to the TaskClickListener given at construction.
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

/**
 * 红包任务列表
 *
 */
public class LevelRedPackAdapter extends RecyclerView.Adapter<LevelRedPackAdapter.CuViewHolder> {
    private Context mContext;//内容上下文
    private List<ResultRedPackTaskListInfoBody.LvTaskDetailList> mList;
    /**
     * Called only when the tapped row's status is 2 at the moment of the click.
     */
    private TaskClickListener listener;
    public interface TaskClickListener{
        void onTaskClick(ResultRedPackTaskListInfoBody.LvTaskDetailList bean);
    }

    public LevelRedPackAdapter(Context context, List<ResultRedPackTaskListInfoBody.LvTaskDetailList> list,TaskClickListener listener) {
        super();
        mContext = context;
        mList = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must be non-null.
        return mList.size();
    }


    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        final ResultRedPackTaskListInfoBody.LvTaskDetailList bean = mList.get(position);
        //如果是随机红包的判断显示
        if (bean.getIsHaveTitle() == 0){
            holder.txtMoney.setText("完成任务奖励"+bean.getRewardAmount()+"元");
        }else {
            holder.txtMoney.setText(bean.getTitleText());
        }
        // Only isRandom 1 picks the random-pack icon; every other value falls back to the plain
        // icon.
        if (bean.getIsRandom()==1){
            holder.imgTitle.setImageResource(AppUtils.getResourceId("icon_suiji_redpack","mipmap"));
        }else {
            holder.imgTitle.setImageResource(AppUtils.getResourceId("icon_redpack","mipmap"));
        }
        holder.txtShowInfo.setText(bean.getShowText());
        //份数为0时不显示剩余份数
        if (bean.getPackNum() == 0){
            holder.txtNum.setVisibility(View.GONE);
            holder.txtNum2.setVisibility(View.GONE);
            //待完成
            if (bean.getReceiveStatus() == 1){
                holder.txtStatus.setText("待完成");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                //领取
            }else if (bean.getReceiveStatus() == 2){
                holder.txtStatus.setText("领取");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                //已领取
            }else if (bean.getReceiveStatus() == 3){
                holder.txtStatus.setText("已领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
                //其他区已领
            }else if (bean.getReceiveStatus() == 4){
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
                //已领完
            }else if (bean.getReceiveStatus() == 5){
                holder.txtStatus.setText("已领完");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
            }


        }else {//后台控制限制
            // Both texts are filled before the status check; receiveNum 3 and packNum 10 give
            // "剩余份数3/10" and "剩余:3份". The branches then decide which of the two, if any, is
            // visible.
            holder.txtNum.setText("剩余份数"+bean.getReceiveNum()+"/"+bean.getPackNum());
            holder.txtNum2.setText("剩余:"+bean.getReceiveNum()+"份");
            //待完成
            if (bean.getReceiveStatus() == 1){
                // Titled rows (isHaveTitle not 0) show the shorter txtNum2 form instead of the
                // fraction.
                if (bean.getIsHaveTitle() == 0) {//普通的红包情况
                    holder.txtNum.setVisibility(View.VISIBLE);
                    holder.txtNum2.setVisibility(View.GONE);
                    //随机红包情况
                }else {
                    holder.txtNum.setVisibility(View.GONE);
                    holder.txtNum2.setVisibility(View.VISIBLE);
                }
                holder.txtStatus.setText("待完成");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_nofinish","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
                //领取
            }else if (bean.getReceiveStatus() == 2){
                // Same count-view choice as status 1, so a claimable row still shows how many
                // packs remain.
                if (bean.getIsHaveTitle() == 0) {//普通的红包情况
                    holder.txtNum.setVisibility(View.VISIBLE);
                    holder.txtNum2.setVisibility(View.GONE);
                //随机红包情况
                }else {
                    holder.txtNum.setVisibility(View.GONE);
                    holder.txtNum2.setVisibility(View.VISIBLE);
                }
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("领取");
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_noget","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
                //已领取
            }else if (bean.getReceiveStatus() == 3){
                holder.txtStatus.setText("已领取");
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
                //其他区已领
            }else if (bean.getReceiveStatus() == 4){
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.VISIBLE);
                holder.txtStatus.setVisibility(View.GONE);
                holder.txtStatus2.setText("其他服已领");
                //已领完
            }else if (bean.getReceiveStatus() == 5){
                holder.txtStatus.setText("已领完");
                holder.txtNum.setVisibility(View.GONE);
                holder.txtNum2.setVisibility(View.GONE);
                holder.txtStatus2.setVisibility(View.GONE);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setBackgroundResource(AppUtils.getResourceId("bg_btn_gray","drawable"));
                holder.txtStatus.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
            }
        }
        // The status is read from the bean when the tap happens, not when the row was bound, so a
        // bean changed in place changes what the button does even before the row is bound again.
        holder.txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getReceiveStatus() == 2){//领取
                    listener.onTaskClick(bean);
                }
            }
        });

        // Only the last row hides its divider; with 4 tasks, position 3 gets INVISIBLE, and the
        // else branch restores it on recycled holders.
        if (mList.size()-1==position){
            holder.mViewLine.setVisibility(View.INVISIBLE);
        }else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout params are supplied by the RecyclerView
        // when it is added.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_redpack","layout"),null);
        return new CuViewHolder(view);
    }
    /**
     * Each view is looked up once per holder by resource name and then reused on every bind.
     */
    class CuViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layItem;
        private TextView txtStatus;//领取状态
        private TextView txtMoney;//礼包的钱
        private TextView txtShowInfo;//显示文字
        private TextView txtNum;//提示可领份数
        private TextView txtNum2;//提示可领份数
        private View mViewLine;//分割线
        private TextView txtStatus2;//其他服已领
        private ImageView imgTitle;
        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem","id"));
            txtStatus = itemView.findViewById(AppUtils.getResourceId("txtStatus","id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney","id"));
            txtShowInfo = itemView.findViewById(AppUtils.getResourceId("txtShowInfo","id"));
            txtNum = itemView.findViewById(AppUtils.getResourceId("txtNum","id"));
            mViewLine = itemView.findViewById(AppUtils.getResourceId("mViewLine","id"));
            txtStatus2 = itemView.findViewById(AppUtils.getResourceId("txtStatus2","id"));
            imgTitle = itemView.findViewById(AppUtils.getResourceId("imgTitle","id"));
            txtNum2 = itemView.findViewById(AppUtils.getResourceId("txtNum2","id"));
        }
    }



}
