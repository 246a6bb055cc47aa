/*
 * Checks two pieces of the settings screens under Robolectric. First, SearchGroupAdapter fed two
 * groups lays out one row per group in a real ListView, and only the row of the group passed to
 * setSelectedGroupInfo is activated. Second, a genre order edited in GenreSortProvider and written
 * by GenreCustomStore comes back in a fresh provider built over a longer genre list.
 */
package com.galratix.idol.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.entity.IdolGroupInfo;
import com.galratix.idol.sort.provider.GenreSortProvider;
import com.galratix.idol.store.GenreCustomStore;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

/**
 * The idol-group search list and the genre order of the genre settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchGroupAdapterTest {

	@Test
	public void listShowsGroupsAndMarksTheSelectedOne() {
		Context context = RuntimeEnvironment.getApplication();
		IdolGroupInfo second = group(2, "Group B");
		// The adapter is built over an empty list, and both groups come in through addAll
		// afterwards.
		SearchGroupAdapter adapter = new SearchGroupAdapter(context, Lists.newArrayList(), 10, 0);
		adapter.addAll(new IdolGroupInfo[] {group(1, "Group A"), second});
		adapter.setSelectedGroupInfo(second);

		// A ListView creates its row views only during layout, so it is measured and laid out at a
		// fixed 480 by 800 before the rows are read.
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		assertEquals(2, list.getChildCount());
		assertEquals("Group A", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Group B", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		// Activation is how the selected group shows: Group A's row must not carry it, and Group
		// B's row must.
		assertFalse(list.getChildAt(0).isActivated());
		assertTrue(list.getChildAt(1).isActivated());
	}

	@Test
	public void genreOrderSurvivesANewProvider() {
		final Context context = RuntimeEnvironment.getApplication();
		ICacheDirProvider dirs = new ICacheDirProvider() {
			@Override
			public File getFilesDir() {
				return context.getFilesDir();
			}

			@Override
			public File getCacheDir() {
				return context.getCacheDir();
			}
		};
		GenreInfo[] genres = {genre(1, "Idol"), genre(2, "Voice"), genre(3, "Model")};

		GenreSortProvider provider = new GenreSortProvider(genres, new GenreCustomStore(dirs).fetch());
		// Moving position 2 to position 0 turns the order 1, 2, 3 into 3, 1, 2, so getItem(1) is
		// genre 1, and that genre is unchecked.
		provider.moveItem(2, 0);
		provider.getItem(1).setChecked(false);
		// A new store over the same directories writes the list, so the reload below has to go
		// through the files.
		new GenreCustomStore(dirs).store(provider.getGenreSortList());

		GenreInfo[] later = {genre(1, "Idol"), genre(2, "Voice"), genre(3, "Model"), genre(4, "Actor")};
		// The reopened provider must keep the saved order 3, 1, 2 and the unchecked genre 1, and
		// must append the unknown genre 4 last, checked; isSave is false right after it is built.
		GenreSortProvider reopened = new GenreSortProvider(later, new GenreCustomStore(dirs).fetch());
		assertEquals(4, reopened.getCount());
		assertEquals(3, reopened.getItem(0).getGenreId());
		assertEquals(1, reopened.getItem(1).getGenreId());
		assertFalse(reopened.getItem(1).isChecked());
		assertEquals(2, reopened.getItem(2).getGenreId());
		assertEquals("Actor", reopened.getItem(3).getGenreName());
		assertTrue(reopened.getItem(3).isChecked());
		assertFalse(reopened.isSave());
	}

	/**
	 * Sets only the id and the name on the entity.
	 */
	private static IdolGroupInfo group(int id, String name) {
		IdolGroupInfo info = new IdolGroupInfo();
		info.setGroupId(id);
		info.setGroupName(name);
		return info;
	}

	private static GenreInfo genre(int id, String name) {
		GenreInfo info = new GenreInfo();
		info.setGenreId(id);
		info.setGenreName(name);
		return info;
	}
}
