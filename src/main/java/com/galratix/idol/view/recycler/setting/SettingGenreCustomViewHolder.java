/*
 * Row holder for one genre in the sortable list: a name, a check box that only mirrors the stored
 * flag, and a drag handle inside a container. Each bind also sets the container background from
 * the drag-state flags that the drag library keeps on the holder.
 */
package com.galratix.idol.view.recycler.setting;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.sort.entity.GenreSortInfo;
import com.galratix.idol.sort.utils.DrawableUtils;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public class SettingGenreCustomViewHolder extends AbstractDraggableItemViewHolder  {

    FrameLayout mContainer;
    View mDragHandle;
    TextView mTextView;
    CheckBox mCheckBox;

    private Context context;

    public SettingGenreCustomViewHolder(Context context, View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.context = context;

    }

    /**
     * Copies the genre's name and checked flag into the row, then picks a background from the
     * current drag state.
     */
    public void setGenreInfo(GenreSortInfo info) {
        mTextView.setText(info.getGenreName());

        mCheckBox.setChecked(info.isChecked());
        // The box is made unclickable so a tap cannot change it directly. Its state comes only
        // from info.isChecked().
        mCheckBox.setClickable(false);
        mCheckBox.setOnCheckedChangeListener(null);

        final int dragState = getDragStateFlags();

        // updated flag
        if ((dragState & 0x80000000) != 0) {
            int bgResId;

            // active flag
            if ((dragState & 2) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;

                DrawableUtils.clearState(mContainer.getForeground());
            // dragging flag
            } else if ((dragState & 1) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }

            mContainer.setBackgroundResource(bgResId);
        }
    }

    private interface Draggable extends DraggableItemConstants {}

}
