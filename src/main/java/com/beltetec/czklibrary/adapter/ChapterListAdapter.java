/*
 * Binds a plain list of chapters to rows that use the same chapter layout as ChapterAdapter, each
 * row showing the chapter title.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.List;

import top.libbase.ui.adapter.BaseRecyclerAdapter;

public class ChapterListAdapter extends BaseRecyclerAdapter<UiStoryChapterData> {
    public ChapterListAdapter(Context context, List<UiStoryChapterData> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.czk_item_chapter;
    }

    /**
     * The layout's root must be a TextView, because the row view is cast to one here.
     */
    @Override
    protected void bind(View view, UiStoryChapterData chapter) {
        ((TextView) view).setText(chapter.getTitle());
    }
}
