/*
 * Browses the file system starting at the folder named by the CUR_PATH extra and returns one
 * chosen file. show lists a folder into mFiles and the adapter in the same order, so a list
 * position is also an mFiles index. open either descends into a folder or finishes with the file's
 * absolute path under "paths". Back climbs through mCurrent's parents and never goes above mRoot.
 */
package com.nd.android.sdp.module_file_explorer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件浏览: the folders and files under CUR_PATH; a folder opens, a file is the result ("paths").
 * Back goes up until the starting folder.
 */
public class FileExplorerActivity extends CommonBaseCompatActivity {

	public static final String CUR_PATH = "CUR_PATH";

	/**
	 * The starting folder, which is the upper limit for back navigation.
	 */
	private File mRoot;
	/**
	 * The folder on screen; show updates it and onBackPressed reads it.
	 */
	private File mCurrent;
	/**
	 * Kept in step with mAdapter, so item clicks map position to File; both must be rebuilt
	 * together.
	 */
	private final List<File> mFiles = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer_fm_localfile);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// CUR_PATH must be present, since new File(null) throws a NullPointerException.
		mRoot = new File(getIntent().getStringExtra(CUR_PATH));
		ListView listView = (ListView) findViewById(R.id.fm_localfile_lv);
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(mFiles.get(position));
			}
		});
		show(mRoot);
	}

	void open(File file) {
		if (file.isDirectory()) {
			show(file);
		} else {
			ArrayList<String> paths = new ArrayList<>();
			paths.add(file.getAbsolutePath());
			// Always a one-item list, which keeps the result in a list-shaped "paths" extra.
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
			finish();
		}
	}

	/**
	 * Folders first, then files, each by name; hidden ones are left out.
	 */
	private void show(File dir) {
		mCurrent = dir;
		getSupportActionBar().setTitle(dir.getAbsolutePath());
		mFiles.clear();
		// listFiles returns null for an unreadable folder; that case shows an empty list instead
		// of failing.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.isHidden()) {
					mFiles.add(file);
				}
			}
		}
		// Folders sort before files, then names compare case-insensitively, so [b.txt, A, c] gives
		// A/, c/, b.txt when A and c are folders.
		Collections.sort(mFiles, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
				: a.getName().compareToIgnoreCase(b.getName()));
		mAdapter.clear();
		for (File file : mFiles) {
			mAdapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
	}

	@Override
	public void onBackPressed() {
		File parent = mCurrent.getParentFile();
		// Back leaves the activity at the starting folder, and also at a file system root, where
		// getParentFile is null.
		if (mCurrent.equals(mRoot) || parent == null) {
			super.onBackPressed();
		} else {
			show(parent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up finishes without setting a result, so the caller sees a cancel.
			finish();
		}
		return true;
	}
}
