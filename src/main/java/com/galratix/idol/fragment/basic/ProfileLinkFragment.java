/*
 * Edits one profile link: a new one in mode 0, or an existing one passed in through a
 * ResultContainer. The outcome is reported back through that same container. onCreate unpacks the
 * mode and any existing link, onViewCreated fills the input area and wires the header's right
 * button to save, and a ProfileLinkDeleteEvent from the bus stores a delete result instead. Both
 * paths end the same way: the container gets a ProfileLinkResult, is handed to ResultManager, and
 * a TimeLineFinishEvent for the "profile_link" page is posted.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.controller.Header.HeaderProfileController;
import com.galratix.idol.controller.ProfileLinkController;
import com.galratix.idol.event.ProfileLinkDeleteEvent;
import com.galratix.idol.event.ProfileLinkHeaderEvent;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class ProfileLinkFragment extends GuiceInjectedFragment {

    @Inject
    private ProfileLinkController profileLinkController;

    @Inject
    private HeaderProfileController headerController;

    @Inject
    private Bus bus;

    @Inject
    ResultManager resultManager;

    /**
     * Read from the arguments in onCreate, and written when the user saves or deletes.
     */
    private ResultContainer<ProfileLinkFragment.ProfileLinkResult> resultContainer;

    private int mode;
    /**
     * Existing link data taken from the incoming result. These stay null, and index stays 0, when
     * there is nothing to edit.
     */
    private LinkInfo linkInfo;
    private String linkTitle;
    private String linkUrl;
    private int index;

    /**
     * Stores the mode under "mode", where 0 means create, and the container under
     * "ProfileLinkResultContainer". onCreate reads both back.
     */
    public static ProfileLinkFragment newInstance(final int mode, final ResultContainer<ProfileLinkResult> resultContainer) {
        final ProfileLinkFragment fragment = new ProfileLinkFragment();
        final Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putSerializable("ProfileLinkResultContainer", resultContainer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        this.mode = args.getInt("mode");
        // Unchecked cast that relies on the argument being the ResultContainer from newInstance.
        // If the argument is absent, this yields null and the next line throws.
        this.resultContainer = (ResultContainer<ProfileLinkFragment.ProfileLinkResult>) args.getSerializable("ProfileLinkResultContainer");
        // A container with no result means there is nothing to edit, so the link fields keep their
        // defaults, as in the create case.
        if (this.resultContainer.getResult() == null) {
            return;
        }
        this.linkInfo = this.resultContainer.getResult().getLinkInfo();
        // index is only read when linkInfo is present; otherwise it stays 0.
        if (this.linkInfo != null) {
            this.linkTitle = this.linkInfo.getLinkName();
            this.linkUrl = this.linkInfo.getLinkUrl();
            this.index = this.resultContainer.getResult().getIndex();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_link, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        this.headerController.bind(view);
        this.profileLinkController.bind(view);

        // mode 0 creates a new link, any other mode edits an existing one
        if (this.mode == 0) {
            // Null title and URL start an empty input area, and the delete control is hidden
            // because a new link has nothing to delete.
            this.profileLinkController.initInputArea(null,null);
            this.profileLinkController.setDeleteViewVisibility(View.GONE);
        } else {
            this.profileLinkController.initInputArea(this.linkTitle, this.linkUrl);
            this.profileLinkController.setDeleteViewVisibility(View.VISIBLE);
        }
        this.headerController.setButtonRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Builds a new LinkInfo from the current inputs instead of changing linkInfo. Mode
                // 0 yields CREATE and any other mode UPDATE, with the index read in onCreate; for
                // example, editing the link passed with index 2 returns UPDATE, 2 and the edited
                // values.
                final LinkInfo result = new LinkInfo();
                result.setLinkName(profileLinkController.getLinkTitle());
                result.setLinkUrl(profileLinkController.getLinkUrl());
                resultContainer.setResult(new ProfileLinkResult((mode == 0) ? ProfileLinkResult.Mode.CREATE : ProfileLinkResult.Mode.UPDATE,
                        index,result));
                resultManager.putResult(resultContainer);
                // The result is already in ResultManager before the finish event is posted.
                bus.post(new TimeLineFinishEvent(new FinishPageInfo("profile_link")));
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bus.register(this);
        this.profileLinkController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
        this.profileLinkController.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.headerController.unbind();
        this.profileLinkController.unbind();
    }

    @Subscribe
    public void onProfileHeaderLinkEvent(final ProfileLinkHeaderEvent event) {
        // Copies the enabled flag of each ProfileLinkHeaderEvent onto the header controller.
        this.headerController.setEnabled(event.isEnabled());
    }

    @Subscribe
    public void onProfileLinkDeleteEvent(final ProfileLinkDeleteEvent event) {
        // Delete reports the original linkInfo and index from onCreate, not the current input
        // values.
        this.resultContainer.setResult(new ProfileLinkResult(ProfileLinkResult.Mode.DELETE, this.index, this.linkInfo));
        this.resultManager.putResult(this.resultContainer);
        this.bus.post(
                new TimeLineFinishEvent(new FinishPageInfo("profile_link")));
    }

    /**
     * Serializable result carried back through ResultContainer: the action taken, the index
     * received with the link, and the link data. Serializing it also requires LinkInfo to be
     * serializable at run time.
     */
    public static class ProfileLinkResult implements Serializable {
        private Mode mode;
        private int index;
        private LinkInfo linkInfo;

        public ProfileLinkResult(final Mode mode, final int index, final LinkInfo linkInfo) {
            this.mode = mode;
            this.index = index;
            this.linkInfo = linkInfo;
        }

        public Mode getMode() {
            return mode;
        }

        public int getIndex() {
            return index;
        }

        public LinkInfo getLinkInfo() {
            return linkInfo;
        }

        public enum Mode {
            CREATE,
            UPDATE,
            DELETE
        }
    }

}
