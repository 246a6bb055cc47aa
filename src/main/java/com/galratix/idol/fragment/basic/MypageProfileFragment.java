/*
 * Shows a member's profile page. newInstance packs the favorite state and idol number into
 * arguments, onCreate reads them back and hands the idol number to the header and profile
 * controllers, and onViewCreated binds both controllers to the inflated layout. While the fragment
 * is resumed it is registered on the Otto bus, so each UserProfileEvent fills the header title
 * with the member name and, for idol members, the group name. The header controllers are released
 * with the view, while the profile controller stays bound until onDestroy.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.UserProfileController;
import com.galratix.idol.event.UserProfileEvent;
import com.galratix.idol.fragment.provider.MypageProfileFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class MypageProfileFragment extends GuiceInjectedFragment {

    @Inject
    HeaderController header;

    @Inject
    HeaderOffsetController headerOffset;

    @Inject
    UserProfileController userProfileController;

    @Inject
    Context context;

    @Inject
    private Bus bus;

    private boolean favoriteFlg;
    private int idolNo;

    /**
     * Builds a fragment whose "user_prof_favorite" argument is true only for
     * FavoriteFlg.REGISTERED; any other value, including null, stores false. The idol number goes
     * under "idol_no".
     */
    public static MypageProfileFragment newInstance(final FavoriteFlg favoriteFlg, final int idolNo) {
        final MypageProfileFragment fragment = new MypageProfileFragment();
        final Bundle args = new Bundle();
        if (favoriteFlg == FavoriteFlg.REGISTERED) {
            args.putBoolean("user_prof_favorite", true);
        } else {
            args.putBoolean("user_prof_favorite", false);
        }
        args.putInt("idol_no", idolNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so creating the
        // fragment with the bare constructor fails here.
        final Bundle args = getArguments();
        this.favoriteFlg = args.getBoolean("user_prof_favorite");
        this.idolNo = args.getInt("idol_no");
        this.header.setIdolNo(idolNo);
        this.userProfileController.setIdolNo(idolNo);
        // Passes the profile screen's string resource to IdolApplication.sendGAScreen once per
        // onCreate.
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_profile));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The favorite state is read again from MypageProfileFragmentProvider rather than from the
        // arguments, so the value read in onCreate is replaced each time the view is rebuilt.
        this.favoriteFlg = MypageProfileFragmentProvider.getFavoriteFlg() == FavoriteFlg.REGISTERED;
        // Repeats the idol number handoff from onCreate so both controllers hold it before they
        // are bound to the new view.
        this.header.setIdolNo(this.idolNo);
        this.userProfileController.setIdolNo(this.idolNo);
        this.header.bind(view);
        this.headerOffset.bind(view);
        this.header.setButtonRightVisibility(View.GONE);
        this.userProfileController.bind(view);
    }

    @Override
    public void onDestroyView() {
        // Only the header parts are released with the view; userProfileController is unbound
        // later, in onDestroy.
        this.header.unbind();
        this.headerOffset.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.userProfileController.unbind();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.headerOffset.onResume();
        // Events are received only between onResume and onPause, so UserProfileEvent posts made
        // while paused never reach onTitleChange.
        this.bus.register(this);
        this.userProfileController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.headerOffset.onPause();
        this.bus.unregister(this);
        this.userProfileController.onPause();
    }

    /**
     * Sets the title from the member name on every event, and only for MemberType.IDOL also shows
     * and fills the group name; for other member types the group name view is left as it was.
     */
    @Subscribe
    public void onTitleChange(final UserProfileEvent userProfileEvent) {
        // Expects the event to carry a profile with member info; a null at either step throws
        // NullPointerException.
        final MemberInfo memberInfo = userProfileEvent.getUserProfile().getMemberInfo();
        this.header.setTitle(memberInfo.getMemberName());

        if (memberInfo.getMemberType().equals(MemberType.IDOL)) {
            this.header.setGroupNameVisibility(1);
            this.header.setTextGroupName(memberInfo.getMemberGroupName());
        }
    }

}
