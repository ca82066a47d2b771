// Stand-in for the yjPlay player library's DataSourceListener: supplies the data source factory the player loads through.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceListener {
    DataSource.Factory getDataSourceFactory();
}
