/*
 * Looks up the ViewPager and the tab parent LinearLayout in a given root view and stores them in
 * the controller's fields; unbind sets both fields back to null. Each binding object may be
 * unbound only once.
 */
package com.galratix.idol.controller.Timeline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class TimelineSearchTabIcsController_ViewBinding<T extends TimelineSearchTabIcsController> implements Unbinder {
    protected T target;

    public TimelineSearchTabIcsController_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type.
        target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", ViewPager.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.timeline_include_tabs, "field 'parentView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pagerFragments = null;
        target.parentView = null;

        this.target = null;
    }
}
