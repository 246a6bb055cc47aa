/*
 * Supplies banner pages to a ViewPager. instantiateItem inflates a row, binds a new
 * BannerImageViewHolder and records it in viewHolderList under its position. At creation only
 * positions 0, 1 and the last get their banner. setItemBeforeAndAfter fills the two neighbours of
 * a page, wrapping at both ends, through setItem, which updates only holders already recorded.
 * getCount reads bannerInfos directly, so the list must be set before the pager asks for pages.
 */
package com.galratix.idol.view.pager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.BannerInfo;
import com.squareup.otto.Bus;

import java.util.List;

public class BannerPagesAdapter extends PagerAdapter {

    private LayoutInflater inflate;
    private Context context;
    private List<BannerInfo> bannerInfos;
    //ViewHolder
    private SparseArray<BannerImageViewHolder> viewHolderList = new SparseArray<BannerImageViewHolder>();
    private Bus bus;

    public BannerPagesAdapter(Context context, List<BannerInfo> bannerInfos, Bus bus) {
        inflate = LayoutInflater.from(context);
        this.context = context;
        this.bannerInfos = bannerInfos;
        this.bus = bus;
    }

    private View initView(RelativeLayout convertView, int position) {

        BannerImageViewHolder viewHolder;

        // instantiateItem always passes null, so every page gets a freshly inflated row and a new
        // holder.
        if (convertView == null) {
            convertView = (RelativeLayout)inflate.inflate(R.layout.row_banner_image, null);
            viewHolder = new BannerImageViewHolder(context, bus);
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BannerImageViewHolder)convertView.getTag();
        }

        if (bannerInfos != null) {
            viewHolderList.put(position, viewHolder);

            //Positionが「前後」のときの処理
            if (position == 0 || position == 1 || position == bannerInfos.size() - 1) {
                viewHolder.setItem(bannerInfos.get(position));
            }
        }

        return convertView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = initView(null, position);
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return bannerInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the row view itself.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout)object);
    }

    /**
     * Replaces only the list; recorded holders keep their old banners until setItem runs for them.
     */
    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    /**
     * Example with 5 banners: position 0 fills 4 and 1, and position 4 fills 3 and 0. With one
     * banner, position 0 fills 0 twice.
     */
    public void setItemBeforeAndAfter(int position) {

        if (position == 0) {
            setItem(bannerInfos.size() - 1);
        } else {
            setItem(position - 1);
        }

        if (position == bannerInfos.size() - 1) {
            setItem(0);
        } else {
            setItem(position + 1);
        }
    }

    public void setItem(int position) {
        BannerImageViewHolder viewHolder = viewHolderList.get(position);
        // Positions whose page has not been instantiated yet are skipped.
        if (viewHolder != null) {
            viewHolder.setItem(bannerInfos.get(position));
        }
    }
}
