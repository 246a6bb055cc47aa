/*
 * Builds the user's ordered genre list by merging the genre array from the stored app info with a
 * genre order list saved on the device. The result is cached in a list field, and
 * getGenreCustomList reuses that cache unless a refresh is requested or the cache is empty. Both
 * stores are injected through the context at construction, so the context passed in must be the
 * injector application.
 */
package com.galratix.idol.yell;

import android.content.Context;

import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.sort.entity.GenreSortInfo;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.GenreCustomStore;
import com.google.inject.Inject;

import java.util.ArrayList;

public class GenreCustomManager {
	@Inject 
	private AppInfoStore appInfoStore;
	@Inject 
	private GenreCustomStore genreCustomStore;
	
	/**
	 * Cache that only createGenreCustomList fills; it is cleared at the start of every rebuild.
	 */
	ArrayList<GenreInfo> genreCustomList = new ArrayList<GenreInfo>();
	
	public GenreCustomManager(Context context){
		// Throws ClassCastException if the context is not a GuiceInjectorApplication. The store
		// fields stay null until the next line runs.
		GuiceInjectorApplication injector = (GuiceInjectorApplication) context;
		//インジェクター設定
		injector.injectTo(this);
	}

	/** ジャンルリスト取得 
	 * @param refresh ブール値 
	 * @return　カスタムジャンルリスト
	 */
	public GenreInfo[] getGenreCustomList(boolean refresh){
		// An empty cache always forces a rebuild, so a rebuild that produced nothing is simply
		// repeated on the next call.
		if(!refresh && !genreCustomList.isEmpty()){
			return genreCustomList.toArray(new GenreInfo[]{});
		}
		return createGenreCustomList();
	}

	/** カスタムジャンルリスト作成。ジャンル順リストに基づいてカスタムージャンルオブジェクトリストを更新して返却する。
	 * 
	 * @return　カスタムジャンルリスト
	 */
	public GenreInfo[] createGenreCustomList(){
		
		//APIから取得したジャンルリスト
		GenreInfo[] genreInfos = appInfoStore.fetch().getGenreList();
		
		//端末内に保存されたジャンル順序リストを取得する。
		ArrayList<GenreSortInfo> genreSortList = genreCustomStore.fetch();
		
		//既存のカスタムジャンルリストをいったんクリアして新規に作る
		genreCustomList.clear();

		//まだ端末にジャンル順序リストが保存されていないため、APIから取得したジャンル順序リストをそのまま返す。
		if(genreSortList == null){
			// On this path the API array is returned as-is and the cache stays empty after the
			// clear above.
			return genreInfos;
		}
		//エンティティのジャンルIDと一致するジャンルを設定する。
		for(GenreSortInfo genreSortInfo: genreSortList){
			for(GenreInfo genreInfo: genreInfos){
				// Saved entries keep their saved order, unchecked entries are dropped, and saved
				// IDs missing from the API list are skipped. Example: saved [3 checked, 1
				// unchecked, 2 checked] with API [1,2,3,4] gives 3, 2 here, and then 4 is appended
				// below.
				if(genreSortInfo.getGenreId() == genreInfo.getGenreId() && genreSortInfo.isChecked()){
					genreCustomList.add(genreInfo);
					break;
				}
			}
		}
		//APIから取得した新しいジャンルを末尾に追加したリストを作る
		for(GenreInfo genreInfo: genreInfos){
			// A genre counts as new only if no saved entry has its ID, checked or not, so
			// unchecked genres are not re-added here.
			boolean isNew = true;
			for(GenreSortInfo genreSortInfo: genreSortList){
				if(genreSortInfo.getGenreId() == genreInfo.getGenreId()){
					isNew = false;
					break;
				}
			}
			if(isNew){
				genreCustomList.add(genreInfo);
			}
		}
		return genreCustomList.toArray(new GenreInfo[]{});
	}

}
