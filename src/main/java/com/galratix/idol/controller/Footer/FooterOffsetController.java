/*
 * Slides the footer view up or down in step with the header's scroll offset, using offset events
 * from the event bus. Events arrive only between onResume and onPause, which register and
 * unregister this object. includeFooter must be bound before the first event arrives.
 */
package com.galratix.idol.controller.Footer;

import android.content.Context;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.HeaderOffsetChangeEvent;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class FooterOffsetController extends AbstractController {

    @Inject
    Bus bus;

    @Inject
    Context context;

    View includeFooter;

    @Override
    protected void onPostBindingView() {
    }

    @Override
    protected void onPreUnbindingView() {
    }

    public void onResume() {
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }

    @Subscribe
    public void onHeaderOffsetChanged(HeaderOffsetChangeEvent event) {
        // getDimension returns pixels, so both heights share one unit. Example: offset -100,
        // header 200 px, footer 96 px gives -(-100) * 0.48 = 48, which pushes the footer 48 px
        // down.
        float height = context.getResources().getDimension(R.dimen.footer_height);
        // Move the footer in proportion to how far the header has scrolled
        includeFooter.setTranslationY((float) (-event.getOffset() * ((double) height / event.getHeaderHeightPixel())));
    }
}
