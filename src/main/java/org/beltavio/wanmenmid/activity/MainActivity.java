/*
 * Main screen that builds a tab pager from a genre list and keeps a side drawer matched to the
 * login state. onCreate binds the views, starts a download-info service, opens the CC database
 * sync and reads genres from the local store, falling back to the genres presenter when that list
 * is empty; dataIn turns a list into fragments and tab titles, and setupViews wires the toolbar,
 * drawer, pager and tabs. refreshNavigationView rebuilds the drawer header and menu from the
 * stored user, and reruns after auto-login, profile edits, the setting item and login broadcasts.
 * Pull events from EventBus slide the content container up or down, a broadcast receiver refreshes
 * state after purchases or logins, and onDestroy undoes the service, sync, receiver and bindings
 * set up in onCreate.
 */
package org.beltavio.wanmenmid.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zhuge.analysis.stat.ZhugeSDK;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenmid.bean.Genre;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.fragment.FirstPageFragment;
import org.beltavio.wanmenmid.fragment.MajorFragment;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoUpdateService;
import org.beltavio.wanmenmid.service.TempArrayMap;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.beltavio.wanmenmid.view.IGenreView;

import retrofit.Response;

import rx.Subscriber;

/**
 * Serves as the IGenreView handed to the genres presenter in onCreate; dataIn is where a genre
 * list enters.
 */
public class MainActivity extends AppCompatActivity implements IGenreView {


    /**
     * Extra keys read by MainActivityReceiver: only their presence is tested, not their values,
     * and a paid extra wins over a login extra when both are set.
     */
    public static final String INTENT_EXTRA_ACTION_LOGIN = "action_login";
    public static final String INTENT_EXTRA_GENRE_PAID = "action_genre_paid";
    /**
     * The only action the receiver is registered for; senders must use it for the receiver to
     * react.
     */
    public static final String ACTION_RECEIVER = "action_receiver";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * REQUEST_CODE_LOGIN is passed when opening the login screen, while onActivityResult acts only
     * on REQUEST_EDIT_PROFILE.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;
    private static final int REQUEST_EDIT_PROFILE = 1002;


    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binder
     * and nulled by ButterKnife.unbind in onDestroy, so they are null outside that span.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager viewpager;
    @Bind(R.id.navigation_view)
    NavigationView navigationView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;


    /**
     * Set once in onCreate from the presenter factory and used by callbacks afterwards; the genres
     * and third-party presenters get this activity.
     */
    IGenresPresenter genresPresenter;
    IThirdPartyPresenter thirdPartyPresenter;
    IUserPresenter userPresenter;

    /**
     * The logged-out header is inflated once and reused, the logged-in one is inflated anew on
     * each refresh; both references are kept so refreshNavigationView can remove whichever is
     * attached.
     */
    View headerViewWhileNotLogin, headerViewWhileLogin;

    private CircleImageView avatar;
    private TextView userName;

    private TextView btnLogin;
    private TextView btnRegister;
    private ICCPresenter ccPresenter;

    /**
     * Set only by dataIn, so it stays null until a non-empty genre list has arrived; every refresh
     * call checks it first.
     */
    private FirstPageFragment firstPageFragment;
    private MainActivityReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Started before anything else and stopped in onDestroy, so the service runs as long as
        // this activity.
        startDownloadInfoUpdateService();
        genresPresenter = PresenterFactory.getInstance().getGenresPresenter(this);
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        ccPresenter = PresenterFactory.getInstance().getCCPresenter();
        // Paired with syncDataBaseExit in onDestroy.
        ccPresenter.syncDataBaseEnter();
        // Local copy first: a non-empty list builds the tabs at once, while null or empty falls
        // through to getGenres and no tabs are built here.
        List<Genre> genres = genresPresenter.loadGenreList();
        if (genres != null && genres.size() > 0) {
            //从数据库加载数据成功
            dataIn(genres);
        } else {
            //从数据库加载数据失败，尝试从网络获取
            genresPresenter.getGenres();
        }

