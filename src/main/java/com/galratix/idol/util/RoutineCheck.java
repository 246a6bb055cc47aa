/*
 * Runs the periodic app-info checks for an activity and shows the matching dialogs. isTimeToCheck
 * and setLastCheckDatetime throttle checks through a timestamp in AppPreferences. Each has-check
 * reloads the cached GetAppInfoResult from AppInfoStore into the shared field, and each show
 * method displays a dialog fragment tagged "dialog". showVersionUpDialog needs update info to be
 * present.
 */
package com.galratix.idol.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.FinishEvent;
import com.galratix.idol.event.VersionUpEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.fragment.dialog.ReviewDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RoutineCheck {

    @Inject
    public Context context;

    @Inject
    public FragmentActivity activity;

    /**
     * The injected value is replaced by each fetch from appInfoStore.
     */
    @Inject
    public GetAppInfoResult getAppInfoResult;

    @Inject
    private AppInfoStore appInfoStore;

    public boolean isTimeToCheck() {
        AppPreferences prefs = new AppPreferences(activity);
        DateTime checkDate = prefs.getLastRoutineCheckDatetime();

        // With no saved time the check is due at once. Otherwise it is due once the configured
        // interval has passed: a last check at 10:00 plus 30 minutes is due strictly after 10:30.
        if (checkDate != null) {
            Integer min = activity.getResources().getInteger(R.integer.interval_app_info_minutes);
            checkDate = checkDate.plusMinutes(min);
        }

        return (checkDate == null || checkDate.isBefore(DateTime.now()));
    }

    /**
     * Call this after a check runs, so the next isTimeToCheck waits a full interval.
     */
    public void setLastCheckDatetime() {
        AppPreferences prefs = new AppPreferences(activity);
        prefs.setLastRoutineCheckDatetime(DateTime.now());
    }

    // バージョンアップダイアログに関するチェック -------------------

    public boolean hasVersionUpDialog() {
        getAppInfoResult = appInfoStore.fetch();

        // Any non-null update info means the version-up dialog is needed; no version comparison
        // happens here.
        return (getAppInfoResult.getAppUpdateInfo() != null);
    }

    // ダイアログ表示
    public void showVersionUpDialog() {
        getAppInfoResult = appInfoStore.fetch();

        VersionUpEvent versionUpEvent = new VersionUpEvent();
        // The buttons are bound to events: version-up carries the update URL, negative carries a
        // finish event and neutral carries a cancel event.
        versionUpEvent.setUrl(getAppInfoResult.getAppUpdateInfo().getAppUrl());

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setMessage(getAppInfoResult.getAppUpdateInfo().getMessage());
        alertDialogFragment.setPositiveString(context.getString(R.string.dialog_version_up));
        alertDialogFragment.setNegativeString(context.getString(R.string.dialog_finish));
        alertDialogFragment.setNeutralString(context.getString(R.string.dialog_cancel));
        alertDialogFragment.setPositiveEvent(versionUpEvent);
        alertDialogFragment.setNegativeEvent(new FinishEvent());
        alertDialogFragment.setNeutralEvent(new CancelEvent());
        alertDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
    }

    // レビューダイアログに関するチェック ---------------------

    public boolean hasReviewDialog() {
        AppPreferences prefs = new AppPreferences(activity);
        getAppInfoResult = appInfoStore.fetch();

        // The review prompt is offered only while the review flag is set and the continuous login
        // count equals one of the configured days. For example, with days {3,7} a count of 7
        // returns true.
        if (prefs.getReviewFlg()) {
            int[] ints = activity.getResources().getIntArray(R.array.login_days_for_review);

            List<Integer> days = new ArrayList<Integer>(ints.length);

            for (int i = 0; i < ints.length; i++) {
                days.add(ints[i]);
            }

            if (days.contains(getAppInfoResult.getMemberInfo().getLoginContinueCount())) {
                return true;
            }
        }

        return false;
    }

    // ダイアログ表示
    public void showReviewDialog() {
        ReviewDialogFragment reviewDialogFragment = new ReviewDialogFragment();
        reviewDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
    }

    // メンバー紹介ダイアログに関するチェック

    public boolean hasMemberDescDialog() {
        getAppInfoResult = appInfoStore.fetch();
        // The member description dialog is needed whenever RegistLoginUtil finds any pending
        // bonus, news or agreement popup.
        return RegistLoginUtil.isNext(activity, getAppInfoResult);
    }

    // ダイアログ表示
    public void showMemberDescDialog() {
        MemberDescDialogFragment descDialogFragment = new MemberDescDialogFragment();
        descDialogFragment.setType(MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT);
        descDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
    }
}
