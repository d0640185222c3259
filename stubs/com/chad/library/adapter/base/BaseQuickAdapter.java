// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.*;

import java.util.*;

import lombok.*;

@RequiredArgsConstructor
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    @Getter
    private List<T> data = new ArrayList<>();
    @Setter
    private OnItemClickListener onItemClickListener;
    @Setter
    OnItemChildClickListener onItemChildClickListener;
    @Setter
    private RequestLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean loadEnd;

    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(this, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        // Here load more fires when the last data row binds and no footer view is added; the
        // library also shows a load-more footer row.
        if (position == data.size() - 1 && onLoadMoreListener != null && !loading && !loadEnd) {
            loading = true;
            onLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        // Counts data rows only; the library's count also includes header, footer and load-more
        // rows.
        return data.size();
    }

    public void setNewData(List<T> data) {
        this.data = data;
        loading = loadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loadEnd = true;
    }

    /**
     * Empty in this stub, so no item animation plays; the library enables the chosen animation.
     */
    public void openLoadAnimation(int animationType) {
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
