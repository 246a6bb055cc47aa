/*
 * Fills the four view fields of a SettingGenreCustomViewHolder from one row view and clears them
 * again in unbind. The drag handle is stored as a plain View, while the others are cast to their
 * widget types. After unbind the target is gone, and a second call throws IllegalStateException.
 */
package com.galratix.idol.view.recycler.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingGenreCustomViewHolder_ViewBinding<T extends SettingGenreCustomViewHolder> implements Unbinder {

    protected T target;

    public SettingGenreCustomViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.sort_container, "field 'mContainer'", FrameLayout.class);
        target.mDragHandle = Utils.findRequiredView(source, R.id.drag_handle, "field 'mDragHandle'");
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'mTextView'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Checks the stored target first, so calling unbind twice throws instead of touching
        // fields that are already cleared.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mContainer = null;
        target.mDragHandle = null;
        target.mTextView = null;
        target.mCheckBox = null;

        this.target = null;
    }
}
