/*
 * List adapter that shows a file array by name, one row per file, using the
 * base_recycler_view_item layout. setFiles swaps the array and refreshes the list.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.io.File;

class FileListAdapter extends BaseAdapter {
    private File[] files;
    private LayoutInflater inflater;

    public Object getItem(int i) {
        return getFile(i);
    }

    public FileListAdapter(Context context, File[] files) {
        this.files = files;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null array counts as empty, so the list shows no rows.
        return this.files == null ? 0 : this.files.length;
    }

    public File getFile(int i) {
        return this.files == null ? null : this.files[i];
    }

    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps its view, and only the title text is rewritten.
        if (view == null) {
            view = this.inflater.inflate(R.layout.base_recycler_view_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(getFile(i).getName());
        return view;
    }

    public void setFiles(File[] files) {
        this.files = files;
        // The array reference is kept as passed, and the list is refreshed right after the swap.
        notifyDataSetChanged();
    }
}
