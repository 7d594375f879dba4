package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * The main screen's pager pages: each page keeps its own views, which a holder hosts while shown.
 */
public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ErrorMessages> pages;
    /** On: a page loads its posts once it is drawn. Off: whoever adds a page asks for its load. */
    public boolean enabled = true;
    /** Told when a page's posts have landed. */
    public MainListener listener;

    public PageAdapter(List pages, ViewPager2 pager) {
        this.pages = pages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ErrorMessages page = pages.get(position);
        View root = page.binding.root;
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        ((FrameLayout) holder.itemView).removeAllViews();
        ((FrameLayout) holder.itemView).addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (enabled && !page.loaded) {
            PostRepository.getInstance().requestLoad(page);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
