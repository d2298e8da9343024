/*
 * Shows the splash layout while genres are fetched through the genres presenter, with a timer as a
 * fallback. The timer fires on a background thread, so its timeout message goes through a Handler,
 * which toasts and navigates on the thread that ran init(). Navigation always waits a further two
 * seconds, then starts MainActivity and finishes this screen. onDestroy() cancels and nulls the
 * timer, and dataIn() checks for that null before cancelling.
 */
package org.beltavio.wanmenmid.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Genre;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenmid.utils.ConstantUtil;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.view.IGenreView;

/**
 * Splash screen. It asks for genres on start and also sets an 8-second timer. Both the genre reply
 * and the timer lead to jumpToMainAfterTime(); the reply cancels the timer, so a reply within the
 * 8 seconds opens the main screen once.
 */
public class SplashActivity extends BaseActivity implements IGenreView {

    /**
     * Obtained from PresenterFactory in init(), with this activity passed in as its view.
     */
    IGenresPresenter genresPresenter;

    Timer timer;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        genresPresenter = PresenterFactory.getInstance().getGenresPresenter(this);

        genresPresenter.getGenres();

        initTimer();
    }

    private void initTimer(){

        // Created in init() with no Looper argument, so handleMessage runs on that thread; it
        // reads msg.obj as the toast text.
        Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                showToast(msg.obj.toString());

                jumpToMainAfterTime();
            }
        };

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MsgUtil.sendMsg(handler, getString(R.string.error_timeout));
            }
        };

        // 8*1000 is 8000 ms; unless dataIn() or onDestroy() cancels the timer first, the timeout
        // message is sent once.
        timer.schedule(task, 8*1000);
    }

    @Override
    public void dataIn(List<Genre> genres) {
        // The timer is gone once the screen is destroyed.
        if (timer != null) timer.cancel();

        if(genres==null){
            showToast(R.string.error_no_wifi);
        }
        jumpToMainAfterTime();

    }

    public void jumpToMainAfterTime(){

        // Each call posts a separate task that runs 2000 ms later on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String isFirstIn = ConstantUtil.getString("app_first_in");

                if(TextUtils.isEmpty(isFirstIn)){

                    MainActivity.openThisActivity(SplashActivity.this);

                }else{
                    MainActivity.openThisActivity(SplashActivity.this);
                }
                // finish() takes the splash off the back stack, so Back from MainActivity does not
                // return here.
                SplashActivity.this.finish();

            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending timeout from toasting after the screen is gone; the null is
        // what dataIn()'s null check tests for.
        timer.cancel();
        timer=null;
        super.onDestroy();
    }

}
