/*
 * Assigns AdvertiseViewHolder's view fields and corner radius from the inflated row by resource
 * id, and clears those view fields again on unbind; the three ids must exist in the row layout or
 * construction fails.
 */
package com.galratix.idol.view.recycler.article;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class AdvertiseViewHolder_ViewBinding<T extends AdvertiseViewHolder> implements Unbinder {
    protected T target;

    public AdvertiseViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is only used in that error message.
        target.imageAdView = Utils.findRequiredViewAsType(source, R.id.timeline_image_thumbnail_ad, "field 'imageAdView'", ImageView.class);
        target.advertiseLayout = Utils.findRequiredViewAsType(source, R.id.row_grid_layout_advertise, "field 'advertiseLayout'", LinearLayout.class);
        target.txtAdCont = Utils.findRequiredViewAsType(source, R.id.row_advertise_cont_text, "field 'txtAdCont'", TextView.class);

        Resources resources = source.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels, so the radius is always an
        // integer.
        target.cornerRadius = resources.getDimensionPixelSize(R.dimen.common_radius);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageAdView = null;
        target.advertiseLayout = null;
        target.txtAdCont = null;

        this.target = null;
    }
}
