/*
 * Shows the header and chapter list of a locally cached story, and reacts to taps on it. The story
 * is never held directly: each access goes through getUiStoryData, which asks StoryDataManager for
 * the object matching the parcelled storyData, so changes to likes, collect state and the read
 * record act on that returned object. initParams must find the story before initUi binds the views
 * and builds a chapter adapter that asks ChapterPresenter for rows as pages are needed.
 * CollectPresenter handles collecting. Results come back through the ChapterContract and
 * CollectContract callbacks, and onStop writes the read record to StoryCacheManager.
 */
package com.beltetec.czklibrary.mvp.chapter;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ChapterAdapter;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract;
import com.beltetec.czklibrary.mvp.collect.CollectPresenter;
import com.beltetec.czklibrary.ui.acitivity.navigator.ChapterNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.LoadRecycleView;

import java.util.List;

/**
 * 本地小说
 */
public class ActivityCacheStoryChapter extends BaseMainActivity implements
        ChapterContract.View ,CollectContract.View,LoadRecycleView.LoadingListener {

    ImageView storyBgImage; // 背景封面

    ImageView userImage; // 用户头像
    // 描述展开状态的icon
    ImageView expandIcon;
    ImageView collectIcon;
    ImageView collectBlackIcon;
    ImageView orderIcon;//升降序按钮
    ImageView praiseIcon; //点赞状态icon

    TextView storyName;  // 小说名称
    TextView authorName; // 作者的名字
    TextView storyDesc;  // 小说简介
    TextView chapterNum; // 章节数目

    TextView readsText;  // 阅读量
    TextView praiseNum; // 点赞数量
    TextView commentsNum;//弹幕
    TextView updateTime; //更新时间  是 返回上次阅读位置

    View infoLayout;//描述区域的背景view
    TextView blackTitle; // 黑色导航栏 里面显示小说名称

    private LoadRecycleView recyclerView;//列表
    private ChapterAdapter chapterAdapter;//列表adapter

    private ChapterPresenter presenter;

    /**
     * Lookup key for StoryDataManager. It is set once in initParams from the saved state or the
     * intent, and is read only through getUiStoryData.
     */
    private UiStoryData storyData; //小说data
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBar;
    private View titleBlack, titleWhite;//1黑色工具栏 2白色工具栏

    private  CollectPresenter collectPresenter;

    /**
     * Shared by toggleDescription and the runnable it posts. It starts collapsed, matching the
     * 2-line limit that updateExpandButton leaves behind.
     */
    private boolean expanded = false; //描述展开状态

    /**
     * Built on first use with the current story. uiDestroy nulls it, so a later call builds a
     * fresh one; callers should use this getter rather than the field.
     */
    public ChapterPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterPresenter(this,getUiStoryData());
        }
        return presenter;
    }
    /**
     * Asks the manager on every call instead of caching, so every method sees the same object the
     * manager returns for this story.
     */
    public UiStoryData getUiStoryData() {
       return StoryDataManager.getInstance().getStory(storyData);
    }

    @Override
    protected boolean initParams(Bundle savedInstanceState) {
        // A recreated activity takes the copy that saveState stored, ahead of the launching
        // intent.
        if (savedInstanceState != null) {
            storyData = savedInstanceState.getParcelable("INTENT_STORY_DATA");
        } else {
            storyData = getIntent().getParcelableExtra("INTENT_STORY_DATA");
        }
        // Returns false before the base initParams runs when neither source carries a story.
        if (storyData == null) {
            return false;
        }
        return super.initParams(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saves the manager's current object rather than the original parcel, so updated likes or
        // collect state survive recreation.
        outState.putParcelable("INTENT_STORY_DATA", getUiStoryData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.czk_activity_chapter;
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText(getUiStoryData().getName());
        // Must run before the listeners below, because the offset listener and updateSortIcon use
        // infoLayout and orderIcon.
        initViews();

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        titleBlack = findViewById(R.id.fl_title_black);
        titleWhite = findViewById(R.id.fl_title_white);

        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully open and negative as it collapses. For
                // example, offset -150 over a range of 300 gives 0.5, so the black title is half
                // shown and the white title and info area are half faded. The value is clamped to
                // 0..1.
                float alpha = (verticalOffset * -1.0f) / appBarLayout.getTotalScrollRange();
                if(alpha<0){
                    alpha = 0;
                }
                if(alpha>1){
                    alpha = 1;
                }
                titleBlack.setAlpha(alpha);
                titleWhite.setAlpha(1-alpha);
                infoLayout.setAlpha(1-alpha);
            }
        });

         // The adapter is sized by the story's chapter count and starts with no rows. Rows are
         // requested through onPageChanged and read back through getChapter.
         chapterAdapter = new ChapterAdapter(context,getUiStoryData().getNumberOfChapter(),true);
        chapterAdapter.setOnChapterListener(new ChapterAdapter.OnChapterListener() {
            @Override
            public void onPageChanged(int pageCurrent, int rowNum) {
                // Each page change asks the presenter to load the chapters for rowNum.
                getPresenter().loadChapter(rowNum);
            }
            @Override
            public void onChapterClick(View view, UiStoryChapterData uiStoryChapterData) {
                ChapterNavigator.openChapter(context, uiStoryChapterData);
            }
            @Override
            public void onSortChanged(boolean isAscending) {
                updateSortIcon(isAscending);
            }

            @Override
            public UiStoryChapterData getChapter(int position) {
                // The adapter reads rows from the presenter's chapter list, so it shows only
                // chapters that have already been loaded there.
                return getPresenter().getChapterList().getChapter(position);
            }
        });
        recyclerView.setAdapter(chapterAdapter);

        // Opens the list at the row for the stored last-read sequence, converted by the adapter to
        // a position for its current sort order.
        recyclerView.scrollToPosition(chapterAdapter.getPositionBySeq(getUiStoryData().getLast_read_seq()));
        // Syncs the icon with the adapter's starting order. Later changes arrive through
        // onSortChanged.
        updateSortIcon(chapterAdapter.isAscending());
    }

    /**
     * Ascending shows czk_sort_2 and descending shows czk_sort_1.
     */
    private void updateSortIcon(boolean isAscending) {
        if(isAscending){
            orderIcon.setImageResource(R.drawable.czk_sort_2);
        }else {
            orderIcon.setImageResource(R.drawable.czk_sort_1);
        }
    }

    @Override
    protected void initListeners() {
        // Only the back button is wired here; the other clickable views are registered in
        // initViews.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_expend) { //展开/折叠描述
            toggleDescription();
        }else if (id == R.id.iv_collect) { //收藏/取消收藏
            toggleCollect();
        }else if (id == R.id.ll_praise) { //点赞
            praiseStory();
        }else if (id == R.id.iv_order) { //正/逆序
            toggleSortOrder();
        }else if (id == R.id.tv_update_time) { //打开最后阅读章节
            openLastReadChapter();
        }
    }

    /**
     *打开最后阅读章节
     */
    private void openLastReadChapter() {
        // If the chapter at the clamped sequence is not loaded yet, a load is requested and the
        // user is asked to retry. A second tap after the rows arrive opens the chapter.
        int lastReadSeq =getLastReadSeq();
        UiStoryChapterData chapter = chapterAdapter.getChapter(lastReadSeq);
        if(chapter==null){
            getPresenter().loadChapter(lastReadSeq);
            showToast("正在加载数据，请稍后重试");
        }else {
            ChapterNavigator.openChapter(context, chapter);
        }

    }

    private void updateReadButton(){
        int lastReadSeq = getLastReadSeq();
       // A clamped value of 1 reads "开始阅读". For example, sequence 7 reads "继续阅读(7章)".
       updateTime.setText(lastReadSeq==1?"开始阅读":"继续阅读("+lastReadSeq+"章)");
    }

    private int getLastReadSeq() {
        Integer seq = getUiStoryData().getLast_read_seq();
        // Clamps the stored sequence to 1..chapter count. For example, 0 becomes 1, and 25 with 20
        // chapters becomes 20.
        if(seq<1){
            seq = 1;
        }else if(seq>getUiStoryData().getNumberOfChapter()){
            seq = getUiStoryData().getNumberOfChapter();
        }
        return seq;
    }

    /**
     *正/逆序切换
     */
    private void toggleSortOrder() {
        // The adapter reports the new order back through onSortChanged, which redraws the sort
        // icon.
        chapterAdapter.toggleOrder();
    }


    /**
     *点赞
     */
    private void praiseStory() {
        // Nothing happens unless assertLogin passes. An already praised story only shows a toast;
        // otherwise the result comes back in praiseOk or praiseError.
        if(assertLogin()) {
            if (getUiStoryData().getHasPraise()) {
                showToast("已点赞");
            } else {
                getPresenter().praise();
            }
        }
    }
    public CollectPresenter getCollectOptPresenter() {
        // Created lazily, once per activity.
        if(collectPresenter==null){
            collectPresenter = new CollectPresenter(this);
        }
        return collectPresenter;
    }
    /**
     *收藏 取消收藏
     */
    private void toggleCollect() {
        if(assertLogin()) {
            UiStoryData story = getUiStoryData();
             // Picks cancel or collect from the current flag. The icon is not flipped here; it is
             // redrawn in collectOk or cancelCollectOk from the story's flag.
             if(story.isCollected()) { //取消收藏
                 getCollectOptPresenter().cancelCollect(story.getId());
             }else {//收藏
                 getCollectOptPresenter().collect(story.getId());
             }
        }
    }

    /**
     *替换icon状态
     */
    private void updateCollectIcon(boolean isCollected) {
        // Both toolbar variants get a matching icon, so the state looks the same whichever title
        // is faded in.
        if (isCollected) {
            collectIcon.setImageResource(R.drawable.czk_collect_no_full);
            collectBlackIcon.setImageResource(R.drawable.czk_collect_ok_full);
        } else {
            collectIcon.setImageResource(R.drawable.czk_collect_no);
            collectBlackIcon.setImageResource(R.drawable.czk_collect_ok);
        }
    }

    @Override
    protected void loadData() {
        // Draws only the header. Chapter rows come from the adapter's page requests and from
        // openLastReadChapter.
        showStoryData(getUiStoryData());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared story each time the screen returns, so the read button, collect
        // icon, read count and list reflect changes made while away.
        updateReadButton();
        updateCollectIcon(getUiStoryData().getIsCollected());
        showReads(getUiStoryData());
        // The adapter is created in initUi; the null check skips the refresh if it does not exist
        // yet.
        if(chapterAdapter!=null) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
      super.onStop();
      // Saves on every stop, so each time the screen leaves the foreground the story is stamped
      // with the current time and marked as read.
      saveReadRecord();
    }
    /**
     * 保存阅读记录到本地
     */
    private void saveReadRecord() {
        UiStoryData story = getUiStoryData();
        // The manager's lookup result is checked before it is stamped and stored.
        if(story!=null){
            story.setLast_read_time(System.currentTimeMillis());
            story.setHasRead(true);
           //保存
            StoryCacheManager.getInstance().saveStory(story);
        }
    }

    @Override
    protected void uiDestroy() {
        // Detaches the presenter and drops it so that a later getPresenter call does not reuse a
        // detached instance.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
    @Override
    public void loadError(String tip) {
        // Only shows the tip; the adapter keeps whatever rows it already had.
        showToast(tip);
        hideLoading();

    }
    private void hideLoading() {

    }

    @Override
    public void onTop(RecyclerView mRecyclerView) {

    }

    @Override
    public void onBottom(RecyclerView mRecyclerView) {

    }
    @Override
    public void addData(List<UiStoryChapterData> chapters) {
        // Both addData and resetData replace the adapter's rows through setData.
        chapterAdapter.setData(chapters);
        hideLoading();
    }

    @Override
    public void resetData(List<UiStoryChapterData> chapters) {
        chapterAdapter.setData(chapters);
        hideLoading();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Binds every header view once. The click registrations at the end route taps to
        // onViewClick.
        infoLayout        = findViewById(R.id.ll_info);
        orderIcon         = (ImageView) findViewById(R.id.iv_order);
        storyBgImage      = (ImageView) findViewById(R.id.iv_story_bg);
        userImage         = (ImageView) findViewById(R.id.iv_user_image);
        expandIcon        = (ImageView) findViewById(R.id.iv_expend);
        praiseIcon        = (ImageView) findViewById(R.id.iv_praise);
        collectIcon       = (ImageView) findViewById(R.id.iv_collect);
        collectBlackIcon  = (ImageView) findViewById(R.id.iv_collect_black);
        blackTitle        = (TextView) findViewById(R.id.tv_title_black);
        storyName         = (TextView) findViewById(R.id.tv_story_name);
        authorName        = (TextView) findViewById(R.id.tv_author_name);
        storyDesc         = (TextView) findViewById(R.id.tv_story_desc);
        chapterNum        = (TextView) findViewById(R.id.tv_chapter_num);
        readsText         = (TextView) findViewById(R.id.tv_hots_num);
        praiseNum         = (TextView) findViewById(R.id.tv_praise_num);
        commentsNum       = (TextView) findViewById(R.id.tv_comments_num);
        storyName         = (TextView) findViewById(R.id.tv_story_name);
        updateTime        = (TextView) findViewById(R.id.tv_update_time);
        // These views, plus the praise row, are the ids that onViewClick dispatches on besides
        // back.
        updateTime.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        orderIcon.setOnClickListener(this);
        findViewById(R.id.ll_praise).setOnClickListener(this);
    }
    /**
     * 控制描述展开按钮的显示
     * 布局完成后再根据行数决定是否显示展开按钮
     */
    private void updateExpandButton() {
        // The limit is raised to 3 so the posted check, run after layout, can tell whether the
        // text reaches 3 lines. For example, a 2-line description hides the icon, while a 5-line
        // one shows it.
        storyDesc.setMaxLines(3);
        storyDesc.post(new Runnable() {
            @Override
            public void run() {
                if (storyDesc.getLineCount() < 3) { // 文字不到3行不展开按钮
                    expandIcon.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.VISIBLE);
                }
                // The text is always left at 2 lines here, which matches the collapsed state that
                // expanded starts in.
                storyDesc.setMaxLines(2);
            }
        });
    }

    /**
     * 显示数据
     * @param story 小说数据
     */
    private void showStoryData(UiStoryData story) {
     if(story!=null) {
         getImageLoader().loadImage
                 (story.getResource(),
                         storyBgImage);
         getImageLoader().loadAvatar(story.getAuthorAvatar(), userImage);

         storyName.setText(story.getName());
         authorName.setText(story.getAuthorName());
         storyDesc.setText(story.getDescription());
         // Appending "" turns the numeric counts into text for setText.
         chapterNum.setText(story.getNumberOfSB() + "");

         showReads(story);
         praiseNum.setText(story.getLikes() + "");
         commentsNum.setText(story.getDanmakus() + "");
         blackTitle.setText(story.getName());
         // A logged-out user never sees a collected icon; the flag is cleared on the shared story
         // itself, not just in the view.
         if(!isUserLogin()){ //未登录的 收藏状态改为false
            story.setIsCollected(false);
         }
         updateCollectIcon(story.isCollected());
         updatePraiseState();
         // Runs after the description text is set, because the posted check measures that text.
         updateExpandButton();

     }
    }

    private void showReads(UiStoryData story) {
        if(story!=null){
            readsText.setText(story.getReads() + "");
        }
    }

    /**
     * 展开，折叠描述
     */
    private void toggleDescription() {
        // Switches between 2 and 8 visible lines and swaps the arrow icon to match.
        if (expanded) {
            expanded = false;
            storyDesc.setMaxLines(2);
            expandIcon.setImageResource(R.drawable.czk_desc_down);
        } else {
            expanded = true;
            storyDesc.setMaxLines(8);
            expandIcon.setImageResource(R.drawable.czk_desc_up);
        }
        updateDescBackground();
    }

    /**
     * 控制desc背景
     */
    private void updateDescBackground() {
        // Posted so the background swap runs on a later main-thread pass, after the new line limit
        // has been applied.
        storyDesc.post(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    infoLayout.setBackgroundResource(R.drawable.czk_trans_bg_full);
                } else {
                    infoLayout.setBackgroundResource(R.drawable.czk_trans_bg);
                }
            }
        });
    }

    @Override
    public void praiseOk(String message) {
        showToast("点赞成功");
        UiStoryData story = getUiStoryData();
        // The count is bumped locally by one, for example 12 likes become 13, and no reload
        // happens.
        story.setLikes(story.getLikes() + 1);
        updatePraiseState();
    }
    private void updatePraiseState() {
        UiStoryData story = getUiStoryData();
        // The count and the filled or empty icon both come from the shared story, so this can be
        // called after any change to it.
        praiseNum.setText(story.getLikes() + "");
        if(story.getHasPraise()){
            praiseIcon.setImageResource(R.drawable.czk_praise_full);
        }else {
            praiseIcon.setImageResource(R.drawable.czk_praise);
        }
    }
    @Override
    public void praiseError(String tip) {
        showToast(tip);
    }

    @Override
    public void collectOk(String message) {
     showToast("收藏成功");
     // Redraws from the story's current flag instead of forcing collected, so the icon matches
     // whatever the data holds.
     updateCollectIcon(getUiStoryData().isCollected());
    }

    @Override
    public void collectError(String tip) {
        showToast(tip);
    }

    @Override
    public void cancelCollectOk(String message) {
        showToast("已取消收藏");
        updateCollectIcon(getUiStoryData().isCollected());
    }

    @Override
    public void cancelCollectError(String tip) {
        showToast(tip);
    }


}
