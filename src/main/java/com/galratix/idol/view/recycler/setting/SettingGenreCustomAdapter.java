/*
 * Feeds a drag-sortable list of genres from a GenreSortProvider that every row reads by position.
 * A completed move reorders the provider and sets its save flag. Stable ids are the genre ids, so
 * the drag library can follow a row while positions shift. The constructor counts the checked
 * genres once. changeChecked keeps that count in step with each toggle and refuses an uncheck when
 * only the minimum number remain checked.
 */
package com.galratix.idol.view.recycler.setting;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.sort.provider.GenreSortProvider;
import com.galratix.idol.sort.utils.ViewUtils;
import com.galratix.idol.util.Logger;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

/**
 * ジャンル設定RecyclerViewのadapterクラス
 */
public class SettingGenreCustomAdapter extends RecyclerView.Adapter<SettingGenreCustomViewHolder> implements DraggableItemAdapter<SettingGenreCustomViewHolder> {

    /**
     * Fewest checked genres allowed. An uncheck that would go below this is refused.
     */
    public static final int GENRE_CUSTOM_MIN_NUM = 3;

    private GenreSortProvider mGenreSortProvider;

    /**
     * Number of checked genres. Seeded in the constructor and adjusted on each accepted toggle, so
     * it must match the provider's flags.
     */
    private int mCheckedNum = 0;

    public SettingGenreCustomAdapter(GenreSortProvider genreSortProvider) {
        mGenreSortProvider = genreSortProvider;

        // For example, five genres with three checked gives 3. At that count no checked genre can
        // be unchecked.
        for (int i = 0; i < mGenreSortProvider.getCount(); i++) {
            if (mGenreSortProvider.getItem(i).isChecked()) {
                mCheckedNum++;
            }
        }

        // RecyclerView requires stable ids to be distinct, so getItemId depends on each genre id
        // being unique in the provider.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return mGenreSortProvider.getItem(position).getGenreId();
    }

    @Override
    public SettingGenreCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row itself.
        View view_row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_item_draggable, parent, false);
        return new SettingGenreCustomViewHolder(parent.getContext(), view_row);
    }

    @Override
    public void onBindViewHolder(final SettingGenreCustomViewHolder holder, final int position) {
        holder.setGenreInfo(mGenreSortProvider.getItem(position));

        holder.mCheckBox.setVisibility(View.GONE);
        if (holder.mCheckBox.getVisibility() == View.VISIBLE) {
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return changeChecked(holder, position, event);
                }
            };

            holder.mTextView.setOnTouchListener(touchListener);
            holder.mCheckBox.setOnTouchListener(touchListener);
        }
    }

    @Override
    public int getItemCount() {
        return mGenreSortProvider.getCount();
    }

    /**
     * Acts only on the release of a touch; ACTION_MASK strips the pointer-index bits. Down and
     * move events return true with no change, so the rest of the gesture keeps coming here.
     */
    private boolean changeChecked(SettingGenreCustomViewHolder holder, final int position, MotionEvent event) {
        final int action = event.getAction();

        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // With three checked and this row checked, unchecking would leave two, so the touch is
            // left unconsumed and nothing changes.
            if (mGenreSortProvider.getItem(position).isChecked() && mCheckedNum == GENRE_CUSTOM_MIN_NUM) {
                return false;
            }
            // The count follows the old state before the flag flips: unchecking turns 4 into 3,
            // checking turns 3 into 4.
            if (mGenreSortProvider.getItem(position).isChecked()) {
                mCheckedNum--;
            } else {
                mCheckedNum++;
            }
            mGenreSortProvider.getItem(position).setChecked(!mGenreSortProvider.getItem(position).isChecked());
            holder.mCheckBox.setChecked(mGenreSortProvider.getItem(position).isChecked());
            mGenreSortProvider.setIsSave(true);
        }

        return true;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Logger.d("GenreCustomAdapter", "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");
        // Dropping a row where it started changes nothing, so the save flag stays as it was and no
        // move is announced.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider is reordered before notifyItemMoved, so rows rebound after the move read
        // the new order.
        mGenreSortProvider.moveItem(fromPosition, toPosition);
        mGenreSortProvider.setIsSave(true);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(SettingGenreCustomViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // The container's offset is its left edge plus its translation. Adding 0.5 before
        // truncating turns a translation of 12.6 into 13.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        // Subtracting the offset moves x and y into the container's coordinates. A drag starts
        // only if that point lies on the handle view.
        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(SettingGenreCustomViewHolder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row, so each row's background follows the drag state.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows once the drag ends, so each row's background leaves the dragging state.
        notifyDataSetChanged();
    }

    public GenreSortProvider getGenreSortProvider() {
        return mGenreSortProvider;
    }

}
