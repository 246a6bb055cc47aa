/*
 * Base for non-RecyclerView holders: bind injects ButterKnife views from a row and then calls
 * onPostBindingView; unbind releases them and does nothing if bind never ran.
 */
package com.galratix.idol.view.pager.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbstractViewHolder {

    protected Unbinder unbinder;

    public final void bind(View v) {
        unbinder = ButterKnife.bind(this, v);
        onPostBindingView();
    }

    public final void unbind() {
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    protected abstract void onPostBindingView();
}
