package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;

/**
 * Controls a search-result header made of left and right image buttons, a title text, a filter
 * area with a sort icon, and a surrounding layout. Callers set images, visibility, title text and
 * click or touch handlers through thin setters that pass straight to the bound views. They can
 * also get the layout and the sort icon to change them directly. onPreUnbindingView removes every
 * handler these setters attach, so none outlive the views.
 */
public class HeaderSearchResultController extends AbstractController {

    ImageButton buttonLeft;
    ImageButton buttonRight;
    TextView labelTitle;
    RelativeLayout titleBackView;
    LinearLayout filterView;
    ImageView sortIcon;

    @Override
    protected void onPreUnbindingView() {
        buttonLeft.setOnClickListener(null);
        buttonRight.setOnClickListener(null);
        filterView.setOnClickListener(null);
        filterView.setOnTouchListener(null);
    }

    @Override
    protected void onPostBindingView() {

    }

    public void setTitle(String imageId) {
        labelTitle.setText(imageId);
    }

    public void setLeftButtonBackgroundResource(int imageId) {
        buttonLeft.setBackgroundResource(imageId);
    }

    public void setRightButtonBackgroundResource(int imageId) {
        buttonRight.setBackgroundResource(imageId);
    }

    public void setButtonLeftOnClickListener(View.OnClickListener listener) {
        buttonLeft.setOnClickListener(listener);
    }

    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        buttonRight.setOnClickListener(listener);
    }

    /**
     * The title listeners go on filterView, the whole filter layout, rather than on labelTitle, so
     * taps anywhere in that area reach them.
     */
    public void setLabelTitleOnClickListener(View.OnClickListener listener) {
        filterView.setOnClickListener(listener);
    }

    public void setLabelTitleOnTouchListener(View.OnTouchListener listener) {
        filterView.setOnTouchListener(listener);
    }

    public void setButtonLeftVisibility(int visibility) {
        buttonLeft.setVisibility(visibility);
    }

    public void setButtonRightVisibility(int visibility) {
        buttonRight.setVisibility(visibility);
    }

    public View getTitleBackView() {
        return titleBackView;
    }

    public ImageView getSortIcon() {
        return sortIcon;
    }
}
