/*
 * Lists the finished episodes of one video by name, from the "entityList" extra. A tap opens
 * DownloadVideoPlayActivity for that episode.
 */
package com.ys.resemble.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ys.resemble.entity.table.VideoDownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished episodes of one video (extra "entityList"); a tap plays the episode's file.
 */
public class DownloadCompleteSecondActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because the loop reads it without a null check. Row positions
        // match this list's order, which lets a tap index straight into it.
        List<VideoDownloadEntity> entities = (List<VideoDownloadEntity>) getIntent().getSerializableExtra("entityList");
        List<String> names = new ArrayList<>();
        for (VideoDownloadEntity entity : entities) {
            names.add(entity.getComplete_name());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The whole entity is passed on, so the player can read both its name and its stream id.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, DownloadVideoPlayActivity.class).putExtra("videoDownloadEntry", entities.get(position))));
        setContentView(listView);
    }
}
