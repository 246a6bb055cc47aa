/*
 * RecyclerView adapter that lists message movies from a list it holds. It creates one
 * MessageMovieViewHolder per row and shares the Otto bus with it. onBindViewHolder hands each
 * item, together with the image path prefix from setImgPath, to the holder. The holder then builds
 * the thumbnail URL and posts click events to the bus.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.MessageMovieInfo;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

public class MessageMovieViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<MessageMovieInfo> messageMovieList = Lists.newArrayList();

    private Bus bus;
    private String imgPath;

    public MessageMovieViewAdapter(Bus bus) {
        this.bus = bus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View view = View.inflate(context, R.layout.row_grid_movie_gift, null);
        return new MessageMovieViewHolder(context, view, bus);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageMovieViewHolder) {
            MessageMovieInfo info = messageMovieList.get(position);
            MessageMovieViewHolder viewHolder = (MessageMovieViewHolder) holder;
            viewHolder.setMessageMovieInfo(info, imgPath);
        }
    }

    @Override
    public int getItemCount() {
        return messageMovieList.size();
    }

    /**
     * Replaces the list by reference and does not notify the adapter, so the caller must request a
     * refresh for the change to show.
     */
    public void setMessageMovieList(List<MessageMovieInfo> messageMovieList) {
        this.messageMovieList = messageMovieList;
    }

    public List<MessageMovieInfo> getMessageMovieList() {
        return messageMovieList;
    }

    /**
     * Prefix joined with each item's thumbnail path; it has to be set before rows bind for
     * thumbnails to load.
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
