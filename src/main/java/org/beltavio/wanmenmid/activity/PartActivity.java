package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.download.Downloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.BookHeaderViewRVAdapter;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.DownloadedCourse;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.fragment.TopicPartNestedListFragment;
import org.beltavio.wanmenmid.presenter.interfaces.IBookPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IPartPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ITopicPresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.CCDownloadService;
import org.beltavio.wanmenmid.service.CCDownloaderMap;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.beltavio.wanmenmid.view.IBookView;
import org.beltavio.wanmenmid.view.ICourseView;
import org.beltavio.wanmenmid.view.IPartView;
import org.beltavio.wanmenmid.view.ITopicView;

/**
 * The course screen with its player: the course header and its books (BookHeaderViewRVAdapter),
 * its topics and parts (TopicPartNestedListFragment) and a player. It handles the events the
 * fragment and its adapter post: topic_click, part_click, part_share_click and
 * cc_definition_complete.
 */
public class PartActivity extends BaseActivity implements ITopicView, IPartView, IBookView, ICourseView {

    // BookHeaderViewRVAdapter opens PayActivity with this request code.
    private static final int REQUEST_CODE_PAY = 1001;
    private static final int REQUEST_CODE_FULL_SCREEN = 1002;

    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.fl_container_part)
    FrameLayout flContainerPart;
    @Bind(R.id.recycler_view_book)
    RecyclerView recyclerViewBook;

    private ITopicPresenter topicPresenter;
    private IPartPresenter partPresenter;
    private IBookPresenter bookPresenter;
    private ICoursePresenter coursePresenter;
    private ICCPresenter ccPresenter;
    private IThirdPartyPresenter thirdPartyPresenter;

    private TopicPartNestedListFragment fragment;
    private BookHeaderViewRVAdapter bookAdapter;

    private int courseId;
    private String courseName;
    private String logoUrl;

    /**
     * Ownership: userCourse/check answers 1 for an owned course; the course from the server says
     * paid. Either unlocks downloads.
     */
    private boolean paidByCheck;
    private boolean paidByCourse;
    // The login state ownership was last asked for with; null before the first ask.
    private Boolean checkedAsLoggedIn;

    // topicId -> topic row of the part requests under way, and the last topic asked for.
    private Map<Integer, Integer> partRequests = new ArrayMap<>();
    private int lastRequestedTopicId;

    private String playingVideoId;

    @Override
    protected int initLayout() {
        return R.layout.activity_part;
    }

    @Override
    protected void init() {
        courseId = getIntent().getIntExtra("courseId", 0);
        courseName = getIntent().getStringExtra("courseName");
        logoUrl = getIntent().getStringExtra("logoUrl");
        toolbar.setTitle(courseName);

        topicPresenter = PresenterFactory.getInstance().getTopicPresenter(this);
        partPresenter = PresenterFactory.getInstance().getPartPresenter(this);
        bookPresenter = PresenterFactory.getInstance().getBookPresenter(this);
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        ccPresenter = PresenterFactory.getInstance().getCCPresenter();
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);

        videoView.setMediaController(new MediaController(this));

        bookAdapter = new BookHeaderViewRVAdapter(this, R.layout.header_part_course);
        recyclerViewBook.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerViewBook.setAdapter(bookAdapter);

        fragment = TopicPartNestedListFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_part, fragment).commit();

        setupTabs();

        // The stored course shows until the server's arrives.
        List<Course> storedCourses = coursePresenter.loadCourseByIdFromDB(courseId);
        if (storedCourses != null) {
            bookAdapter.refreshCourse(storedCourses.get(0));
        }
        bookPresenter.request4books(courseId);
        topicPresenter.request4Topics(courseId);
    }

    /**
     * Tab 0 shows the topics, tab 1 the course header and books.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.part_tab_topics));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.part_tab_intro));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean showTopics = tab.getPosition() == 0;
                flContainerPart.setVisibility(showTopics ? View.VISIBLE : View.GONE);
                recyclerViewBook.setVisibility(showTopics ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Ownership is asked for again when the login state changed since the last answer, e.g.
        // after a login on the way to a part, a download or a payment.
        boolean isLogin = OneManApplication.getApplication().isLogin();
        if (checkedAsLoggedIn == null || checkedAsLoggedIn != isLogin) {
            checkedAsLoggedIn = isLogin;
            requestOwnership();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void requestOwnership() {
        coursePresenter.request4CourseById(courseId);
        coursePresenter.checkUserCourse(courseId);
    }

    /**
     * The events of TopicPartNestedListFragment and its adapter. cc_definition_complete is posted
     * from the CC worker thread, so all of them are taken on the main thread.
     */
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getId()) {
            case R.id.topic_click: {
                Map<String, Object> busMap = (Map<String, Object>) eventBusBean.getObj();
                requestParts((Integer) busMap.get("topicId"), (Integer) busMap.get("position"));
                break;
            }
            case R.id.part_click:
                // The adapter has already sent a logged-out user's non-trial part to login.
                play((String) eventBusBean.getObj());
                break;
            case R.id.part_share_click:
                // isMedia: the dialog shares the course's name and picture.
                thirdPartyPresenter.openShareDialog(this, courseName, courseName, logoUrl, true);
                break;
            case R.id.cc_definition_complete:
                chooseDefinition((HashMap<Integer, String>) eventBusBean.getObj(),
                        (Map<String, Object>) eventBusBean.getExtraObj());
                break;
        }
    }

    private void requestParts(int topicId, int position) {
        partRequests.put(topicId, position);
        lastRequestedTopicId = topicId;
        partPresenter.request4Parts(topicId);
    }

    private void play(String ccVideoLink) {
        playingVideoId = ccVideoLink;
        videoView.setVideoURI(Uri.parse(CCMediaFullScreenActivity.getStreamUrl(ccVideoLink)));
        videoView.start();
    }

    @OnClick(R.id.btn_full_screen)
    public void onFullScreenClick() {
        if (playingVideoId == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        videoView.pause();
        CCMediaFullScreenActivity.openThisActivity(this, REQUEST_CODE_FULL_SCREEN, playingVideoId, true, position);
    }

    private void chooseDefinition(HashMap<Integer, String> definitions, final Map<String, Object> partInfo) {
        final List<Integer> keys = new ArrayList<>(definitions.keySet());
        Collections.sort(keys);
        final String[] labels = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            labels[i] = definitions.get(keys.get(i));
        }
        new AlertDialog.Builder(context).setTitle(R.string.choose_definition)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        startDownload((String) partInfo.get("ccVideoLink"), keys.get(which), labels[which],
                                (String) partInfo.get("partName"), (String) partInfo.get("topicNum"));
                    }
                }).show();
    }

    /**
     * The title "<ccVideoLink>-<definition>" names the file and keys both maps; the adapter marks a
     * part downloaded by it.
     */
    private void startDownload(String ccVideoLink, int definition, String definitionText, String partName, String topicNum) {
        String title = ccVideoLink + "-" + definition;
        File file = FileUtil.createCCMediaFile(title);
        if (file == null) {
            // No storage; FileUtil has said so.
            return;
        }
        Downloader downloader = new Downloader(ccVideoLink, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        downloader.setFile(file);
        downloader.setDownloadDefinition(definition);
        CCDownloaderMap.getInstance().add(title, downloader);

        CCDownloadInfo downloadInfo = new CCDownloadInfo();
        downloadInfo.setTitle(title);
        downloadInfo.setVideoId(ccVideoLink);
        downloadInfo.setDefinition(definition);
        downloadInfo.setDefinitionText(definitionText);
        downloadInfo.setStatus(Downloader.WAIT);
        downloadInfo.setTopicName(topicNum);
        downloadInfo.setPartName(partName);
        downloadInfo.setCourseId(courseId);
        List<CCDownloadInfo> downloadInfos = new ArrayList<>(1);
        downloadInfos.add(downloadInfo);
        ccPresenter.saveDownloadInfo2DB(downloadInfos);
        // The map holds the stored row, so the update service's changes reach Realm.
        List<CCDownloadInfo> storedInfos = ccPresenter.loadDownloadInfoFromDB(title);
        CCDownloadInfoMap.getInstance().add(storedInfos == null ? downloadInfo : storedInfos.get(0));

        DownloadedCourse downloadedCourse = new DownloadedCourse();
        downloadedCourse.setCourseId(courseId);
        downloadedCourse.setCourseName(courseName);
        downloadedCourse.setLogoUrl(logoUrl);
        List<DownloadedCourse> downloadedCourses = new ArrayList<>(1);
        downloadedCourses.add(downloadedCourse);
        PresenterFactory.getInstance().getDownloadedCoursePresenter().saveDownloadedCourse2db(downloadedCourses);

        Intent intent = new Intent(this, CCDownloadService.class);
        intent.putExtra("title", title);
        intent.putExtra("action", CCDownloadService.ACTION_START);
        startService(intent);

        fragment.letusBreath();
        fragment.notifyAdapter();
    }

    @Override
    public void topicDataIn(List<Topic> topics) {
        // Null means the request failed: the stored topics are shown instead.
        if (topics == null) {
            topics = topicPresenter.loadTopicsFromDB(courseId);
        }
        fragment.refreshTopic(topics);
        // The adapter takes topic clicks only once some parts are loaded, so the first topic's
        // parts are asked for now.
        if (topics != null && topics.size() > 0) {
            requestParts(topics.get(0).getId(), 0);
        }
    }

    @Override
    public void partDataIn(List<Part> parts) {
        // The answer does not name its topic: a part does; an empty or failed answer is taken for
        // the last request.
        int topicId = (parts != null && parts.size() > 0) ? parts.get(0).getTopicId() : lastRequestedTopicId;
        if (parts == null) {
            parts = partPresenter.loadPartsFromDB(topicId);
        }
        Integer position = partRequests.remove(topicId);
        if (position == null) {
            return;
        }
        if (parts == null) {
            // Nothing stored either; the topic stays unloaded, so a click asks again.
            showToast(R.string.error_request);
            return;
        }
        // Row 0's first part becomes the highlighted one, so row 0 needs a part.
        if (position == 0 && parts.size() == 0) {
            return;
        }
        fragment.refreshPart(topicId, parts, position);
        if (position == 0 && videoView != null) {
            // The highlighted part is ready to play; its row ignores clicks.
            playingVideoId = parts.get(0).getCcVideoLink();
            videoView.setVideoURI(Uri.parse(CCMediaFullScreenActivity.getStreamUrl(playingVideoId)));
        }
    }

    /**
     * Nothing calls this; part clicks arrive as part_click events.
     */
    @Override
    public void onPartSelect(String partId, boolean isSelected) {

    }

    @Override
    public void dataIn(List<Book> books) {
        // Null means the request failed: the stored books are shown instead.
        bookAdapter.refreshBook(books == null ? bookPresenter.load(courseId) : books);
    }

    /**
     * request4CourseById answers (2, [course]), or (2, null) when it failed.
     */
    @Override
    public void dataIn(int type, List<Course> courses) {
        if (courses != null && courses.size() > 0) {
            bookAdapter.refreshCourse(courses.get(0));
            paidByCourse = courses.get(0).isPaid();
            updateCoursePaid();
        } else {
            List<Course> storedCourses = coursePresenter.loadCourseByIdFromDB(courseId);
            if (storedCourses != null) {
                bookAdapter.refreshCourse(storedCourses.get(0));
            }
        }
    }

    /**
     * checkUserCourse's status: 1 owned, 0 not owned, -1 failed (e.g. logged out).
     */
    @Override
    public void dataIn(int status) {
        paidByCheck = status > 0;
        updateCoursePaid();
    }

    private void updateCoursePaid() {
        fragment.setIsCoursePaid(paidByCheck || paidByCourse);
    }

    /**
     * This screen has no refresh indicator.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FULL_SCREEN && resultCode == Activity.RESULT_OK && data != null) {
            // Carry on from where the full-screen player stopped.
            videoView.seekTo(data.getIntExtra("position", 0));
        } else if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            // A login on the way to paying (PayActivity.RESULT_CODE_LOGIN) is caught in onResume.
            requestOwnership();
        }
    }

    public static void openThisActivity(Context context, int courseId, String courseName, String logoUrl, int price) {
        Intent intent = new Intent(context, PartActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("logoUrl", logoUrl);
        context.startActivity(intent);
    }
}