        receiver = new MainActivityReceiver();
        // Unregistered in onDestroy; the filter admits only ACTION_RECEIVER.
        registerReceiver(receiver, new IntentFilter(ACTION_RECEIVER));
    }

    @Override
    protected void onNewIntent(Intent intent) {//自动登录接口
        super.onNewIntent(intent);
        // autoLogin runs only here, for intents delivered to an existing instance; onCreate does
        // not read the login extras.
        autoLogin(intent);
    }

    private void autoLogin(Intent intent) {
        // Both loginName and password must be non-empty; otherwise nothing is sent and no feedback
        // is shown.
        if (intent == null || intent.getExtras() == null) {
            return;
        } else {
            String loginName = intent.getExtras().getString("loginName");
            if (!TextUtils.isEmpty(loginName)) {
                String password = intent.getExtras().getString("password");
                if (!TextUtils.isEmpty(password)) {
                    userPresenter.login(loginName, password).subscribe(new Subscriber<Response<User>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUI.getInstance().showShortToast(getString(R.string.error_request));
                        }

                        @Override
                        public void onNext(Response<User> userResponse) {
                            // Both 200 and 204 count as success and redraw the drawer from the
                            // stored user; any other status is ignored silently, while a failed
                            // request reaches onError and a short toast.
                            switch (userResponse.code()) {
                                case 200:
                                case 204://登录成功

                                    refreshNavigationView();
                                    break;
                                default:
                                    //TODO:登录失败
                                    break;
                            }
                        }
                    });
                }
            }

        }


    }

    private void startDownloadInfoUpdateService() {
        startService(new Intent(this, CCDownloadInfoUpdateService.class));
    }

    private void stopDownloadInfoUpdateService() {
        stopService(new Intent(this, CCDownloadInfoUpdateService.class));
    }

    /**
     * Records the target state rather than the drawn one, since translateUp and translateDown set
     * it as soon as they start an animation.
     */
    private int currentContainerStatus = 1; //0-全屏状态 1 非全屏状态
    /**
     * Set and cleared by animatorListener; a slide is refused while this is true.
     */
    private boolean isTranslating = false;

    /**
     * Delivered only between onResume and onPause, when the activity is registered. For
     * action_pull the payload must be an Integer: 0 slides up, 1 slides down, and other values do
     * nothing.
     */
    public void onEvent(EventBusBean eventBusBean) {
        //监听上拉/下拉事件的回调方法
        if (eventBusBean.getId() == R.id.action_pull) {
            int containerStatus = (int) eventBusBean.getObj();
            switch (containerStatus) {
                case 0://全屏状态
                    translateUp();
                    break;
                case 1://非全屏状态
                    translateDown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * translationYBy is relative, so the status guard keeps the offset bounded: from offset 0 with
     * status 1, an up event moves by the negative dimension and sets 0, a repeated up is ignored,
     * and a down event moves back by the positive one to 0.
     */
    private void translateUp() {
        if (currentContainerStatus != 0 && !isTranslating) {
            //容器向上移动
            llContainer.animate().translationYBy(getResources().getDimension(R.dimen.margin_neg_56dp))
                    .setListener(animatorListener)
                    .setDuration(300)
                    .start();

            // Changed right after start(), before onAnimationStart fires, so a second event in the
            // same direction is refused even in that gap.
            currentContainerStatus = 0;
        }
    }

    private void translateDown() {
        if (currentContainerStatus != 1 && !isTranslating) {
            // Mirror of translateUp, using the positive dimension and returning status to 1.
            llContainer.animate().translationYBy(getResources().getDimension(R.dimen.margin_56dp))
                    .setListener(animatorListener)
                    .setDuration(300)
                    .start();

            currentContainerStatus = 1;

        }
    }

    /**
     * Shared by both slides. isTranslating changes only on start and end; cancel and repeat do
     * nothing.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            isTranslating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            isTranslating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * fragmentList and tabTitles must be the same length, because onPageSelected indexes tabTitles
     * by pager position; dataIn builds them that way.
     */
    private void setupViews(List<Fragment> fragmentList, final String[] tabTitles) {
        setSupportActionBar(toolbar);
        //创建返回键，并实现打开关/闭监听
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        // syncState draws the toggle icon for the drawer's current state; registering the toggle
        // as drawer listener keeps the icon in step with opening and closing.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        refreshNavigationView();

        // ViewPager视图页面加载
        final MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(fragmentList, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every genre page alive instead of recreating pages
        // on swipes.
        viewpager.setOffscreenPageLimit(fragmentList.size());//缓存最大页数
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Title and stored genre name change only on a selection, so the first page shown does
            // not set them by itself.
            @Override
            public void onPageSelected(int position) {
                //设置actionBar的title
                toolbar.setTitle(tabTitles[position]);
                //记录当前专区名称
                TempArrayMap.getInstance().putGenreName(tabTitles[position]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewpager);//viewPager与tabLayout相互绑定
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab的mode为fixed
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // The first color is for unselected tabs, the second for the selected one.
        tabLayout.setTabTextColors(this.getResources().getColor(R.color.white_255_alpha_50), this.getResources().getColor(R.color.white_255));

    }

    /**
     * Rebuilds the drawer from scratch: both possible headers are removed and the menu cleared
     * before one header and one menu are added, so repeated calls never stack headers. The
     * logged-out form is chosen when the application flag says so or no user row exists.
     */
    private void refreshNavigationView() {

        navigationView.removeHeaderView(headerViewWhileLogin);
        navigationView.removeHeaderView(headerViewWhileNotLogin);
        navigationView.getMenu().clear();
        User user = userPresenter.loadCurrentUserFromDB();
        if (!OneManApplication.getApplication().isLogin() || user == null) {
            //未登录
            navigationView.addHeaderView(getNavHeaderViewWhileNotLogin());
            navigationView.inflateMenu(R.menu.menu_nav_not_login);
            navigationView.setNavigationItemSelectedListener(getNavigationItemSelectedListener());

            // These three items must exist in menu_nav_not_login, since findItem results are
            // dereferenced without a null check.
            navigationView.getMenu().findItem(R.id.login_via_qq).getIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            navigationView.getMenu().findItem(R.id.login_via_wechat).getIcon().setColorFilter(getResources().getColor(R.color.green_4CAF50), PorterDuff.Mode.SRC_ATOP);
            navigationView.getMenu().findItem(R.id.login_via_weibo).getIcon().setColorFilter(getResources().getColor(R.color.red_F44336), PorterDuff.Mode.SRC_ATOP);

        } else {
            String name=user.getName();
            String logoUrl;
            // Avatar source order is the user's own logo, then the third-party avatar. Example: a
            // logo path under /storage/ whose file was deleted also yields the third-party avatar,
            // and if that is empty too Glide shows the default image.
            if (!TextUtils.isEmpty(user.getLogoUrl())) {
                logoUrl=user.getLogoUrl();
            } else {
                logoUrl=user.getThirdPartyAvatar();
            }
            // 这里是为了避免用户手动删除缓存导致头像加载失败的bug！

            if(logoUrl != null){
                File imageFile = new File(logoUrl);
                if(logoUrl.contains("/storage/") && !imageFile.exists()) {
                    logoUrl=user.getThirdPartyAvatar();
                }
            }


            navigationView.addHeaderView(getNavHeaderViewWhileLogin(name, logoUrl));
            // menu_nav_login must contain the four items tinted below and the share item, for the
            // same unchecked findItem reason.
            navigationView.inflateMenu(R.menu.menu_nav_login);
            navigationView.setNavigationItemSelectedListener(getNavigationItemSelectedListener());
            //设置图标颜色
            navigationView.getMenu().findItem(R.id.nav_dingyue).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);
            navigationView.getMenu().findItem(R.id.nav_local_vedio).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);
            navigationView.getMenu().findItem(R.id.nav_msg).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);
            navigationView.getMenu().findItem(R.id.nav_play_history).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);

        }
        //设置图标颜色
        navigationView.getMenu().findItem(R.id.share).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);
        // share is required in both menus, while setting is looked up with a check, so a menu may
        // leave it out.
        if (navigationView.getMenu().findItem(R.id.setting) != null) {
            navigationView.getMenu().findItem(R.id.setting).getIcon().setColorFilter(getResources().getColor(R.color.blue_03A9F4), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Inflates a fresh header on each call and overwrites avatar and userName, so those fields
     * point at the header added last. drawerLayout is passed only for layout params; attachToRoot
     * is false.
     */
    private View getNavHeaderViewWhileLogin(String name, String url) {
        headerViewWhileLogin = LayoutInflater.from(this).inflate(R.layout.nav_header_logined, drawerLayout, false);
        avatar = headerViewWhileLogin.findViewById(R.id.avatar);
        userName = headerViewWhileLogin.findViewById(R.id.user_name);
        avatar.setOnClickListener(getAvatarClickListener());
        TVUtil.setValue(userName, name); //设置昵称
        //设置头像
        Glide.with(this)
                .load(TextUtils.isEmpty(url) ? R.mipmap.icon_head_default : url)
                .centerCrop()
                .into(avatar);
        return headerViewWhileLogin;
    }

    /**
     * Cached after the first inflation, so the login and register listeners are wired only once.
     */
    private View getNavHeaderViewWhileNotLogin() {
        if (headerViewWhileNotLogin != null) {
            return headerViewWhileNotLogin;
        } else {
            headerViewWhileNotLogin = LayoutInflater.from(this).inflate(R.layout.nav_header_not_login, drawerLayout, false);
            btnLogin = headerViewWhileNotLogin.findViewById(R.id.btn_login);
            btnRegister = headerViewWhileNotLogin.findViewById(R.id.btn_register);
            btnLogin.setOnClickListener(loginOrRegisterListener);
            btnRegister.setOnClickListener(loginOrRegisterListener);
            return headerViewWhileNotLogin;
        }
    }

    View.OnClickListener loginOrRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login screen is opened for a result, registration is started without one.
            switch (v.getId()) {
                case R.id.btn_login:
                    LoginActivity.openThisActivityForResult(MainActivity.this, REQUEST_CODE_LOGIN);
                    break;
                case R.id.btn_register:
                    SignUpActivity.openThisActivity(MainActivity.this);
                    break;
            }

        }
    };

    /**
     * A new listener is built on each refresh. It marks the tapped item checked and closes the
     * drawer before acting, and always returns true so the item shows as selected.
     */
    private NavigationView.OnNavigationItemSelectedListener getNavigationItemSelectedListener() {
        return new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //设置选中项
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {
                    case R.id.nav_dingyue://订阅记录
                        MyPaidPackagesActivity.openThisActivity(MainActivity.this);
                        break;
                    case R.id.nav_msg://我的消息
                        CommonUI.getInstance().showShortToast("该功能正在努力开发中，敬请期待~");
                        break;
                    case R.id.nav_play_history://播放记录
                        CommonUI.getInstance().showShortToast("该功能正在努力开发中，敬请期待~");

                        break;
                    case R.id.nav_local_vedio://本地视频
                        LocalVideoActivity.openThisActivity(MainActivity.this);
                        break;
                    case R.id.share://分享
                        thirdPartyPresenter.openShareDialog(MainActivity.this, "点击获取口袋里的随身学堂—万门大学手机APP。知识创造乐趣，你是你的大学。", "万门大学-精品课程在线学", "http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_QQ_APP_ID&from=singlemessage&isTimeline=false&actionFlag=0&params=pname%3Dorg.beltavio.wanmenuni%26versioncode%3D14%26actionflag%3D0%26channelid%3D&isappinstalled=0", false);

                        break;
                    case R.id.setting://设置
                        // The setting item acts as sign-out here: the token is reset, the drawer
                        // is redrawn, the home page is reloaded if it exists and the analytics
                        // profile is ended.
                        TokenUtil.resetToken();
                        refreshNavigationView();
                        if (firstPageFragment != null) firstPageFragment.refresh();
                        MobclickAgent.onProfileSignOff();
                        break;
                    case R.id.login_via_qq://QQ授权
                        CommonUI.getInstance().showShortToast("QQ授权正在调整，请前往官网登录..");
                        break;
                    case R.id.login_via_wechat://微信授权
                        CommonUI.getInstance().showShortToast("微信授权正在调整，请前往官网登录..");
                        break;
                    case R.id.login_via_weibo://微博授权
                        // Only Weibo starts a platform sign-in; the QQ and WeChat items just show
                        // a message.
                        thirdPartyPresenter.signInViaPlatform(SHARE_MEDIA.SINA);
                        break;

                }
                return true;
            }

        };
    }

    private View.OnClickListener getAvatarClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.openThisActivity(MainActivity.this, REQUEST_EDIT_PROFILE);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微博SSO：使用SSO授权必须添加如下代码
        UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Null means no SSO handler matches this request code, and the callback is skipped.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_EDIT_PROFILE:
                // Only a successful profile edit redraws the drawer, which reloads name and avatar
                // from the database.
                if (resultCode == RESULT_OK) {
                    refreshNavigationView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dataIn(List<Genre> genres) {
        // A null or empty list is ignored and builds no tabs; the guard also keeps the write to
        // tabTitles[1] in range.
        if (genres != null && genres.size() > 0) {
            List<Fragment> fragmentList = new ArrayList<>();
            // One slot for the home page plus one per genre. Example: genres A, B, C give
            // fragments [home, A, B, C] and titles [首页, 课程, B, C].
            String[] tabTitles = new String[genres.size() + 1];
            tabTitles[0] = "首页";
            tabTitles[1] = "课程";
            firstPageFragment = FirstPageFragment.newInstance();
            fragmentList.add(firstPageFragment);
            for (int i = 0; i < genres.size(); i++) {
                fragmentList.add(MajorFragment.newInstance(this, genres.get(i).getId()));
                // The first genre's tab keeps the label 课程; further genres show their own names.
                if (i > 0) tabTitles[i + 1] = genres.get(i).getName();
            }

            setupViews(fragmentList, tabTitles);
        }
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the two extras that autoLogin reads; the keys must match it.
     */
    public static void openThisActivity(Context context, String name, String password) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("loginName", name);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits onEvent to the foreground.
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
        // Zhuge analytics is initialised on every resume and flushed in onDestroy.
        ZhugeSDK.getInstance().init(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the sync opened in onCreate before the bindings, service and receiver are
        // released.
        ccPresenter.syncDataBaseExit();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        stopDownloadInfoUpdateService();
        //注销BroadcastReceiver
        unregisterReceiver(receiver);
        ZhugeSDK.getInstance().flush(getApplicationContext());
        // Last step: after analytics are flushed, the application is asked to exit.
        OneManApplication.getApplication().exitApp();
    }

    //主界面接收BroadcastReceiver
    private class MainActivityReceiver extends BroadcastReceiver {

        /**
         * The action is checked again although the filter already limits it, and extras are
         * required. A paid extra updates the local user with the current time, a login extra only
         * redraws the drawer; both reload the home page when it exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("MainActivityReceiver", new Date().toString());
            Bundle extras = intent.getExtras();
            if (ACTION_RECEIVER.equals(intent.getAction()) && extras != null) {
                if (extras.get(INTENT_EXTRA_GENRE_PAID) != null) { //购买或订阅了某专区
                    userPresenter.updateLocalUser(new Date());
                    // There is no home tab until a genre list has come in.
                    if (firstPageFragment != null) firstPageFragment.refresh();
                } else if (extras.get(INTENT_EXTRA_ACTION_LOGIN) != null) {
                    refreshNavigationView();
                    if (firstPageFragment != null) firstPageFragment.refresh();

                }
            }
        }
    }

}
