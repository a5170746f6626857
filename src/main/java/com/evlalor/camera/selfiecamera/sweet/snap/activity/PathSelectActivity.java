/*
 * Lets the user browse folders under the external storage directory and return one of them as the
 * result. The list shows what listDirectory yields through DirectoryFilter for the directory just
 * entered. Tapping an entry moves into it, while the header row and the back key move to the
 * parent, and neither goes above the storage root. The save action returns currentDir as a file
 * Uri with RESULT_OK and closes the screen.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.io.File;
import java.io.FileFilter;

public class PathSelectActivity extends BaseActionbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private FileFilter fileFilter = new DirectoryFilter(this);
	private FileListAdapter adapter;
	private File currentDir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_path_select);
		initActionbar(R.string.title_path_select);
		
		initViews();
	}
	
	private void initViews() {
		View header = findViewById(R.id.file_select_header);
		header.setOnClickListener(this);
		TextView headerText=((TextView) header.findViewById(R.id.file_select_header_text));
		headerText.setTextColor(getResources().getColor(R.color.color_01b2c3));
		headerText.setText(R.string.directory_go_to_parent_text);
		
		ListView fileList = (ListView) findViewById(R.id.file_list);
		// The list and currentDir both start at the storage root, which is also where navigateUp
		// stops.
		adapter = new FileListAdapter(this, listDirectory(Environment.getExternalStorageDirectory()));
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(this);
	
		currentDir = Environment.getExternalStorageDirectory();
		
	}
	
	/**
	 * Returns null when dir is missing, is not a directory, or listing throws; File.listFiles can
	 * also return null on an I/O error.
	 */
	private File[] listDirectory(File dir) {
		try {
			if (dir.exists() && dir.isDirectory()) {
				return dir.listFiles(fileFilter);
			} else {
				return null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getAdapter() != null) {
			FileListAdapter adapter = (FileListAdapter) parent.getAdapter();
			navigateTo(adapter, adapter.getFile(position));
		}
	}
	
	private void navigateTo(FileListAdapter adapter, File f) {
		adapter.setFiles(listDirectory(f));
		// currentDir follows f even when the listing for f is null.
		this.currentDir = f;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_path_select, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_save) {
			confirmSelection();
		}else if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.file_select_header) {
			navigateUp();
		}
	}
	
	/**
	 * Returns true only when it moved up; onBackPressed uses this to decide whether to leave the
	 * screen.
	 */
	private boolean navigateUp() {
		if (!isRootDirectory(currentDir)) {
			navigateToParent(currentDir);
			return true;
		}
		return false;
	}

	private void navigateToParent(File dir) {
		File parent = dir.getParentFile();
		navigateTo(adapter, parent);
	}
	
	private boolean isRootDirectory(File file) {
		// File.equals compares paths, so only this exact path counts as the root.
		return Environment.getExternalStorageDirectory().equals(file);
	}

	private void confirmSelection() {
		Intent data = new Intent();
		data.setData(Uri.fromFile(currentDir));
		
		setResult(RESULT_OK, data);
		finish();
	}
	@Override
	public void onBackPressed() {
		if (!navigateUp()) {
			super.onBackPressed();
		}
	}

}
