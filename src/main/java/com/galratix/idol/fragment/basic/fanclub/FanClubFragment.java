/*
 * Lists fan clubs under a fixed header title. onCreate starts the list controller with idolId, and
 * onViewCreated binds the header, header offset and list controller to the inflated view, sets the
 * title and hides the group name. The later lifecycle calls mirror those bindings: resume and
 * pause for the offset and list controllers, unbind when the view is torn down, and a final
 * onDestroy to the list controller. Key events go to the base class unchanged.
 */
package com.galratix.idol.fragment.basic.fanclub;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.fanclub.FanClubListController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class FanClubFragment extends GuiceInjectedFragment {

    @Inject
    private Bus bus;

    @Inject
    private HeaderController header;

    @Inject
    private HeaderOffsetController headerOffset;

    @Inject
    Context context;

    @Inject
    FanClubListController fanClubListController;

    private int idolId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before any view exists, and binding follows later in onViewCreated.
        fanClubListController.onCreate(idolId);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Googleアナリティクス
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_my_page_fan_club));

        // The analytics call above fires on every onCreateView, including when the view is rebuilt
        // from the back stack.
        return inflater.inflate(R.layout.fragment_fan_club_list, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        header.bind(view);
        headerOffset.bind(view);
        fanClubListController.bind(view);

        header.setTitle(context.getString(R.string.str_my_page_menu_fan_club_list));
        // View.GONE removes the group name line from the header.
        header.setGroupNameVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {

        // super runs first here, then the three controllers unbind in the order they were bound.
        super.onDestroyView();
        header.unbind();
        headerOffset.unbind();
        fanClubListController.unbind();
    }

    @Override
    public void onDestroy() {

        // The list controller is the only one that gets onDestroy, while the header controllers
        // stop at unbind.
        fanClubListController.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Only the offset and list controllers are resumed and paused, and the header controller
        // gets neither call in this fragment.
        headerOffset.onResume();
        fanClubListController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        headerOffset.onPause();
        fanClubListController.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }
}
