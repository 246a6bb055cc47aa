/*
 * Shows the server's news list in a list view, and opens a detail screen for the entry the user
 * taps. onPostBindingView builds the request, shows the progress indicator and subscribes to the
 * API call with results delivered on the main thread. The success handler updates the shared love
 * info and server time, fills the adapter and saves the same entries, in the same order, to
 * NewsListStore. onItemClick reads that stored list by row position, so taps do nothing until a
 * response has been stored. onPreUnbindingView cancels a request that is still pending.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galratix.idol.R;
import com.galratix.idol.activity.NewsDetailActivity;
import com.galratix.idol.api.apis.NewsApis;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.request.news.GetNewsListRequest;
import com.galratix.idol.api.result.news.GetNewsListResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.NewsListStore;
import com.galratix.idol.view.list.NewsListViewAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SettingsNewsListController extends AbstractController{

    ListView listCategories;
    
    @Inject 
    private Activity activity;
    @Inject 
    private ApiCommonErrorHandler commonErrorHandler;  
    @Inject 
    private AppInfoStore appInfoStore;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;
    @Inject
    NewsListStore newsListStore;
    @Inject
    NewsApis newsApis;
    @Inject
    private ProgressManager progressManager;
    
    /**
     * Raw entries from the latest response, read by index in the loop that fills the adapter.
     */
    private NewsInfo[] newsInfo;
    private NewsListViewAdapter newsListViewAdapter;
    /**
     * Kept only so onPreUnbindingView can cancel the call if the view goes away before a response
     * arrives.
     */
    private Subscription newsSubscription;
    
    @Override
    protected void onPostBindingView() {
        newsListViewAdapter = new NewsListViewAdapter(activity);
        

        GetNewsListRequest getnewslistrequest = new GetNewsListRequest();
        getnewslistrequest.setKey("YOUR_API_KEY");
        
        // The app id is set only when app info has been stored; otherwise the request goes out
        // without it.
        if(appInfoStore.fetch()!=null) {
            getnewslistrequest.setAppId(appInfoStore.fetch().getAppId());
        }

        getnewslistrequest.setbDate(new YMDDateTime(new DateTime()));
        
        progressManager.show();
        
        newsSubscription = newsApis.getNewsList(getnewslistrequest)
        
        .observeOn(AndroidSchedulers.mainThread())

        .doOnTerminate(new Action0() {
            @Override
            public void call() {
             progressManager.hide();   
            }
        })
        
        .subscribe(new Action1<GetNewsListResult>() {

            @Override
            public void call(GetNewsListResult result) {
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
            
                newsInfo = result.getNewsList();
                if (newsInfo.length > 0) {
                    newsInfo[0].getNewsTitle();
                }
                
                // Built in step with the adapter rows, so row i in the list view matches entry i
                // in the stored list that onItemClick reads.
                ArrayList<NewsInfo> news = new ArrayList<NewsInfo>();
                for (int i = 0; i < result.getNewsCount(); i++) {    
                    
                    newsListViewAdapter.add(new NewsListViewAdapter.ItemCategorys(newsInfo[i].getNewsDatetime(),newsInfo[i].getNewsTitle()));
                    news.add(newsInfo[i]);
           }               
                newsListStore.store(news);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
               commonErrorHandler.handle(throwable);            
            }
        });
        
        
        // The adapter is attached straight away, before any response, so the list starts empty and
        // is filled later by the success handler.
        listCategories.setAdapter(newsListViewAdapter);
    }

    @Override
    protected void onPreUnbindingView() {
        // The null check and reset let this run more than once without calling unsubscribe on a
        // finished or already cleared subscription.
        if (newsSubscription != null) {
            newsSubscription.unsubscribe();
            newsSubscription = null;
        }
    };
    
   /**
    * Hides the progress indicator when the screen is left, but does not cancel the request.
    */
   public void onPause() {
       progressManager.hide();
   }

    /**
     * The tapped position is used directly as an index into the stored list; for example, a tap on
     * the third row (position 2) passes the news id of stored entry 2 under the key taken from
     * R.string.news_info.
     */
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        if(newsListStore.fetch()!=null){
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra(activity.getString(R.string.news_info), newsListStore.fetch().get(position).getNewsId());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
            }
    }
    
}
