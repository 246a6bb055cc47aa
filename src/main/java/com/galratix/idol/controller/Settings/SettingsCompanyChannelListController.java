/*
 * Fills listCategories with one row per advertise entry held in AdvertiseListStore. Each row is
 * built from the entry's alliance name and an image path made by prefixing the app config's image
 * path. A tap on row N fetches the list again and opens AdvertiseActivity for entry N's id, so
 * rows match entries only while the store's list keeps the order and size it had when the adapter
 * was filled.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.api.entity.AdvertiseInfo;
import com.galratix.idol.api.entity.AppConfig;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.store.AdvertiseListStore;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.view.list.CompanyAdvertiseListViewAdapter;
import com.google.inject.Inject;

import java.util.List;

public class SettingsCompanyChannelListController extends AbstractController {

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    AdvertiseListStore advertiseListStore;

    @Inject
    Activity activity;

    ListView listCategories;

    private CompanyAdvertiseListViewAdapter companyViewAdapter; // リストに表示する内容

    @Override
    protected void onPostBindingView() {
        companyViewAdapter = new CompanyAdvertiseListViewAdapter(activity);

        // リスト作成
        final AppConfig appConfig = appInfoStore.fetch().getAppConfig();
        // The null check only covers a missing injection; a null list from fetch would still throw
        // at size().
        final AdvertiseListStore advertiseListInfos = advertiseListStore;

        if (advertiseListInfos != null) {
            final List<AdvertiseInfo> fetch = advertiseListInfos.fetch();
            for (int i = 0; i < fetch.size(); i++) {
                final AdvertiseInfo current = fetch.get(i);
                String alliance_name = current.getAdvertiseAllianceName();
                // The image path is plain concatenation, e.g. "/img/" and "a.png" give
                // "/img/a.png"; no separator is inserted, so the config path must end with one.
                companyViewAdapter.add(new CompanyAdvertiseListViewAdapter.ItemCategories
                        (alliance_name, appConfig.getImgPath() + current.getAdvertiseEyecatchImagePath()));
            }
        }

        listCategories.setAdapter(companyViewAdapter);
    }

    /**
     * リストをクリックした時の挙動
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AdvertiseListStore advertiseListInfos = advertiseListStore;
        List<AdvertiseInfo> fetch = advertiseListInfos.fetch();
        // Indexes the freshly fetched list by the clicked row position; if the list shrank since
        // the rows were built, get throws IndexOutOfBoundsException.
        final AdvertiseInfo current = fetch.get(position);
        final int advertiseId = current.getAdvertiseId();

        // Intentを利用して、遷移先クラスを指定し、インテントと値とを渡す。
        Intent intent = new Intent(activity, AdvertiseActivity.class);
        // The id travels as an int extra under the key advertise_id.
        intent.putExtra("advertise_id", advertiseId);
        activity.startActivity(intent);
        // Called right after startActivity, where overridePendingTransition takes effect, to set
        // the entering and exiting animations for this transition.
        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }


    @Override
    protected void onPreUnbindingView() {

    }
}
