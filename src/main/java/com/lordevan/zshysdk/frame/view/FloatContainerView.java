/*
 * Builds the panel opened from the floating ball: it inflates a layout looked up by resource name,
 * wires tab buttons whose clicks swap one child page at a time into float_fragment through
 * pushView, and decides which tabs appear from SdkConfig flags and two server requests. Layout
 * differs by orientation: landscape uses a right-hand column, portrait a bottom bar. The view
 * registers on EventBus in init and also posts to it, so it both sends and receives the
 * no-flash-sale code, and onRemove must be called to unregister it. Each highlight helper rewrites
 * every icon and text color of its group, so the last call wins.
 */
package com.lordevan.zshysdk.frame.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.event.FlashSaleBean;
import com.lordevan.zshysdk.bean.result.ResultHaveFlashSaleBody;
import com.lordevan.zshysdk.bean.result.ResultWelfareConfigBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.account.AccountView;
import com.lordevan.zshysdk.frame.view.discount.TimeDiscountView;
import com.lordevan.zshysdk.frame.view.giftpkg.GiftView;
import com.lordevan.zshysdk.frame.view.recommend.RecommendView;
import com.lordevan.zshysdk.frame.view.redpack.RedPackView;
import com.lordevan.zshysdk.frame.view.welfare.WelfareView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬浮球容器类
 */
public class FloatContainerView extends FrameLayout implements View.OnClickListener {
    /**
     * Activity given to the constructor; used for orientation checks, screen height, animation
     * loading and as the context of every child page, while inflation itself uses
     * AppUtils.getContext().
     */
    private Activity mContext;
    /**
     * Host for the current child page; pushView keeps at most one view in it.
     */
    private FrameLayout float_fragment;//装载fragment的
    private LinearLayout layTuijian;
    private LinearLayout layRedPack;
    private LinearLayout layFuli;
    private LinearLayout layGift;
    private LinearLayout layAccount;
    private ImageView imgRedPack;
    private ImageView imgFuLi;
    private ImageView imgGift;
    private ImageView imgAccount;
    private TextView txtRedPack;
    private TextView txtFuLi;
    private TextView txtGift;
    private TextView txtAccount;
    private TextView txtTuiJian;
    private TextView txtXS;
    /**
     * Landscape sizing target: initWidthAndHeight sets its height to the screen height and, on
     * notched screens, a left margin of the notch height.
     */
    private RelativeLayout layInSide;
    private LinearLayout layTuijian2;
    private LinearLayout layInSide2;
    private ImageView imgTuiJian2;
    private TextView txtTuiJian2;
    private RelativeLayout layAll;
    private ImageView imgJiBin;
    private LinearLayout layXianshi2;
    private ImageView imgXianshi2;
    private TextView txtXianshi2;
    /**
     * Landscape right-hand column; init and setBehindVisible always hide it in portrait.
     */
    private LinearLayout layAllRight;
    private LinearLayout layTJ2;
    private LinearLayout layXS;
    private LinearLayout layPortraitBottom;
    private LinearLayout layXS2;
    /**
     * Portrait counterpart of layAllRight; init and setBehindVisible always hide it in landscape.
     */
    private RelativeLayout layBottomInSide;
    /**
     * Loading indicator that showAndHideFragment always shows opposite to float_fragment.
     */
    private View layProgress;


    public FloatContainerView(Activity context) {
        this(context, null);
    }

