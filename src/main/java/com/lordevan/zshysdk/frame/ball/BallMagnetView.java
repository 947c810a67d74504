/*
 * A layer holding a draggable floating ball (layBall) that follows the finger, snaps to the nearer
 * screen edge on release and, after a configured delay, tucks half-hidden against that edge at
 * reduced opacity. A tap calls FloatBallManager2's show and hides the ball through
 * FloatingBallManager. Through EventBus it starts a CountDownTimer when a FlashSaleBean arrives,
 * shown as minutes and seconds beside the icon, and stops it on the FLASH_SALE_OVER code. The
 * icon, size and text choices branch on hiddenSide (free, tucked left or tucked right) and on
 * whether countDownTimer is null. onRemove must be called before the view is dropped, to
 * unregister from EventBus and stop both timers.
 */
package com.lordevan.zshysdk.frame.ball;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.bean.event.FlashSaleBean;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.OaidHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BallMagnetView extends FrameLayout {
    private Context mContext;
    private ImageView mIcon;
    private LinearLayout layBall;
    private TextView txtTimer;
    private Timer mHideTimer;
    private CountDownTimer countDownTimer;
    /**
     * Static, so every instance shares the last computed countdown values; the touch-down branch
     * and the hide methods redraw the timer text from them.
     */
    private static long minute;
    private static long second;
    private int mSetX, mSetY; //距离父控件的左上角的距离
    private boolean mCanClick = true; //判断是否能触发点击事件
    private boolean mIsLocatedOnLeft = true; //是否位于左侧
    /**
     * Raw screen position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a
     * tap from a drag.
     */
    private int mDownRawX, mDownRawY;
    private int hiddenSide = 0; // 0 初始化状态，非吸边 1 左吸边 2右吸边
    private int flashSaleTriggered = 0; // 是否限时特价充 0 否 1 是
    /**
     * Gradient start and end colours passed to AppUtils.gradientText for every timer text.
     */
    private int startColor = -7381;
    private int endColor = -28372;
    private final int imageHalfAlpha = 125; //半透明图片的透明度
    public BallMagnetView(Context context) {
        this(context, null);
    }

    public BallMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returning false means touches on the transparent area of this layer are not consumed here;
     * only layBall's own listener consumes events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Inflates the layout by runtime resource name, registers on EventBus (undone in onRemove),
     * starts the ball at full opacity on the left, and arms the first auto-hide timer.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, AppUtils.getResourceId("yy_floating_view","layout"), this);
        mIcon = findViewById(AppUtils.getResourceId("floating_icon_iv","id"));
        layBall = findViewById(AppUtils.getResourceId("layBall","id"));
        txtTimer = findViewById(AppUtils.getResourceId("txtTimer","id"));
        EventBus.getDefault().register(this);
        layBall.setOnTouchListener(new OnTouchListenerImpl());
        mIsLocatedOnLeft = true;
        if (mIcon != null) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_whale","drawable"));
            mIcon.setImageAlpha(255);
        }
        scheduleHideTimer();
    }

    /**
     * DOWN restores the full-size ball under the finger and stops auto-hide, MOVE makes it follow
     * the finger, and UP treats a small movement as a tap and then snaps to the nearer side.
     */
    private class OnTouchListenerImpl implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hiddenSide = 0;
                    mDownRawX = (int) event.getRawX();
                    mDownRawY = (int) event.getRawY();
                    // Shows the timer icon while a countdown runs and the plain icon otherwise,
                    // undoing the tucked look set by hideToLeft or hideToRight.
                    if (countDownTimer != null) {
                        mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_timer","drawable"));
                    } else {
                        mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_whale","drawable"));
                    }
                    ViewGroup.LayoutParams iconParams = mIcon.getLayoutParams();
                    iconParams.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_normal_width", "dimen"));
                    iconParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_normal_width", "dimen"));
                    mIcon.setLayoutParams(iconParams);
                    mIcon.setImageAlpha(255);
                    ViewGroup.LayoutParams timerParams = txtTimer.getLayoutParams();
                    timerParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_normal_width", "dimen"));
                    timerParams.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_touch_height", "dimen"));
                    txtTimer.setLayoutParams(timerParams);
                    // One-line m:s form built from the shared static values with no zero padding;
                    // for example, 3 minutes 7 seconds shows as 3:7.
                    txtTimer.setText(AppUtils.gradientText(minute + ":" + second, startColor, endColor));
                    if (countDownTimer == null) {
                        txtTimer.setVisibility(GONE);
                    }
                    // Centres the ball on the finger, with y clamped to 0 near the top and to
                    // screenHeight minus iconHeight near the bottom; for example, with screen
                    // height 2000 and icon height 100, a touch at y 30 gives 0 and a touch at y
                    // 1950 gives 1900.
                    mSetX = mDownRawX - mIcon.getWidth() / 2;
                    mSetY = mDownRawY - mIcon.getHeight() / 2;
                    if (mDownRawY < mIcon.getHeight() / 2) {
                        mSetY = 0;
                    }
                    if (mDownRawY > OaidHelper.getScreenHeight() - mIcon.getHeight()) {
                        mSetY = OaidHelper.getScreenHeight() - mIcon.getHeight();
                    }
                    layBall.setX(mSetX);
                    layBall.setY(mSetY);
                    // Stops the pending auto-hide so the ball cannot tuck away mid-drag; the UP
                    // branch arms a new one through moveToLeft or moveToRight.
                    mHideTimer.cancel();
                    break;
                case MotionEvent.ACTION_UP:
                    hiddenSide = 0;
                    int upRawX = (int) event.getRawX();
                    int upRawY = (int) event.getRawY();
                    // A tap is movement below the system touch slop on both axes; after a tap the
                    // ball still snaps to an edge.
                    if (Math.abs(upRawX - mDownRawX) < ViewConfiguration.get(AppUtils.getContext()).getScaledTouchSlop()
                            && Math.abs(upRawY - mDownRawY) < ViewConfiguration.get(AppUtils.getContext()).getScaledTouchSlop()) {
                        dealClickEvent();
                    }
                    // The side is chosen by comparing the ball's centre with the screen midline;
                    // for example, with width 1080, icon 100 and mSetX 500, the centre is 550,
                    // which is past 540, so the ball goes right.
                    if (mSetX + mIcon.getWidth() / 2 > OaidHelper.getScreenWidth() / 2) {
                        moveToRight();
                    } else {
                        moveToLeft();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    hiddenSide = 0;
                    int moveRawX = (int) event.getRawX();
                    int moveRawY = (int) event.getRawY();
                    // 更新浮标位置
                    mSetX = moveRawX - mIcon.getWidth() / 2;
                    mSetY = moveRawY - mIcon.getHeight() / 2;
                    if (moveRawY < mIcon.getHeight() / 2) {
                        mSetY = 0;
                    }
                    if (moveRawY > OaidHelper.getScreenHeight() - mIcon.getHeight()) {
                        mSetY = OaidHelper.getScreenHeight() - mIcon.getHeight();
                    }
                    layBall.setX(mSetX);
                    layBall.setY(mSetY);
                    break;
            }
            return true;
        }
    }

    /**
     * Shows the panel and hides the ball, then ignores further taps until
     * click_again_delay_duration milliseconds pass, so rapid repeated taps trigger only once.
     */
    protected void dealClickEvent() {
        if (mCanClick) {
            mCanClick = false;
            FloatBallManager2.getInstance().show();
            FloatingBallManager.getInstance().setVisible(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanClick = true;
                }
            }, AppUtils.getInteger(AppUtils.getResourceId("click_again_delay_duration", "integer")));
        }
    }

    /**
     * java.util.Timer runs its task on a background thread, so the hide is posted back to this
     * view's UI thread before any view is touched; the side comes from mIsLocatedOnLeft as set by
     * the last snap.
     */
    public void scheduleHideTimer() {
        mHideTimer = new Timer();
        mHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsLocatedOnLeft) {
                            hideToLeft();
                        } else {
                            hideToRight();
                        }
                    }
                });
            }
        },AppUtils.getInteger(AppUtils.getResourceId("hide_float_ball_delay","integer")));
    }

    private void moveToLeft() {
        mIsLocatedOnLeft = true;
        mSetX = 0;
        layBall.setX(mSetX);
        scheduleHideTimer();
    }

    /**
     * The right-edge x is screen width minus icon width, so the whole ball stays on screen until
     * it tucks.
     */
    private void moveToRight() {
        mIsLocatedOnLeft = false;
        mSetX = OaidHelper.getScreenWidth() - mIcon.getWidth();
        layBall.setX(mSetX);
        scheduleHideTimer();
    }

    /**
     * Tucks the ball against the left edge: shrinks the icon and timer text to the hide
     * dimensions, switches to the stacked minute, dots, second text, and drops alpha to
     * imageHalfAlpha; hiddenSide is set so later countdown ticks use the stacked form.
     */
    private void hideToLeft() {
        hiddenSide = 1;
        if (countDownTimer == null) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_left","drawable"));
        } else {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_left_timer","drawable"));
        }
        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        params.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_width", "dimen"));
        params.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_height", "dimen"));
        mIcon.setLayoutParams(params);
        txtTimer.setText(AppUtils.gradientText(minute + "\n" + "\u00B7\u00B7" + "\n" + second, startColor, endColor));
        ViewGroup.LayoutParams timerParams = txtTimer.getLayoutParams();
        timerParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_width", "dimen"));
        timerParams.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_txt_hide_height", "dimen"));
        txtTimer.setLayoutParams(timerParams);
        if (countDownTimer == null) {
            txtTimer.setVisibility(GONE);
        }
        mSetX = 0;
        layBall.setX(mSetX);
        mIcon.setImageAlpha(imageHalfAlpha);
    }

    private void hideToRight() {
        hiddenSide = 2;
        if (countDownTimer == null) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_right","drawable"));
        } else {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_right_timer","drawable"));
        }
        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        params.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_width", "dimen"));
        params.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_height", "dimen"));
        mIcon.setLayoutParams(params);
        txtTimer.setText(AppUtils.gradientText(minute + "\n" + "\u00B7\u00B7" + "\n" + second, startColor, endColor));
        ViewGroup.LayoutParams timerParams = txtTimer.getLayoutParams();
        timerParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_hide_width", "dimen"));
        timerParams.height = (int) AppUtils.getDimension(AppUtils.getResourceId("float_ball_txt_hide_height", "dimen"));
        txtTimer.setLayoutParams(timerParams);
        if (countDownTimer == null) {
            txtTimer.setVisibility(GONE);
        }
        // Uses the root width and the new width from params, since mIcon.getWidth would still
        // report the size from before this layout change.
        mSetX = getRootView().getWidth() - params.width;
        layBall.setX(mSetX);
        mIcon.setImageAlpha(imageHalfAlpha);
    }

    /**
     * Subscribed to Object on the main thread, so it receives every posted event and filters by
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof FlashSaleBean) {
            flashSaleTriggered = 1;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The bean carries the sale's end time as an epoch-millisecond string, and subtracting
            // the current time gives the remaining duration; a non-numeric value throws
            // NumberFormatException. Any running countdown is cancelled first so only one runs.
            initCountdown(Long.parseLong(((FlashSaleBean) event).getFlashSaleCountdown()) - System.currentTimeMillis());
        } else if (event instanceof Integer && event == EventCodes.FLASH_SALE_OVER) {
            // Resets the shared values and restores the non-timer icon for the current side,
            // keeping half alpha while tucked.
            minute = 0;
            second = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (hiddenSide == 0) {
                mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_whale","drawable"));
                mIcon.setImageAlpha(255);
            } else if (hiddenSide == 1) {
                mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_left","drawable"));
                mIcon.setImageAlpha(imageHalfAlpha);
            } else if (hiddenSide == 2) {
                mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_right","drawable"));
                mIcon.setImageAlpha(imageHalfAlpha);
            }
            txtTimer.setVisibility(GONE);
        }
    }

    /**
     * Unregisters from EventBus and stops the hide and countdown timers so none of them fire
     * against a removed view.
     */
    public void onRemove() {
        if (mContext != null) {
            EventBus.getDefault().unregister(this);
        }
        mHideTimer.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initCountdown(long time) {
        txtTimer.setVisibility(VISIBLE);
        if (hiddenSide == 0) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_timer","drawable"));
        } else if (hiddenSide == 1) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_left_timer","drawable"));
        } else if (hiddenSide == 2) {
            mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_right_timer","drawable"));
        }
        mIcon.setImageAlpha(255);
        // Ticks every 1000 ms; each tick splits the remaining time into whole minutes, with days
        // and hours folded in, plus leftover seconds. For example, 3,725,000 ms is 0 days, 1 hour,
        // 2 minutes and 5 seconds, so minute is 62 and second is 5.
        countDownTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);  //单位天
                long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);  //单位小时
                long minuteOfHour = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                minute = day * 24 * 60 + hour * 60 + minuteOfHour;
                second = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minuteOfHour * (60 * 1000)) / 1000; //剩余秒数
                if (hiddenSide == 0) {
                    txtTimer.setText(AppUtils.gradientText(minute + ":" + second, startColor, endColor));
                } else if (hiddenSide == 1 || hiddenSide == 2) {
                    txtTimer.setText(AppUtils.gradientText(minute + "\n" + "\u00B7\u00B7" + "\n" + second, startColor, endColor));
                }
            }

            // On expiry the shared values drop to zero and countDownTimer is cleared, so the touch
            // and hide code fall back to non-timer icons; the icon for the current side is
            // restored before the timer text is hidden.
            @Override
            public void onFinish() {
                minute = 0;
                second = 0;
                if (countDownTimer != null) {
                    countDownTimer = null;
                }
                if (flashSaleTriggered == 0) {
                    SdkConfig.isHaveFlashSale = 0;
                }
                LogUtils.i("ballTimer", "执行了ball的定时器");
                if (hiddenSide == 0) {
                    mIcon.setImageResource(AppUtils.getResourceId("yy_iv_float_whale","drawable"));
                    txtTimer.setText(AppUtils.gradientText("0:0", startColor, endColor));
                    mIcon.setImageAlpha(255);
                } else if (hiddenSide == 1) {
                    mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_left","drawable"));
                    txtTimer.setText(AppUtils.gradientText("0\n" + "\u00B7\u00B7" + "\n0", startColor, endColor));
                    mIcon.setImageAlpha(imageHalfAlpha);
                } else if (hiddenSide == 2) {
                    mIcon.setImageResource(AppUtils.getResourceId("yy_iv_hide_right","drawable"));
                    txtTimer.setText(AppUtils.gradientText("0\n" + "\u00B7\u00B7" + "\n0", startColor, endColor));
                    mIcon.setImageAlpha(imageHalfAlpha);
                }
                txtTimer.setVisibility(GONE);
            }
        }.start();
    }
}
