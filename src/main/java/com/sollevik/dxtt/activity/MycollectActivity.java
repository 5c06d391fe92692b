/*
 * Reuses the main list layout to load the logged-in user's collection once and shows it through
 * HomeAskRecyclerViewAdapter. A tap passes that article's fields to DetailActivity as text extras.
 */
package com.sollevik.dxtt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.adapter.HomeAskRecyclerViewAdapter;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.application.MyApplication;
import com.sollevik.dxtt.bean.Categorya;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;

import org.apache.http.Header;

/**
 * The logged-in user's collected articles; a click opens the article.
 */
public class MycollectActivity extends BaseActivity implements HomeAskRecyclerViewAdapter.OnItemClickListener {

    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private HomeAskRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frag_main supplies both the swipe layout and the recycler view.
        setContentView(R.layout.frag_main);
        // Pull-to-refresh is switched off because the list is loaded only once, in onCreate.
        findViewById(R.id.id_swiperefreshlayout).setEnabled(false);
        RecyclerView recyclerView = findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeAskRecyclerViewAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The request uses the id of the user held in MyApplication's stored login.
        getCollect(((MyApplication) getApplication()).getLoginInfo().getId());
    }

    protected void getCollect(String userid) {
        // A GET to the mycollect endpoint with the single parameter "userid".
        asyncHttpClient.get(HttpConstants.mycollect, HttpConstants.mycollect(userid), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                if (!new JsonValidator().validate(result)) {
                    Toast.makeText(MycollectActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData bean = GsonUtil.fromJson(result, ResponseData.class);
                if ("200".equals(bean.getResultcode())) {
                    // addData appends to the rows already shown and notifies only the inserted
                    // range.
                    adapter.addData(bean.getResultvalue().getCategorya());
                } else {
                    Toast.makeText(MycollectActivity.this, bean.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(MycollectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the holder's adapter position at click time, so it indexes the
        // adapter's current list.
        Categorya cat = adapter.getItem(position);
        Intent intent = new Intent(this, DetailActivity.class);
        // Concatenating with "" turns each value into text, so a null field arrives as the word
        // "null".
        intent.putExtra("id", "" + cat.getId());
        intent.putExtra("title", "" + cat.getTitle());
        intent.putExtra("desc", "" + cat.getDescribe());
        intent.putExtra("photo", "" + cat.getImg());
        // "KEY" is passed without conversion; BaseActivity uses it as the title only when it is
        // not null.
        intent.putExtra("KEY", cat.getTitlename());
        startActivity(intent);
    }

    /**
     * Long presses are reported by the adapter but do nothing on this screen.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
