/*
 * Shows two text tabs with the titles given to onCreate, keeps track of the active one through the
 * views' selected state, and lets callers attach click listeners. onCreate must run before binding
 * so the titles are set in onPostBindingView; the first tab starts selected.
 */
package com.galratix.idol.controller.Favorite;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;
import com.google.inject.Inject;

public class FavoriteTabController extends AbstractController {

    public static final int TAB_PAGE_1ST = 0;
    public static final int TAB_PAGE_2ND = 1;

    private String title1st;
    private String title2nd;

    @Inject
    Context context;

    public void onCreate(String title1st, String title2nd) {
        this.title1st = title1st;
        this.title2nd = title2nd;
    }

    TextView textTab1st;

    TextView textTab2nd;

    @Override
    protected void onPostBindingView() {

        textTab1st.setSelected(true);
        textTab2nd.setSelected(false);

        textTab1st.setText(title1st);
        textTab2nd.setText(title2nd);

        // Size 14 is in scaled pixels, the unit TextView.setTextSize uses by default.
        textTab1st.setTextSize(14);
        textTab2nd.setTextSize(14);
    }

    @Override
    protected void onPreUnbindingView() {
        textTab1st.setOnClickListener(null);
        textTab2nd.setOnClickListener(null);
    }

    public void setButtonLeftOnClickListener(View.OnClickListener listener) {
        textTab1st.setOnClickListener(listener);
    }

    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        textTab2nd.setOnClickListener(listener);
    }

    /**
     * An index other than 0 or 1 leaves the selection unchanged.
     */
    public void setActive(int index) { //現在の画面位置の制御

        switch (index) {
            case TAB_PAGE_1ST:
                textTab1st.setSelected(true);
                textTab2nd.setSelected(false);
                break;
            case TAB_PAGE_2ND:
                textTab2nd.setSelected(true);
                textTab1st.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the state from the second tab alone, so any state where it is not selected reports the
     * first tab.
     */
    public int getActive() {
        return textTab2nd.isSelected() ? TAB_PAGE_2ND : TAB_PAGE_1ST;
    }
}
