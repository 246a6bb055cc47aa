/*
 * Lists the members of one idol's fan club. The caller supplies idolId and idolName under the two
 * public key constants, and onCreate reads both and starts the member list controller with the id.
 * onViewCreated binds the header, offset and list controllers to the view and shows the name as
 * the header's group name. Later lifecycle calls forward resume, pause, unbind and destroy to
 * those same controllers.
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
import com.galratix.idol.controller.fanclub.FanClubMemberListController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class FanClubMemberFragment extends GuiceInjectedFragment {

    /**
     * Callers must set both keys in the arguments before the fragment is created. A missing idolId
     * reads as 0 and a missing idolName as null.
     */
    public static final String ARGUMENT_KEY_IDOL_ID = "idolId";
    public static final String ARGUMENT_KEY_IDOL_NAME = "idolName";

    @Inject
    private Bus bus;

    @Inject
    private HeaderController header;

    @Inject
    private HeaderOffsetController headerOffset;

    @Inject
    Context context;

    @Inject
    FanClubMemberListController fanClubMemberListController;

    private int idolId;
    private String idolName;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        idolId = getArguments().getInt(ARGUMENT_KEY_IDOL_ID);
        idolName = getArguments().getString(ARGUMENT_KEY_IDOL_NAME);

        // Started with the id before the view exists, and binding follows in onViewCreated.
        fanClubMemberListController.onCreate(idolId);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Googleアナリティクス
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_my_fan_club_member));

        return inflater.inflate(R.layout.fragment_fan_club_member_list, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        header.bind(view);
        headerOffset.bind(view);
        fanClubMemberListController.bind(view);

        // The title is fixed text, and the idol's name goes in the group name field instead.
        header.setTitle(context.getString(R.string.str_fan_club_member_lsit_title));
        header.setGroupNameVisibility(1);
        header.setTextGroupName(idolName);
    }

    @Override
    public void onDestroyView() {

        // super runs first, then the controllers unbind in the same order they were bound.
        super.onDestroyView();
        header.unbind();
        headerOffset.unbind();
        fanClubMemberListController.unbind();
    }

    @Override
    public void onDestroy() {

        fanClubMemberListController.onDestroy();
        // Cleared once the list controller is destroyed, and nothing in the fragment reads it
        // after this point.
        idolName = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Only the offset and list controllers are resumed and paused here, not the header
        // controller itself.
        headerOffset.onResume();
        fanClubMemberListController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        headerOffset.onPause();
        fanClubMemberListController.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }
}
