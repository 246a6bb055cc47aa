/*
 * Shows a plain list menu whose items depend on the type argument: delete for an article, delete
 * for a comment, or report and block for a post. Delete and block each open an AlertDialogFragment
 * confirmation whose positive event carries ids from this fragment's arguments, so that action is
 * posted on the Otto bus only if the user confirms. Report posts its event at once. The last item
 * of each list is a cancel entry that only closes the menu.
 */
package com.galratix.idol.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galratix.idol.R;
import com.galratix.idol.event.BlockEvent;
import com.galratix.idol.event.DeleteArticalEvent;
import com.galratix.idol.event.DeleteCommentEvent;
import com.galratix.idol.event.ReportStartEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class ListDialogFragment extends GuiceInjectedDialogFragment {

    /**
     * Values for setType; an unset type reads as 0, which selects the article menu.
     */
    public static final int MENU_TYPE_ARTICLE = 0;
    public static final int MENU_TYPE_COMMENT = 1;
    public static final int MENU_TYPE_REPORT = 2;

    @Inject
    private Bus bus;
    @Inject
    ResultManager resultManager;

    @Inject
    private AppInfoStore appInfoStore;

    public ListDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Any other type value matches no case, so the dialog is built with no items.
        switch (getType()) {
            case MENU_TYPE_ARTICLE:
                // 記事の場合
                alertDialogBuilder.setItems(new String[]{getActivity().getString(R.string.article_detail_delete_artical),
                                getActivity().getString(R.string.dialog_cancel_btn)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the delete entry and index 1 is cancel; the list
                                // dialog closes by itself after any item tap.
                                if (which == 0) {
                                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                    alertDialogFragment.setMessage(getActivity()
                                            .getString(R.string.article_detail_delete_artical_confirm));
                                    alertDialogFragment.setPositiveString(getActivity().getString(R.string.article_detail_delete));
                                    // The contribution id is read from this fragment's arguments
                                    // when the item is tapped; if it was never set, it is 0.
                                    alertDialogFragment.setPositiveEvent(new DeleteArticalEvent(getContributionId()));
                                    alertDialogFragment.setNegativeString(getActivity().getString(R.string.profile_dialog_cancel));
                                    // The confirmation never gets setCancelable, so it defaults to
                                    // non-cancelable and closes only through its two buttons; only
                                    // the positive button posts an event.
                                    alertDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                                }
                            }
                        });
                break;
            case MENU_TYPE_COMMENT:

                alertDialogBuilder.setItems(new String[]{getActivity().getString(R.string.article_detail_delete_comment),
                                getActivity().getString(R.string.dialog_cancel_btn)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // コメントの削除確認
                                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                    alertDialogFragment.setMessage(getActivity()
                                            .getString(R.string.article_detail_delete_comment_confirm));
                                    alertDialogFragment.setPositiveString(getActivity().getString(R.string.article_detail_delete));
                                    // The comment is identified by contribution id plus comment
                                    // number, both taken from the arguments.
                                    alertDialogFragment.setPositiveEvent(new DeleteCommentEvent(getContributionId(), getCommentNo()));
                                    alertDialogFragment.setNegativeString(getActivity().getString(R.string.profile_dialog_cancel));
                                    alertDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                                }
                            }
                        });

                break;
            case MENU_TYPE_REPORT:

                // 通報・ブロック
                alertDialogBuilder.setItems(new String[]{getActivity().getString(R.string.report_header_title),
                                getActivity().getString(R.string.article_detail_block),
                                getActivity().getString(R.string.dialog_cancel_btn)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Reporting skips the confirmation step and posts its start
                                    // event straight away.
                                    bus.post(new ReportStartEvent(getContributionId()));
                                } else if (which == 1) {
                                    // ブロック確認
                                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                    alertDialogFragment.setMessage(getActivity().getString(R.string.article_detail_block_confirm));
                                    alertDialogFragment.setPositiveString(getActivity().getString(R.string.article_detail_block));
                                    // Block needs the target member id as well, so
                                    // setTargetMemberId must be called before the menu is shown.
                                    alertDialogFragment.setPositiveEvent(new BlockEvent(getContributionId(), getTargetMemberId()));
                                    alertDialogFragment.setNegativeString(getActivity().getString(R.string.profile_dialog_cancel));
                                    alertDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                                }
                            }
                        });

                break;
        }

        return alertDialogBuilder.create();
    }

    /**
     * Read each time the dialog is built, so the type must be set before show.
     */
    public int getType() {
        return getArguments().getInt("type");
    }

    public void setType(int type) {
        getArguments().putInt("type", type);
    }

    /**
     * Returns 0 when never set, as do the other id getters below.
     */
    public int getContributionId() {
        return getArguments().getInt("contribution_id");
    }

    public void setContributionId(int contributionId) {
        getArguments().putInt("contribution_id", contributionId);
    }

    public int getCommentNo() {
        return getArguments().getInt("comment_no");
    }

    public void setCommentNo(int commentNo) {
        getArguments().putInt("comment_no", commentNo);
    }

    public int getTargetMemberId() {
        return getArguments().getInt("target_member_id");
    }

    public void setTargetMemberId(int targetMemberId) {
        getArguments().putInt("target_member_id", targetMemberId);

    }
}
