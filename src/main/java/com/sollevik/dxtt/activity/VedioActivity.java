/*
 * Builds a title and video layout in code, fetches the item of the "id" extra from the selarticle
 * endpoint, then shows the first returned item's title and starts its video. Errors only show a
 * toast; the screen stays open.
 */
package com.sollevik.dxtt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.bean.Categorya;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;

import org.apache.http.Header;

/**
 * Fetches the item of its "id" extra and plays the item's video.
 */
public class VedioActivity extends BaseActivity {

    /**
     * One client per screen, used for the single fetch in onCreate.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private TextView titleView;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        layout.addView(titleView);
        // Height 0 with weight 1 lets the video fill all the height the title leaves.
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // The views must exist before this call, because the response handler writes into them.
        getVedio(getIntent().getStringExtra("id"));
    }

    protected void getVedio(String id) {
        // A GET to selarticle with the single parameter "id".
        asyncHttpClient.get(HttpConstants.selarticle, HttpConstants.selid(id), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // Only a body that JsonValidator accepts is handed to Gson.
                if (!new JsonValidator().validate(result)) {
                    Toast.makeText(VedioActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                // The server's result code, compared as a string, decides success; a null code
                // counts as failure.
                if ("200".equals(bean.getResultcode())) {
                    // Only the first item of the returned list is used; any others are ignored.
                    Categorya item = bean.getResultvalue().getCategorya().get(0);
                    titleView.setText(item.getTitle());
                    // The video URL is parsed as given, and playback starts at once; the media
                    // controller gives the user pause and seek.
                    videoView.setVideoURI(Uri.parse(item.getVideourl()));
                    videoView.start();
                } else {
                    Toast.makeText(VedioActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs when the request itself fails, such as an HTTP error status or no
                // connection.
                Toast.makeText(VedioActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
