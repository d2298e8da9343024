// Stand-in for FishBun's album screen (com.sangcomz.fishbun.AlbumActivity), built in code:
// a ListView of the image files (.jpg/.jpeg/.png) found under the external storage directory
// (a few folder levels deep, newest first). Tapping one returns its path (the app picks one picture)
// as a one-item list under Define.INTENT_PATH with RESULT_OK.
package com.sangcomz.fishbun;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sangcomz.fishbun.define.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends Activity {

    static final String EXTRA_ACTION_BAR_COLOR = "com.sangcomz.fishbun.actionBarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "com.sangcomz.fishbun.statusBarColor";

    private static final int MAX_DEPTH = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && intent.hasExtra(EXTRA_ACTION_BAR_COLOR)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(EXTRA_ACTION_BAR_COLOR, 0)));
        }
        if (intent.hasExtra(EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, 0));
        }

        final List<File> images = new ArrayList<>();
        findImages(Environment.getExternalStorageDirectory(), 0, images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getAbsolutePath());
        }

        FrameLayout root = new FrameLayout(this);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("No images");
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add((String) parent.getItemAtPosition(position));
                Intent data = new Intent();
                data.putStringArrayListExtra(Define.INTENT_PATH, picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(root);
        setTitle(paths.size() + " images");
    }

    /**
     * Walks the file system itself, reaching files at most MAX_DEPTH folder levels below external
     * storage and skipping any name that starts with a dot; FishBun lists its images from
     * Android's MediaStore instead.
     */
    private static void findImages(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) {
                if (depth < MAX_DEPTH) findImages(f, depth + 1, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}
