/*
 * Shows every chapter of a story as one text row, in ascending or descending order, without
 * holding chapter data itself: each row asks the OnChapterListener for its chapter by sequence
 * number. A row whose chapter is not available yet shows a loading text and asks the listener for
 * the page that contains it, computed with ChapterContract.PAGE_SIZE. The row count is fixed at
 * construction, and a listener must be set before any bind or toggleOrder.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.mvp.chapter.ChapterContract;

import java.util.List;

/**
 * 小说的全部章节，未加载的章节显示加载中并请求所在的页
 */
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int chapterCount;
    private boolean ascending;
    private OnChapterListener listener;

    public ChapterAdapter(Context context, int chapterCount, boolean ascending) {
        this.context = context;
        this.chapterCount = chapterCount;
        this.ascending = ascending;
    }

    public void setOnChapterListener(OnChapterListener listener) {
        this.listener = listener;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void toggleOrder() {
        ascending = !ascending;
        notifyDataSetChanged();
        // The listener learns the new order after the redraw has been requested.
        listener.onSortChanged(ascending);
    }

    /**
     * 章节序号换成当前顺序下的行号
     */
    public int getPositionBySeq(int seq) {
        // Inverse of the mapping in onBindViewHolder, with seq starting at 1. With 50 chapters,
        // seq 1 is row 0 ascending and row 49 descending, and seq 50 is row 0 descending.
        return ascending ? seq - 1 : chapterCount - seq;
    }

    public UiStoryChapterData getChapter(int seq) {
        return listener.getChapter(seq);
    }

    public void setData(List<UiStoryChapterData> list) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chapterCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.czk_item_chapter, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row to sequence number: with 50 chapters in descending order, row 0 is seq 50 and row 49
        // is seq 1.
        int seq = ascending ? position + 1 : chapterCount - position;
        final UiStoryChapterData chapter = getChapter(seq);
        TextView row = (TextView) holder.itemView;
        if (chapter == null) {
            row.setText("加载中...");
            // Clears a click handler left over from a recycled row, so a loading row does nothing
            // when tapped.
            row.setOnClickListener(null);
            // Page of the chapter, counted from 1: with PAGE_SIZE 20, seq 20 gives page 1 and seq
            // 21 gives page 2. This runs on every bind of a missing chapter, so the listener can
            // receive the same page many times.
            listener.onPageChanged((seq - 1) / ChapterContract.PAGE_SIZE + 1, seq);
        } else {
            row.setText(chapter.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChapterClick(v, chapter);
                }
            });
        }
    }

    public interface OnChapterListener {
        void onPageChanged(int pageCurrent, int rowNum);

        void onChapterClick(View view, UiStoryChapterData uiStoryChapterData);

        void onSortChanged(boolean isAscending);

        UiStoryChapterData getChapter(int position);
    }
}
