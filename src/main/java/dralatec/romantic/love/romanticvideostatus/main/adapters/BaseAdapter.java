/*
 * Keeps a list of items plus one optional footer that, while hasFooter is set, always sits at
 * position items.size(). Pages are appended with addAll, and the footer is shown, switched between
 * load-more and error, or dropped, each step with its own notify call. Every row is the same
 * R.layout.row TextView, so onBindViewHolder tells item and footer apart by position alone.
 */
package dralatec.romantic.love.romanticvideostatus.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dralatec.romantic.love.romanticvideostatus.R;

// Rows of items, then an optional footer: a load-more row, or an error row that reloads when tapped
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public enum FooterType {LOAD_MORE, ERROR}

    public interface OnItemClickListener {
        void onItemClick(int index, View view);
    }

    public interface OnReloadClickListener {
        void onReloadClick();
    }

    protected final List<T> items = new ArrayList<>();
    private boolean hasFooter;
    private FooterType footerType = FooterType.LOAD_MORE;
    private OnItemClickListener onItemClickListener;
    private OnReloadClickListener onReloadClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnReloadClickListener(OnReloadClickListener onReloadClickListener) {
        this.onReloadClickListener = onReloadClickListener;
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        // The range starts at the old size, which is where the footer sat: with 21 items and a
        // footer at 21, adding 5 inserts at 21..25, and the footer moves to 26.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public void addFooter() {
        hasFooter = true;
        footerType = FooterType.LOAD_MORE;
        notifyItemInserted(items.size());
    }

    public void removeFooter() {
        if (hasFooter) {
            hasFooter = false;
            notifyItemRemoved(items.size());
        }
    }

    /**
     * The type is stored even with no footer, but addFooter resets it to LOAD_MORE, so an ERROR
     * doesn't carry over into a new footer.
     */
    public void updateFooter(FooterType footerType) {
        this.footerType = footerType;
        if (hasFooter) {
            notifyItemChanged(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasFooter ? 1 : 0);
    }

    // What the row of the item at index shows
    protected abstract CharSequence getText(Context context, int index);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == items.size()) {
            row.setText(footerType == FooterType.ERROR ? R.string.retry : R.string.load_more);
            // Listeners are set on every bind because a holder once used for an item may come back
            // as the footer, and a LOAD_MORE footer tap does nothing.
            row.setOnClickListener(view -> {
                if (footerType == FooterType.ERROR) {
                    onReloadClickListener.onReloadClick();
                }
            });
        } else {
            row.setText(getText(row.getContext(), position));
            row.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition(), view));
        }
    }
}
