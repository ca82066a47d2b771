package com.ys.resemble.ui.channelcontent;

import com.ys.resemble.ui.homecontent.more.VideoMoreListActivity;

/**
 * A special topic's page (extra "id", the topic id): its videos under the topic's name.
 */
public class SpecialDetailNewActivity extends VideoMoreListActivity {
}