    public FloatContainerView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; mContext is stored before init runs because init reads it for
     * orientation, and init registers on EventBus, so each instance needs a matching onRemove.
     */
    public FloatContainerView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    private void init() {
        // Registration comes before any request is sent, so the NO_FLASH_SALE code posted from
        // getIsHaveFlashSale reaches this view's own onEvent; EventBus keeps a reference to the
        // subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        // Layout and ids are looked up by name through AppUtils; if a named view is absent from
        // the inflated layout, findViewById returns null and the later calls on that field throw.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_activity_floatball_content", "layout"), this);
        imgTuiJian2 = findViewById(AppUtils.getResourceId("imgTuiJian2", "id"));
        imgXianshi2 = findViewById(AppUtils.getResourceId("imgXianshi2", "id"));
        txtTuiJian2 = findViewById(AppUtils.getResourceId("txtTuiJian2", "id"));
        txtXianshi2 = findViewById(AppUtils.getResourceId("txtXianshi2", "id"));
        layRedPack = findViewById(AppUtils.getResourceId("layRedPack", "id"));
        layFuli = findViewById(AppUtils.getResourceId("layFuli", "id"));
        layGift = findViewById(AppUtils.getResourceId("layGift", "id"));
        layAccount = findViewById(AppUtils.getResourceId("layAccount", "id"));
        layTuijian = findViewById(AppUtils.getResourceId("layTuijian", "id"));
        layTuijian2 = findViewById(AppUtils.getResourceId("layTuijian2", "id"));
        imgRedPack = findViewById(AppUtils.getResourceId("imgRedPack", "id"));
        imgFuLi = findViewById(AppUtils.getResourceId("imgFuLi", "id"));
        imgGift = findViewById(AppUtils.getResourceId("imgGift", "id"));
        imgAccount = findViewById(AppUtils.getResourceId("imgAccount", "id"));
        txtRedPack = findViewById(AppUtils.getResourceId("txtRedPack", "id"));
        txtFuLi = findViewById(AppUtils.getResourceId("txtFuLi", "id"));
        txtGift = findViewById(AppUtils.getResourceId("txtGift", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtTuiJian = findViewById(AppUtils.getResourceId("txtTuiJian", "id"));
        txtXS = findViewById(AppUtils.getResourceId("txtXS", "id"));
        layInSide = findViewById(AppUtils.getResourceId("layInSide", "id"));
        layInSide2 = findViewById(AppUtils.getResourceId("layInSide2", "id"));
        layAll = findViewById(AppUtils.getResourceId("layAll", "id"));
        float_fragment = findViewById(AppUtils.getResourceId("float_fragment", "id"));
        imgJiBin = findViewById(AppUtils.getResourceId("imgJiBin", "id"));
        layAllRight = findViewById(AppUtils.getResourceId("layAllRight", "id"));
        layXianshi2 = findViewById(AppUtils.getResourceId("layXianshi2", "id"));
        layTJ2 = findViewById(AppUtils.getResourceId("layTJ2", "id"));
        layXS = findViewById(AppUtils.getResourceId("layXS", "id"));
        layPortraitBottom = findViewById(AppUtils.getResourceId("layPortraitBottom", "id"));
        layXS2 = findViewById(AppUtils.getResourceId("layXS2", "id"));
        layBottomInSide = findViewById(AppUtils.getResourceId("layBottomInSide", "id"));
        layProgress = findViewById(AppUtils.getResourceId("layProgress", "id"));

        //设置高度
        initWidthAndHeight();

        // These eight views share this object as listener; onClick tells them apart by comparing
        // ids looked up by the same names.
        layRedPack.setOnClickListener(this);
        layFuli.setOnClickListener(this);
        layGift.setOnClickListener(this);
        layAccount.setOnClickListener(this);
        layTuijian.setOnClickListener(this);
        layTuijian2.setOnClickListener(this);
        layXianshi2.setOnClickListener(this);
        layXS.setOnClickListener(this);
        // An empty listener still makes the view clickable, so taps on it stop here and are not
        // delivered to a clickable view underneath.
        layInSide2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Calls remove on the FloatBallManager2 singleton and sets the FloatingBallManager ball
        // visible again.
        layAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatBallManager2.getInstance().remove();
                FloatingBallManager.getInstance().setVisible(true);
            }
        });
        // With the flag at 1 the welfare tab keeps its layout visibility until getWelfareConfig's
        // reply decides it; any other value hides it at once.
        if (SdkConfig.isOpenWelfare == 1) {
            getWelfareConfig(SdkConfig.uid);
        } else {
            layFuli.setVisibility(View.GONE);
        }

