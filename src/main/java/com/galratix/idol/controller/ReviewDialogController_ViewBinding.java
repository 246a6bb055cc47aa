/*
 * Binds the review dialog's three text buttons and its close image button to fields of a
 * ReviewDialogController, and sends their clicks to the matching handler methods. The constructor
 * looks up each view in the source hierarchy, casts it, stores it on the target, keeps its own
 * reference and installs a debounced click listener. unbind later undoes all of that. unbind must
 * run only once, after the views are no longer used; a second call throws.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ReviewDialogController_ViewBinding<T extends ReviewDialogController> implements Unbinder {
    protected T target;

    private View view2131296765;

    private View view2131296764;

    private View view2131296763;

    private View view2131296762;

    /**
     * Each lookup uses Butter Knife's findRequiredView, which throws an exception naming the field
     * and method when the id is missing from source, so the layout must contain all four ids. The
     * final target parameter is captured by every anonymous listener.
     */
    public ReviewDialogController_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view =
                Utils.findRequiredView(source, R.id.review_button_yes, "field 'button_yes' and method 'onYesClick'");
        target.button_yes = Utils.castView(view, R.id.review_button_yes, "field 'button_yes'",
                Button.class);
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesClick();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.review_button_no, "field 'button_no' and method 'onNoClick'");
        target.button_no = Utils.castView(view, R.id.review_button_no, "field 'button_no'",
                Button.class);
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoClick();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.review_button_later, "field 'button_later' and method 'onLaterClick'");
        target.button_later = Utils.castView(view, R.id.review_button_later, "field 'button_later'",
                Button.class);
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClick();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.review_button_close, "field 'button_close' and method 'onCloseClick'");
        target.button_close = Utils.castView(view, R.id.review_button_close, "field 'button_close'",
                ImageButton.class);
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, because this method clears target as its last
        // step.
        final T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.button_yes = null;
        target.button_no = null;
        target.button_later = null;
        target.button_close = null;

        // Removing each listener stops the views from holding the anonymous classes, which in turn
        // hold the controller.
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;

        this.target = null;
    }
}
