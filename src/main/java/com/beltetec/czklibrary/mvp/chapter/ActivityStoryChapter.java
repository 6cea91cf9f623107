/*
 * Shows the header and paged chapter list of a story, and reacts to taps on it. As in the cached
 * variant, every read of the story goes through getUiStoryData and StoryDataManager, and onStop
 * writes the read record to StoryCacheManager. loadData draws the header and asks ChapterPresenter
 * for the first page, and reaching the list bottom asks for the next page. Pages land in
 * resetData, which replaces the list, or addData, which appends to it. Collecting only flips the
 * local flag and icon, while praise goes to the presenter and comes back through praiseOk or
 * praiseError.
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
import com.beltetec.czklibrary.adapter.ChapterListAdapter;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.ui.acitivity.navigator.ChapterNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.LoadRecycleView;

import java.util.List;

import top.libbase.ui.adapter.BaseRecyclerAdapter;

/**
 * 小说 view
 */
public class ActivityStoryChapter extends BaseMainActivity implements
        ChapterContract.View,LoadRecycleView.LoadingListener {

    ImageView storyBgImage; // 背景封面
    ImageView userImage; // 用户头像
    // 描述展开状态的icon
    ImageView expandIcon;
    ImageView collectIcon;
    ImageView collectBlackIcon;

    TextView storyName;  // 小说名称
    TextView authorName; // 作者的名字
    TextView storyDesc;  // 小说简介
    TextView chapterNum; // 章节数目

    TextView readsText;  // 阅读量
    TextView praiseNum; // 点赞数量
    TextView commentsNum;//弹幕
    TextView updateTime; //更新时间

    View infoLayout;//描述区域的背景view
    TextView blackTitle; // 黑色导航栏 里面显示小说名称

    private LoadRecycleView recyclerView;//列表
    private ChapterListAdapter chapterAdapter;//列表adapter

    private ChapterPresenter presenter;

    /**
     * Lookup key for StoryDataManager. It is set once in initParams and read only through
     * getUiStoryData.
     */
    private UiStoryData storyData; //小说data
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBar;
    private View titleBlack, titleWhite;//1黑色工具栏 2白色工具栏

    /**
     * Read by toggleDescription and by updateExpandButton, which uses it to restore the line limit
     * after redrawing the header.
     */
    private boolean expanded = false; //描述展开状态

    /**
     * Built on first use and rebuilt after uiDestroy nulls it, so callers should use this getter
     * rather than the field.
     */
    public ChapterPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterPresenter(this,getUiStoryData());
        }
        return presenter;
    }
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
        // Returns false before the base initParams runs when no story is found.
        if (storyData == null) {
            return false;
        }
        return super.initParams(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saves the manager's current object, so a locally raised like count survives recreation.
        outState.putParcelable("INTENT_STORY_DATA", getUiStoryData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.czk_activity_chapter;
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText(getUiStoryData().getName());
        // Must run before the offset listener is added, because that listener fades infoLayout.
        bindViews();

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
                // The offset is 0 when the bar is open and negative while collapsing. For example,
                // -150 over a range of 300 gives 0.5. The value is clamped to 0..1.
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

        // Starts with no rows. The first page arrives through resetData.
        chapterAdapter = new ChapterListAdapter(context,null);

        chapterAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemListener() {
            @Override
            public boolean onItemLongClick(View v, Object obj, int position) {
                // Returns true, so every long press is consumed and goes no further.
                return isLongClickConsumed(v, (UiStoryChapterData) obj, position);
            }

            @Override
            public void onItemClick(View v, Object item, int position) {
                openChapter(v, (UiStoryChapterData) item, position);
            }

            public void openChapter(View v, UiStoryChapterData item, int position) {
                // Opens the tapped chapter directly from the row's data.
                ChapterNavigator.openChapter(context,item);
            }

            public boolean isLongClickConsumed(View v, UiStoryChapterData item, int position) {
                return true;
            }

        });
        recyclerView.setAdapter(chapterAdapter);
    }

    @Override
    protected void initListeners() {
        // Only the back button is wired here; the other views are registered in bindViews.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        expandIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        findViewById(R.id.ll_praise).setOnClickListener(this);
        // Dispatches back, description toggle, collect and praise. No other ids are handled.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_expend) { //展开/折叠描述
            toggleDescription();
        }else if (id == R.id.iv_collect) { //收藏/取消收藏
            toggleCollect();
        }else if (id == R.id.ll_praise) { //点赞
            praiseStory();
        }
    }
    private void praiseStory() {
        // Hands the praise straight to the presenter; the outcome arrives in praiseOk or
        // praiseError.
        getPresenter().praise();
    }
    /**
     *收藏 取消收藏
     */
    private void toggleCollect() {
        UiStoryData uiStoryData = getUiStoryData();
        // Flips only the flag on the shared story and redraws the icon; this method sends nothing
        // anywhere.
        if(uiStoryData.isCollected()){//已收藏是取消收藏
            uiStoryData.setCollected(false);
        }else {
            uiStoryData.setCollected(true);
        }
        updateCollectIcon(uiStoryData.isCollected());
    }
    /**
     *替换icon状态
     */
    private void updateCollectIcon(boolean isCollected) {
        // Sets both toolbar icons so they agree whichever title is visible.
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
        showStoryData(getUiStoryData());
        // Draws the header first, then asks for the first chapter page.
        getPresenter().loadFirstPage();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
      super.onStop();
      // Saves on every stop, so the read time and read flag are stored each time the screen leaves
      // the foreground.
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
        if (presenter != null) {
            // Detaches the presenter and drops it so a later getPresenter builds a new one.
            presenter.detach();
            presenter = null;
        }
    }
    @Override
    public void onTop(RecyclerView mRecyclerView) {

    }
    @Override
    public void onBottom(RecyclerView mRecyclerView) {
      // Reaching the end of the list requests the next page, which arrives in addData.
      getPresenter().loadNextPage();
    }

    @Override
    public void addData(List<UiStoryChapterData> chapters) {
        // addData appends to the rows already shown, while resetData below replaces them all.
        chapterAdapter.appendData(chapters,true);
        hideLoading();
    }
    @Override
    public void resetData(List<UiStoryChapterData> chapters) {
        chapterAdapter.setData(chapters,true);
        hideLoading();
    }
    @Override
    public void loadError(String tip) {
        // Only shows the tip; the rows already loaded stay in place.
        showToast(tip);
        hideLoading();

    }
    private void hideLoading() {

    }
    @Override
    public void praiseOk(String message) {
        UiStoryData story = getUiStoryData();
        // Adds one locally, for example 12 likes become 13, before the header is redrawn.
        story.setLikes(story.getLikes() + 1);
        // Redraws the whole header with the new count. This also re-runs updateExpandButton(),
        // which keeps the description expanded or collapsed as it was.
        showStoryData(story);
    }
    @Override
    public void praiseError(String tip) {
        showToast(tip);
    }
    /**
     * 初始化view
     */
    private void bindViews() {
        // Binds the header views once. The click registrations at the end route taps to
        // onViewClick.
        infoLayout        = findViewById(R.id.ll_info);
        storyBgImage      = (ImageView) findViewById(R.id.iv_story_bg);
        userImage         = (ImageView) findViewById(R.id.iv_user_image);
        expandIcon        = (ImageView) findViewById(R.id.iv_expend);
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
        expandIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        findViewById(R.id.ll_praise).setOnClickListener(this);
    }
    /**
     * 控制描述展开按钮的显示
     * 布局完成后再根据行数决定是否显示展开按钮
     */
    private void updateExpandButton() {
        // Measure at 3 lines, then after layout show the icon only if the text fills 3 lines, and
        // go back to 2 lines, or 8 when expanded. For example, 5 lines of text show the icon and display 2.
        storyDesc.setMaxLines(3);
        storyDesc.post(new Runnable() {
            @Override
            public void run() {
                if (storyDesc.getLineCount() < 3) { // 文字不到3行不展开按钮
                    expandIcon.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.VISIBLE);
                }
                storyDesc.setMaxLines(expanded ? 8 : 2);
            }
        });
    }
    /**
     * 显示数据
     * @param story 小说数据
     */
    private void showStoryData(UiStoryData story) {

     if(story!=null) {
         // A null story leaves the header untouched.
         getImageLoader().loadImage(story.getResource(), storyBgImage);
         getImageLoader().loadAvatar(story.getAuthorAvatar(), userImage);

         storyName.setText(story.getName());
         authorName.setText(story.getAuthorName());
         storyDesc.setText(story.getDescription());
         // Appending "" turns the numeric values into text for setText.
         chapterNum.setText(story.getNumberOfSB() + "");

         readsText.setText(story.getStars() + "");
         praiseNum.setText(story.getLikes() + "");
         commentsNum.setText(story.getDanmakus() + "");
         updateTime.setText(story.getUpdated() + "");
         blackTitle.setText(story.getName());
         updateCollectIcon(story.isCollected());

         // Runs after the description text is set, because the posted check measures that text.
         updateExpandButton();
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

}
