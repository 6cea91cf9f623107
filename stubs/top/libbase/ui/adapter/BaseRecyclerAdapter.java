// Stand-in for an outside adapter base library that can't be had here: a RecyclerView adapter over a
// list, whose subclass names the row layout and binds a row; item clicks go to its OnItemListener.
package top.libbase.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private List<T> data = new ArrayList<>();
    private OnItemListener listener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> list, boolean notify) {
        data.clear();
        appendData(list, notify);
    }

    public void appendData(List<T> list, boolean notify) {
        data.addAll(list);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final T item = data.get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onItemLongClick(v, item, holder.getAdapterPosition());
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract void bind(View view, T item);

    public interface OnItemListener {
        boolean onItemLongClick(View v, Object item, int position);

        void onItemClick(View v, Object item, int position);
    }
}
