/*
 * Butter Knife binding for HeaderSearchResultController. The constructor finds six views in source
 * by id and stores them in the controller's package fields. unbind nulls all six and drops the
 * controller, so a binding can be unbound only once.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderSearchResultController_ViewBinding<T extends HeaderSearchResultController>
        implements Unbinder {
    protected T target;

    public HeaderSearchResultController_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the string names the field in that error.
        target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.header_search_result_button_left, "field 'buttonLeft'", ImageButton.class);
        target.buttonRight = Utils.findRequiredViewAsType(source, R.id.header_search_result_button_right, "field 'buttonRight'", ImageButton.class);
        target.labelTitle = Utils.findRequiredViewAsType(source, R.id.header_search_result_title_text, "field 'labelTitle'", TextView.class);
        target.titleBackView = Utils.findRequiredViewAsType(source, R.id.layout_search_result_header, "field 'titleBackView'", RelativeLayout.class);
        target.filterView = Utils.findRequiredViewAsType(source, R.id.header_layout_filter, "field 'filterView'", LinearLayout.class);
        target.sortIcon = Utils.findRequiredViewAsType(source, R.id.header_filter_button, "field 'sortIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only field references are cleared here; listeners set through the controller are removed
        // by its onPreUnbindingView, not by this binding.
        target.buttonLeft = null;
        target.buttonRight = null;
        target.labelTitle = null;
        target.titleBackView = null;
        target.filterView = null;
        target.sortIcon = null;

        this.target = null;
    }
}
