/*
 * Binds timeline sort rows and period rows from TimelineSortInfo items into a popup list, placing
 * each row's icon and label relative to half the screen width. getDataDefault and
 * addItemSortHeader build rows through getTimeLineSort, which maps an index to an icon, a label
 * and a posMenu code; addItemSortHeader also replaces the adapter's contents. getView shows a
 * period row (posMenu above 5) as pressed when it matches the selection stored by setSelectMenu
 * and the posMenu of row 0, and a new selection appears on the next bind.
 */
package com.galratix.idol.view.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.entity.TimelineSortInfo;

import java.util.ArrayList;
import java.util.List;

public class TimelineSortAdapter extends ArrayAdapter<TimelineSortInfo> {

    /**
     * setSelectMenu puts its first argument here and its second in menuSegmentSelected; getView
     * compares them with a period row's posMenu and with subMenu. resetSelectMenu sets both back
     * to 0.
     */
    private int menuSelected = 0;
    private int menuSegmentSelected = 0;
    /**
     * Holds the posMenu of the row last bound at position 0, which after addItemSortHeader is the
     * chosen sort row.
     */
    private int subMenu = 0;
    private LayoutInflater layoutInflater_;
    private  Context context_;

    public TimelineSortAdapter(Context context, int textViewResourceId, List<TimelineSortInfo> objects) {
        super(context, textViewResourceId, objects);
        this.layoutInflater_ = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context_ = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final TimelineSortInfo item = getItem(position);

        if (convertView == null) {
            convertView = (View) layoutInflater_.inflate(
                            R.layout.row_list_timeline_sort_images, null);
        }

        // subMenu is refreshed only when row 0 is bound, so the other rows compare against
        // whatever row 0 last set.
        if(position == 0){
            subMenu = item.getPosMenu();
        }

        WindowManager wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Left offset for both icon and label: half the display width minus the icon margin. For
        // example, a 1080 px display and a 40 px margin give 540 - 40 = 500.
        float widthImage = (size.x /2) - (int)context_.getResources().getDimension(R.dimen.timeline_popup_list_icon_margin);

        ImageView imageView = (ImageView)convertView.findViewById(R.id.footer_button_favorite);
        // Rows without a bitmap, such as the period rows, hide the icon with GONE so it takes no
        // space.
        if(item.getImageData() != null){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(item.getImageData());

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            margin.setMargins((int) widthImage,margin.topMargin,margin.rightMargin,margin.bottomMargin);
            imageView.setLayoutParams(margin);
        }else{
            imageView.setVisibility(View.GONE);
        }
        TextView labelTextView = (TextView)convertView.findViewById(R.id.timeline_sort_text);
        labelTextView.setText(item.getTextData());

        RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.item_menu);
        // posMenu 6 to 9 are the period rows. For example, after setSelectMenu(7, 2) with a sort
        // row of code 2 at index 0, the week row is shown pressed.
        if(item.getPosMenu() > 5){
            relativeLayout.setBackgroundResource(R.drawable.selector_sort_list_light);
            if(item.getPosMenu() == menuSelected && subMenu == menuSegmentSelected){
                relativeLayout.setPressed(true);
            }
        }else{
            // Sort rows (posMenu 5 or less) use the other selector and are never shown pressed.
            relativeLayout.setBackgroundResource(R.drawable.selector_sort_list);
            relativeLayout.setPressed(false);
        }

