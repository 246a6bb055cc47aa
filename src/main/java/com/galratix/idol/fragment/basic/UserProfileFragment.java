/*
 * Shows the profile for the number passed in and drives a favourite star in the header.
 * newInstance folds a FavoriteFlg into a boolean argument, and onCreate hands the number to the
 * header and profile controllers. onViewCreated sets the number again, binds the controllers and
 * chooses the header's right button from the viewer's own member id and the provider's current
 * favourite flag. While the fragment is resumed it listens on the bus for UserProfileEvent, which
 * fills in the header title and group name.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.UserProfileController;
import com.galratix.idol.event.UserProfileEvent;
import com.galratix.idol.fragment.provider.UserProfileFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class UserProfileFragment extends GuiceInjectedFragment {

    /**
     * イベント用BUS
     */
    @Inject
    private Bus bus;

    @Inject
    UserProfileController userProfileController;

    @Inject
    HeaderController header;

    @Inject
    HeaderOffsetController headerOffset;

    @Inject
    Context context;

    @Inject
    AppInfoStore appInfoStore;

    /**
     * Compared with the signed-in member's id in onViewCreated, so it is treated as a member id as
     * well.
     */
    private int idolNo;

    /**
     * Set from the arguments in onCreate, then replaced in onViewCreated by the provider's value,
     * which is the one that picks the star image.
     */
    private boolean favoriteFlg;

    /**
     * インスタンス生成
     * @param favoriteFlg お気に入りの設定状況
     * @param idolNo アイドルNo
     * @return UserProfileFragment
     */
    public static UserProfileFragment newInstance(final FavoriteFlg favoriteFlg, final int idolNo) {

        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        // Only REGISTERED becomes true. Every other FavoriteFlg value, null included, is stored as
        // false.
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

        Bundle args = getArguments();
        favoriteFlg = args.getBoolean("user_prof_favorite");
        idolNo = args.getInt("idol_no");

        // Set here and again in onViewCreated, so the controllers hold the number before each
        // bind, even after the view is recreated.
        header.setIdolNo(idolNo);
        userProfileController.setIdolNo(idolNo);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Googleアナリティクス
        IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_profile));

        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Reads the flag from the provider instead of the arguments, so the star follows the
        // provider's state each time the view is built.
        favoriteFlg = UserProfileFragmentProvider.getFavoriteFlg() == FavoriteFlg.REGISTERED;

        header.setIdolNo(idolNo);
        userProfileController.setIdolNo(idolNo);

        // ヘッダー右ボタンの画像を消す
        ImageButton rightButton = (ImageButton) getActivity().findViewById(R.id.header_button_right);
        // The button is looked up in the activity's view tree, not in this fragment's view, so the
        // activity layout must contain header_button_right.
        rightButton.setImageDrawable(null);

        header.bind(view);
        // Whatever visibility is set here is replaced by the own-page check below.
        header.setButtonRightVisibility(View.VISIBLE);
        headerOffset.bind(view);

        // Viewing one's own profile hides the button. For example, idolNo 7 with an own id of 7
        // shows no star. Otherwise the star is drawn on or off, and the header receives the same
        // FavoriteFlg.
        if (appInfoStore.fetch().getMemberInfo().getMemberId() == idolNo) {
            header.setButtonRightVisibility(View.GONE);
        } else {
            header.setButtonRightVisibility(View.VISIBLE);

            if (favoriteFlg) {
                header.setRightButtonBackgroundResource(R.drawable.btn_star_on);
            } else {
                header.setRightButtonBackgroundResource(R.drawable.btn_star_off);
            }

            header.setFavoriteFlg(UserProfileFragmentProvider.getFavoriteFlg());
        }

        // Bound last, after the header is set up. It is unbound in onDestroy rather than in
        // onDestroyView.
        userProfileController.bind(view);

    }

    @Override
    public void onDestroyView() {

        header.unbind();
        headerOffset.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        userProfileController.unbind();

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        headerOffset.onResume();
        // Registered only between onResume and onPause, so a UserProfileEvent posted while the
        // fragment is paused never reaches onTitleChange.
        bus.register(this);
        userProfileController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        header.onPause();
        headerOffset.onPause();
        bus.unregister(this);
        userProfileController.onPause();
    }

    /**
     * ヘッダーの文字列を変更するイベント通知時に実行されるメソッド
     * @param event イベントインスタンス
     */
    @Subscribe
    public void onTitleChange(final UserProfileEvent event) {

        // ヘッダーのタイトルを書き換える
        MemberInfo memberInfo = event.getUserProfile().getMemberInfo();
        header.setTitle(memberInfo.getMemberName());

        // Only IDOL members get the group name line. For other types, the header keeps whatever
        // group name state it already had.
        if (memberInfo.getMemberType().equals(MemberType.IDOL)) {
            header.setGroupNameVisibility(1);
            header.setTextGroupName(memberInfo.getMemberGroupName());
        }
    }
}
