/*
 * Shows local videos on two tabs, downloaded and downloading, each a fragment in a view pager, and
 * drives one toolbar edit item that toggles edit mode for whichever tab is visible. Each tab keeps
 * its own edit flag. The page-change listener tracks currentPosition, a menu click toggles the
 * flag for that position, and syncTitleText rewrites the item's title from the visible page's
 * flag. So a tab left in edit mode still shows the cancel label when the user swipes back to it.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenmid.fragment.DownloadedFragment;
import org.beltavio.wanmenmid.fragment.DownloadingFragment;

public class LocalVideoActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.toolbar_shadow)
    View toolbarShadow;
    @Bind(R.id.id_viewpager)
    ViewPager viewpager;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Both fragments are kept so that menu clicks can switch their edit mode directly; they sit at
     * pager indices 0 and 1.
     */
    private DownloadedFragment downloadedFragment;
    private DownloadingFragment downloadingFragment;

    /**
     * Updated only from onPageSelected; it starts at 0, the downloaded tab.
     */
    private int currentPosition = 0; //记录当前页面在pager中的位置

    private boolean isDownloadedEditModeOn = false; //标记已下载页面是否是编辑模式
    private boolean isDownloadingEditModeOn = false;// 标记下载中页面是否是编辑模式

    @Override
    protected int initLayout() {
        return R.layout.activity_local_video_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_edit, menu);
        return true;
    }

    @Override
    protected void init() {
        //初始化数据，创建页面
        setupFragmentsAndTitles();

        //设置菜单点击事件监听
        setupMenuClickListener();
    }

    private void setupFragmentsAndTitles() {
        // Title order must match fragment order, index 0 downloaded and index 1 downloading,
        // because setEditMode and syncTitleText switch on those indices.
        String[] tabTitles = {"已下载", "下载中"};
        List<Fragment> fragments = new ArrayList<>();

        downloadedFragment = DownloadedFragment.newInstance(LocalVideoActivity.this);
        downloadingFragment = DownloadingFragment.newInstance(LocalVideoActivity.this);

        fragments.add(downloadedFragment);
        fragments.add(downloadingFragment);

        setupViews(fragments, tabTitles);
    }

    private void setupViews(List<Fragment> fragmentList, String[] tabTitles) {
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(fragmentList, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 2 here, keeps both fragments alive while the user
        // swipes between them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Refreshes the menu title from the newly shown page's own edit flag.
                syncTitleText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setTabTextColors(getResources().getColor(R.color.black_light), getResources().getColor(R.color.colorPrimary));
    }

    private void setupMenuClickListener() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        // Acts only on the visible page, so the other tab's edit state is left
                        // alone.
                        setEditMode(currentPosition);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, so any menu click counts as handled.
                return true;
            }
        });
    }

    /**
     * 对不同的页面分别进行编辑模式的设置，包括按钮等 UI 的处理，使页面进入编辑模式或者退出编辑模式
     *
     * @param currentPosition 页面在 viewpager 中的位置
     */
    private void setEditMode(int currentPosition) {
        switch (currentPosition) {
            case 0:
                // The fragment's editMode return value becomes the flag, so the fragment decides
                // the final state; for example, asking for true and getting false leaves the title
                // on edit.
                isDownloadedEditModeOn = downloadedFragment.editMode(!isDownloadedEditModeOn);
                break;
            case 1:
                // Here the return value is not used and the flag simply flips, from false to true
                // on the first click.
                downloadingFragment.editMode(!isDownloadingEditModeOn);
                isDownloadingEditModeOn = !isDownloadingEditModeOn;
                break;
            default:
                break;
        }
        // The title is refreshed after the flag changes, so the label names the action the next
        // click will take.
        syncTitleText(currentPosition);
    }

    /**
     * 对不同的页面根据他们所处的编辑状态设置相应的菜单标题
     *
     * @param currentPosition
     */
    private void syncTitleText(int currentPosition) {
        // Skips the update while the menu is not yet inflated, for example if a page is selected
        // before onCreateOptionsMenu runs.
        if (toolbar.getMenu().size() > 0) {
            MenuItem item = toolbar.getMenu().getItem(0);
            // Any position other than 0 or 1 leaves this false, which gives the edit title.
            boolean isEditModeOn = false;
            switch (currentPosition) {
                case 0:
                    isEditModeOn = isDownloadedEditModeOn;
                    break;
                case 1:
                    isEditModeOn = isDownloadingEditModeOn;
                    break;
                default:
                    break;
            }

            if (isEditModeOn) {
                item.setTitle("取消");
            } else {
                item.setTitle("编辑");
            }


        }
    }

    /**
     * Back from a course's videos shows the course list again, which has no edit mode.
     */
    @Override
    public void onBackPressed() {
        // The downloaded flag is cleared and the title refreshed after the default back handling;
        // the downloading flag keeps its value.
        super.onBackPressed();
        isDownloadedEditModeOn = false;
        syncTitleText(currentPosition);
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }
}