        // Shift the label past the icon when one is shown
        if(item.getImageData() != null) {
            // Continuing the example, a 20 px text margin puts the label at 520 px when an icon is
            // shown, and at 500 px when it is not.
            widthImage += (int)context_.getResources().getDimension(R.dimen.timeline_popup_list_text_margin);
        }

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) labelTextView.getLayoutParams();
        margin.setMargins((int) widthImage,margin.topMargin,margin.rightMargin,margin.bottomMargin);
        labelTextView.setLayoutParams(margin);

        return convertView;
    }

    public void setSelectMenu(int postSegment ,int pos){
        this.menuSegmentSelected = pos;
        this.menuSelected = postSegment;
    }

    public void resetSelectMenu(){
        this.menuSegmentSelected = 0;
        this.menuSelected = 0;
    }

    /**
     * Returns a new list of the rows for indexes 0 to 3 (posMenu 1 to 4) and leaves the adapter's
     * contents alone; the print row is not included.
     */
    public List<TimelineSortInfo> getDataDefault(){
        List<TimelineSortInfo> listData = new ArrayList<TimelineSortInfo>();
        TimelineSortInfo timelineSortInfo = getTimeLineSort(0);
        listData.add(timelineSortInfo);

        timelineSortInfo = getTimeLineSort(1);
        listData.add(timelineSortInfo);

        timelineSortInfo = getTimeLineSort(2);
        listData.add(timelineSortInfo);

        timelineSortInfo = getTimeLineSort(3);
        listData.add(timelineSortInfo);

        return listData;
    }

    /**
     * pos is 1-based, so pos 1 uses the row built for index 0. The adapter ends up with that sort
     * row at index 0 and the period rows (posMenu 6 to 9) after it.
     */
    public void addItemSortHeader(int pos){
        // With ArrayAdapter's default setting, clear, add and insert each notify the list, so it
        // refreshes as the rows are rebuilt.
        this.clear();

        TimelineSortInfo sortInfo =  new TimelineSortInfo();
        sortInfo.setPosMenu(6);
        sortInfo.setTextData(getContext().getString(R.string.timeline_menu_today));
        this.add(sortInfo);

        sortInfo = new TimelineSortInfo();
        sortInfo.setPosMenu(7);
        sortInfo.setTextData(getContext().getString(R.string.timeline_menu_week));
        this.add(sortInfo);

        sortInfo = new TimelineSortInfo();
        sortInfo.setPosMenu(8);
        sortInfo.setTextData(getContext().getString(R.string.timeline_menu_month));
        this.add(sortInfo);

        // The total row is added only after the sort row is inserted, so it ends up last.
        sortInfo = new TimelineSortInfo();
        sortInfo.setPosMenu(9);
        sortInfo.setTextData(getContext().getString(R.string.timeline_menu_total));

        // A pos outside 1 to 5 matches no case in getTimeLineSort and yields a row with none of
        // its fields set.
        TimelineSortInfo timelineSortInfo = getTimeLineSort(pos - 1);
        // The sort row goes in front of the period rows.
        this.insert(timelineSortInfo,0);
        this.add(sortInfo);
    }

    /**
     * Maps indexes 0 to 4 to the new, yell, comment, movie and print rows with posMenu 1 to 5, and
     * decodes a fresh bitmap on every call.
     */
    private TimelineSortInfo getTimeLineSort(int pos){
        TimelineSortInfo timelineSortInfo = new TimelineSortInfo();
        switch (pos){
            case 0:
                timelineSortInfo.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sort_new));
                timelineSortInfo.setPosMenu(1);
                timelineSortInfo.setTextData(getContext().getString(R.string.timeline_sort_list_new));
                break;
            case 1:
                timelineSortInfo.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sort_heart));
                timelineSortInfo.setPosMenu(2);
                timelineSortInfo.setTextData(getContext().getString(R.string.timeline_sort_list_yell));
                break;
            case 2:
                timelineSortInfo.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sort_message));
                timelineSortInfo.setPosMenu(3);
                timelineSortInfo.setTextData(getContext().getString(R.string.timeline_sort_list_comment));
                break;
            case 3:
                timelineSortInfo.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sort_video));
                timelineSortInfo.setPosMenu(4);
                timelineSortInfo.setTextData(getContext().getString(R.string.timeline_sort_list_movie));
                break;
            case 4:
                timelineSortInfo.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sort_print));
                timelineSortInfo.setPosMenu(5);
                timelineSortInfo.setTextData(getContext().getString(R.string.timeline_sort_list_print));
                break;

        }

        return  timelineSortInfo;

    }
}