        // Unlike welfare, the gift tab is decided only by the local flag.
        if (SdkConfig.isOpenGift == 1) {
            layGift.setVisibility(View.VISIBLE);
        } else {
            layGift.setVisibility(View.GONE);
        }
        //是否为横屏
        if (AppUtils.isLandscape(mContext)) {
            //横屏
            layBottomInSide.setVisibility(View.GONE);
            // With recommend off, the right column keeps whatever visibility the layout gave it;
            // setBehindVisible may show it later for a flash sale.
            if (SdkConfig.isOpenRecommend == 1) {
                layAllRight.setVisibility(View.VISIBLE);
                layTuijian.setVisibility(View.VISIBLE);
            }
        } else {
            //竖屏
            layAllRight.setVisibility(View.GONE);
            // Portrait mirror: the bottom bar and layTJ2 are shown only for recommend, otherwise
            // they keep their layout visibility until setBehindVisible.
            if (SdkConfig.isOpenRecommend == 1) {
                layBottomInSide.setVisibility(View.VISIBLE);
                layTJ2.setVisibility(View.VISIBLE);
            }
        }
        // With flash sale enabled no page is pushed until getIsHaveFlashSale's reply arrives;
        // otherwise the default tab opens now and both flash-sale entries are hidden.
        if (SdkConfig.isOpenFlashSale == 1) {
            getIsHaveFlashSale(SdkConfig.uid);
        } else {
            showAndHideFragment(true);
            showDefaultTab();
            layXS.setVisibility(GONE);
            layXS2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置高度和左边距
     */
    private void initWidthAndHeight() {
        //初始化高度
        if (AppUtils.isLandscape(mContext)) {
            // The cast requires layInSide to sit in a RelativeLayout, otherwise a
            // ClassCastException is thrown; in portrait none of this runs and layout sizes apply.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layInSide.getLayoutParams();
            layoutParams.height = AppUtils.getScreenHeight(mContext);
            // Example: with a notch height of 80 px, layInSide gets the full screen height and
            // leftMargin 80 so its content clears the cutout; without a notch the margin keeps its
            // layout value.
            if (ZSHYSdk.getInstance().isHasNotch()) {//刘海屏
                layoutParams.leftMargin = ZSHYSdk.getInstance().getNotchHeight();
            }
            layInSide.setLayoutParams(layoutParams);

            // layInSide2 gets the same height but no notch margin.
            RelativeLayout.LayoutParams inSide2Params = (RelativeLayout.LayoutParams) layInSide2.getLayoutParams();
            inSide2Params.height = AppUtils.getScreenHeight(mContext);
            layInSide2.setLayoutParams(inSide2Params);
        }
    }

    /**
     * 设置后面是否可见
     */
    private void setBehindVisible() {
        //是否为横屏
        if (AppUtils.isLandscape(mContext)) {
            //横屏
            layBottomInSide.setVisibility(View.GONE);
            // Any nonzero value shows the landscape flash-sale entry; at the only call, in
            // getIsHaveFlashSale, the flag was just set to 1, 2 or 3, so this branch is the one
            // taken there.
            if (SdkConfig.isHaveFlashSale != 0) {
                layAllRight.setVisibility(View.VISIBLE);
                layXS.setVisibility(View.VISIBLE);
            } else if (SdkConfig.isHaveFlashSale == 0 && SdkConfig.isOpenRecommend == 0) {
                // The column is hidden only when neither flash sale nor recommend needs it; with
                // recommend on and no sale, its current state is left alone.
                layAllRight.setVisibility(View.GONE);
            }
        } else {
            //竖屏
            layAllRight.setVisibility(View.GONE);
            // Portrait uses the bottom bar and layXS2 under the same rules.
            if (SdkConfig.isHaveFlashSale != 0) {
                layBottomInSide.setVisibility(View.VISIBLE);
                layXS2.setVisibility(View.VISIBLE);
            } else if (SdkConfig.isHaveFlashSale == 0 && SdkConfig.isOpenRecommend == 0) {
                layBottomInSide.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 改变Tab状态：被点击的设置为橘色。其他的设置为白色
     */
    private void switchTab(int checkedId) {
        // Each branch selects one of the four tabs: its icon switches to the checked image and its
        // text to color_ff592c, the other three go to the unchecked image and white, and the
        // chosen icon plays the scale animation. For example, the id of layGift leaves imgGift on
        // tab_gift_checked and animates only it; an id matching none of the four changes nothing.
        if (checkedId == AppUtils.getResourceId("layRedPack", "id")) {
            imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_checked", "mipmap"));
            txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            imgFuLi.setImageResource(AppUtils.getResourceId("tab_walefare_check", "mipmap"));
            txtFuLi.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgGift.setImageResource(AppUtils.getResourceId("tab_gift_check", "mipmap"));
            txtGift.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgAccount.setImageResource(AppUtils.getResourceId("tab_account_check", "mipmap"));
            txtAccount.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            executeAnimation(imgRedPack);
        } else if (checkedId == AppUtils.getResourceId("layFuli", "id")) {
            imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_check", "mipmap"));
            txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgFuLi.setImageResource(AppUtils.getResourceId("tab_walefare_checked", "mipmap"));
            txtFuLi.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            imgGift.setImageResource(AppUtils.getResourceId("tab_gift_check", "mipmap"));
            txtGift.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgAccount.setImageResource(AppUtils.getResourceId("tab_account_check", "mipmap"));
            txtAccount.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            executeAnimation(imgFuLi);
        } else if (checkedId == AppUtils.getResourceId("layGift", "id")) {
            imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_check", "mipmap"));
            txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgFuLi.setImageResource(AppUtils.getResourceId("tab_walefare_check", "mipmap"));
            txtFuLi.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgGift.setImageResource(AppUtils.getResourceId("tab_gift_checked", "mipmap"));
            txtGift.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            imgAccount.setImageResource(AppUtils.getResourceId("tab_account_check", "mipmap"));
            txtAccount.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            executeAnimation(imgGift);
        } else if (checkedId == AppUtils.getResourceId("layAccount", "id")) {
            imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_check", "mipmap"));
            txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgFuLi.setImageResource(AppUtils.getResourceId("tab_walefare_check", "mipmap"));
            txtFuLi.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgGift.setImageResource(AppUtils.getResourceId("tab_gift_check", "mipmap"));
            txtGift.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            imgAccount.setImageResource(AppUtils.getResourceId("tab_account_checked", "mipmap"));
            txtAccount.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            executeAnimation(imgAccount);
        }
    }


    /**
     * 执行动画效果
     */
    private void executeAnimation(View targetView) {
        // Loads a fresh Animation from the tab_scale_anim resource on each call and starts it on
        // the given view.
        targetView.startAnimation(AnimationUtils.loadAnimation(mContext, AppUtils.getResourceId("tab_scale_anim", "anim")));
    }

    /**
     * Portrait bottom bar with the flash-sale item selected: layXianshi2 gets the checked
     * background, white icon and white text, layTuijian2 the unselected look;
     * setPortraitBottomBgWhite and the layTuijian2 click write the same six properties, so
     * whichever runs last decides the bar.
     */
    private void checkedXianShi() {
        layTuijian2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehck", "mipmap"));
        layXianshi2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehcked", "mipmap"));
        imgTuiJian2.setImageResource(AppUtils.getResourceId("zshy_user_tjz_v", "mipmap"));
        imgXianshi2.setImageResource(AppUtils.getResourceId("zshy_user_xianshi_w", "mipmap"));
        txtTuiJian2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        txtXianshi2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
    }

    /**
     * 将四个Tab改为未选中状态
     */
    private void grayTab() {
        // Gives all four main tabs the unselected state switchTab uses for the tabs it does not
        // pick; called when a side or bottom item takes the selection.
        imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_check", "mipmap"));
        txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
        imgFuLi.setImageResource(AppUtils.getResourceId("tab_walefare_check", "mipmap"));
        txtFuLi.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
        imgGift.setImageResource(AppUtils.getResourceId("tab_gift_check", "mipmap"));
        txtGift.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
        imgAccount.setImageResource(AppUtils.getResourceId("tab_account_check", "mipmap"));
        txtAccount.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
    }

    /**
     * 将竖屏下面两个items改为白色
     */
    private void setPortraitBottomBgWhite() {
        // Both bottom items unselected, used when a main tab is chosen so only one group shows a
        // selection.
        layTuijian2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehck", "mipmap"));
        layXianshi2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehck", "mipmap"));
        imgTuiJian2.setImageResource(AppUtils.getResourceId("zshy_user_tjz_v", "mipmap"));
        imgXianshi2.setImageResource(AppUtils.getResourceId("zshy_user_xianshi", "mipmap"));
        txtTuiJian2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        txtXianshi2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
    }

    /**
     * 将横屏右边items改为白色
     */
    private void setLandRightWhite() {
        // Landscape counterpart: both right-column items back to the unchecked background and
        // color_ff592c text.
        layTuijian.setBackgroundResource(AppUtils.getResourceId("icon_floatright_check", "mipmap"));
        txtTuiJian.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        layXS.setBackgroundResource(AppUtils.getResourceId("icon_floatright_check", "mipmap"));
        txtXS.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
    }

    /**
     * Must be called when the panel is taken down; until then EventBus holds this view, and
     * through it the Activity, and keeps delivering events to it.
     */
    public void onRemove() {
        LogUtils.i("float", "移除了");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // For the four main tabs, each branch clears the selection in the side group for the
        // current orientation, highlights itself through switchTab and pushes a new page built
        // with this container; the order of those two steps varies but they touch separate views.
        if (v.getId() == AppUtils.getResourceId("layRedPack", "id")) {
            if (!AppUtils.isLandscape(mContext)) {
//竖屏
                setPortraitBottomBgWhite();
            } else {
//横屏
                setLandRightWhite();
            }
            switchTab(v.getId());
            pushView(new RedPackView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layFuli", "id")) {
            switchTab(v.getId());
            if (!AppUtils.isLandscape(mContext)) {
//竖屏
                setPortraitBottomBgWhite();
            } else {
                setLandRightWhite();
            }
            pushView(new WelfareView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layGift", "id")) {
            switchTab(v.getId());
            if (!AppUtils.isLandscape(mContext)) {
//竖屏
                setPortraitBottomBgWhite();
            } else {
                setLandRightWhite();
            }
            pushView(new GiftView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layAccount", "id")) {
            if (!AppUtils.isLandscape(mContext)) {
//竖屏
                setPortraitBottomBgWhite();
            } else {
                setLandRightWhite();
            }
            switchTab(v.getId());
            pushView(new AccountView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layTuijian", "id")) {//横屏：右边推荐
            // Selects layTuijian, unselects layXS, clears the four main tabs and pushes
            // RecommendView.
            layTuijian.setBackgroundResource(AppUtils.getResourceId("icon_floatright_checked", "mipmap"));
            txtTuiJian.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            layXS.setBackgroundResource(AppUtils.getResourceId("icon_floatright_check", "mipmap"));
            txtXS.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            grayTab();
            pushView(new RecommendView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layTuijian2", "id")) {
            // Portrait recommend, written inline as the exact opposite of checkedXianShi.
            layTuijian2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehcked", "mipmap"));
            layXianshi2.setBackgroundResource(AppUtils.getResourceId("bg_bottom_cehck", "mipmap"));
            imgTuiJian2.setImageResource(AppUtils.getResourceId("zshy_user_tjz_w", "mipmap"));
            imgXianshi2.setImageResource(AppUtils.getResourceId("zshy_user_xianshi", "mipmap"));
            txtTuiJian2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            txtXianshi2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));

            pushView(new RecommendView(mContext, this));
            grayTab();
        } else if (v.getId() == AppUtils.getResourceId("layXianshi2", "id")) {
            // Portrait flash sale; the layXS branch below is its landscape twin and sets the right
            // column the same way getIsHaveFlashSale does.
            checkedXianShi();
            grayTab();
            pushView(new TimeDiscountView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layXS", "id")) {
            layTuijian.setBackgroundResource(AppUtils.getResourceId("icon_floatright_check", "mipmap"));
            txtTuiJian.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            layXS.setBackgroundResource(AppUtils.getResourceId("icon_floatright_checked", "mipmap"));
            txtXS.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            grayTab();
            pushView(new TimeDiscountView(mContext, this));
        } else if (v.getId() == AppUtils.getResourceId("layBack", "id")) {
            // Shows the portrait bottom row again, selects the red-pack tab and pushes a new
            // RedPackView; the side and bottom items are not reset here.
            layPortraitBottom.setVisibility(View.VISIBLE);
            switchTab(AppUtils.getResourceId("layRedPack", "id"));
            pushView(new RedPackView(mContext, this));
        }
    }

    /**
     * 切换fragment，替换子单元页面
     */
    public void pushView(BaseView view) {
        // A null page is ignored and the current one stays.
        if (view == null) {
            return;
        }
        // Removing first keeps exactly one page in float_fragment; each switch builds a fresh
        // instance, so no page state carries over.
        float_fragment.removeAllViews();
        float_fragment.addView(view);
    }

    /**
     * Delivered on the main thread, so the visibility changes are made there even when the event
     * is posted from elsewhere; it receives every posted object, including this class's
     * FlashSaleBean, and reacts only to the NO_FLASH_SALE code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof Integer && event == EventCodes.NO_FLASH_SALE) {
            layXS.setVisibility(View.GONE);
            layXS2.setVisibility(View.GONE);
        }
    }

    /**
     * 请求是否拥有限时折扣
     */
    private void getIsHaveFlashSale(String uid) {

        // The reply decides the first page: a sale value of 1, 2 or 3 opens TimeDiscountView,
        // while any other value or a failure falls back to showDefaultTab. Both paths reset
        // SdkConfig.flashSalePaid to 0 and show float_fragment in place of the progress view.
        ApiClient.getInstance().checkFlashSale(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultHaveFlashSaleBody>() {
            @Override
            public void onSuccess(ResultHaveFlashSaleBody data) {
                SdkConfig.flashSalePaid = 0;
                showAndHideFragment(true);
                // Only 1, 2 and 3 count as an active sale; for example 0 or 4 takes the else
                // branch.
                if (data.getIsHaveFlashSale() == 1 || data.getIsHaveFlashSale() == 2 || data.getIsHaveFlashSale() == 3) {
                    // Stored globally before setBehindVisible, which reads it from SdkConfig.
                    SdkConfig.isHaveFlashSale = data.getIsHaveFlashSale();
                    setBehindVisible();

                    FlashSaleBean flashSaleBean = new FlashSaleBean();
                    flashSaleBean.setFlashSaleCountdown(data.getFlashSaleCountdown());
                    // Posts the countdown for any subscriber; this view's onEvent passes over it
                    // because it is not an Integer.
                    EventBus.getDefault().post(flashSaleBean);
                    // The page is built with the container FloatBallManager2 currently holds,
                    // which need not be this instance; if it holds none, no page is pushed and the
                    // tab highlights stay as they are.
                    FloatContainerView floatContainerView = FloatBallManager2.getInstance().getFloatView();
                    if (floatContainerView != null) {
                        pushView(new TimeDiscountView(mContext, floatContainerView));

                        if (AppUtils.isLandscape(mContext)) {
//横屏
                            layTuijian.setBackgroundResource(AppUtils.getResourceId("icon_floatright_check", "mipmap"));
                            txtTuiJian.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                            layXS.setBackgroundResource(AppUtils.getResourceId("icon_floatright_checked", "mipmap"));
                            txtXS.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        } else {
//竖屏
                            checkedXianShi();
                        }

                        // The red-pack tab is shown unselected next to the flash-sale page, or
                        // hidden when its flag is off.
                        if (SdkConfig.isOpenRedPack == 1) {
                            layRedPack.setVisibility(View.VISIBLE);
                            imgRedPack.setImageResource(AppUtils.getResourceId("tab_redpack_check", "mipmap"));
                            txtRedPack.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        } else {
                            layRedPack.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Posted before the direct hides below; because this view is registered, its
                    // own onEvent repeats those hides on the main thread, and other subscribers
                    // get the same code.
                    EventBus.getDefault().post(EventCodes.NO_FLASH_SALE);
                    showDefaultTab();
                    layXS.setVisibility(GONE);
                    layXS2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the flash-sale entries keep their current visibility and only the
                // default tab is opened.
                SdkConfig.flashSalePaid = 0;
                showAndHideFragment(true);
                showDefaultTab();
            }
        });

    }

    /**
     * 请求福利配置
     */
    private void getWelfareConfig(String uid) {
        // Only the reply decides the welfare tab; on failure the message is logged and the tab
        // keeps its layout visibility.
        ApiClient.getInstance().getWelfareConfig(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultWelfareConfigBody>() {
            @Override
            public void onSuccess(ResultWelfareConfigBody data) {
                if (data.getIsOpenWelfare() == 1) {
                    layFuli.setVisibility(View.VISIBLE);
                } else {
                    layFuli.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.i("welfare", msg);
            }
        });
    }

    /**
     * With red pack on, RedPackView is pushed but switchTab is not called, so the tab icons keep
     * their current images; with it off, the account tab is selected and AccountView pushed.
     */
    private void showDefaultTab() {
        if (SdkConfig.isOpenRedPack == 1) {
            layRedPack.setVisibility(View.VISIBLE);
            pushView(new RedPackView(mContext, this));

        } else {
            layRedPack.setVisibility(View.GONE);
            switchTab(AppUtils.getResourceId("layAccount", "id"));
            pushView(new AccountView(mContext, this));
        }
    }

    /**
     * Shows exactly one of the progress view and float_fragment; true shows the page.
     */
    private void showAndHideFragment(boolean isFinish) {
        if (isFinish) {
            layProgress.setVisibility(GONE);
            float_fragment.setVisibility(VISIBLE);
        } else {
            layProgress.setVisibility(VISIBLE);
            float_fragment.setVisibility(GONE);
        }
    }
}
