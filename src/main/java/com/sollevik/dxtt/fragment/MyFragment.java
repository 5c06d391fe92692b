/*
 * Shows one paged list of items in a RecyclerView with pull-to-refresh, and opens a detail or
 * video screen when an item is tapped. The fragment arguments decide everything. Flag "2" selects
 * ProfessorRecyclerViewAdapter2 and the categoryd list in responses, and any other flag selects
 * HomeAskRecyclerViewAdapter and the categorya list. titlenumber and flag together pick the
 * request URL. onActivityCreated wires up the adapter and then asks for page 1; each refresh asks
 * for the next page, and the response handler hands the results to whichever adapter flag chose.
 */
package com.sollevik.dxtt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollevik.dxtt.R;
import com.sollevik.dxtt.activity.DetailActivity;
import com.sollevik.dxtt.activity.VedioActivity;
import com.sollevik.dxtt.adapter.HomeAskRecyclerViewAdapter;
import com.sollevik.dxtt.adapter.ProfessorRecyclerViewAdapter2;
import com.sollevik.dxtt.app.constans.HttpConstants;
import com.sollevik.dxtt.bean.Categorya;
import com.sollevik.dxtt.bean.Categoryd;
import com.sollevik.dxtt.bean.ResponseData;
import com.sollevik.dxtt.util.GsonUtil;
import com.sollevik.dxtt.util.JsonValidator;
import com.sollevik.dxtt.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyFragment extends Fragment implements HomeAskRecyclerViewAdapter.OnItemClickListener, ProfessorRecyclerViewAdapter2.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private SwipeRefreshLayout mSryt;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /*垂直显示*/
    private static final String VERTICAL_LIST = "0";

    private HomeAskRecyclerViewAdapter mRecyclerViewAdapter;
    ProfessorRecyclerViewAdapter2 mRecyclerViewAdapterd;
    private String flag;
    String title;
    int titlenumber;
    /**
     * Page counter sent with every request; it starts at 1 and is only ever increased, by
     * onRefresh.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * One client per fragment instance, shared by all the requests it makes.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    ArrayList<Categorya> categorya;
    ArrayList<Categoryd> categoryd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.frag_main, container, false);

        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSryt = mView.findViewById(R.id.id_swiperefreshlayout);
        mRecyclerView = mView.findViewById(R.id.id_recyclerview);



        //获取标签类型
        flag = (String) getArguments().get("flag");
        //获取参数标题
        title = (String) getArguments().get("title");
        // The arguments must carry flag, title and titlenumber; titlenumber is unboxed from an
        // Integer, so a missing entry throws NullPointerException here, as does a null flag later
        // at equals.
        titlenumber = (int) getArguments().get("titlenumber");
        //配置RecyclerView
        configRecyclerView();
        // The adapter must exist before the first request, because the response handler adds data
        // to it. Endpoint choice: titlenumber 0 uses OnlyColumn whatever the flag is; otherwise
        // flag "2" uses categoryd and anything else uses articlec.
        if (titlenumber == 0) {
            getAllStatusList(HttpConstants.OnlyColumn, title, pageNo, pageSize);
        } else {
            if (flag.equals("2")) {
                getAllStatusList(HttpConstants.categoryd, title, pageNo, pageSize);
            } else {
                getAllStatusList(HttpConstants.articlec, title, pageNo, pageSize);
            }
        }
        //设置下拉刷新圆圈的颜色
        mSryt.setColorSchemeResources(R.color.title_color, R.color.title_color_after);
        //　设置下拉刷新监听
        mSryt.setOnRefreshListener(this);

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 加载数据或者网络请求
        new Handler().postDelayed(new Runnable() {
            // Runs one second after the pull, on the thread whose Looper the Handler was created
            // on.
            @Override
            public void run() {
                // 结束刷新
                mSryt.setRefreshing(false);
                // Moves on to the next page, so the first pull after the initial load asks for
                // page 2 and the next for page 3; the new rows are handed to addData in onSuccess
                // rather than replacing the list here.
                pageNo++;
                if (titlenumber == 0) {
                    getAllStatusList(HttpConstants.OnlyColumn, title, pageNo, pageSize);
                } else {
                    if (flag.equals("2")) {
                        getAllStatusList(HttpConstants.categoryd, title, pageNo, pageSize);
                        // Called right after the request starts, before its answer arrives; the
                        // new rows are added later in onSuccess.
                        mRecyclerViewAdapterd.notifyDataSetChanged();
                    } else {
                        getAllStatusList(HttpConstants.articlec, title, pageNo, pageSize);
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    }

                }


            }
        }, 1000);


    }


    /**
     * Only flag picks the adapter, and only one of the two adapter fields is set while the other
     * stays null, so every later use checks flag in the same way.
     */
    private void configRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        if (flag.equals("2")) {
            //专家列表
            mRecyclerViewAdapterd = new ProfessorRecyclerViewAdapter2(getActivity());
            mRecyclerViewAdapterd.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mRecyclerViewAdapterd);
        } else {
            //普通及视频
            mRecyclerViewAdapter = new HomeAskRecyclerViewAdapter(getActivity());
            mRecyclerViewAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
        }


        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row is read from the same adapter that configRecyclerView installed for this
        // flag.
        if (flag.equals("2")) {
            Categoryd cat = mRecyclerViewAdapterd.getItem(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), DetailActivity.class);
            // Concatenating with "" turns each value into a String, so a null field arrives in
            // DetailActivity as the text "null".
            intent.putExtra("id", "" + cat.getId());
            intent.putExtra("title", "" + cat.getTitle());
            intent.putExtra("desc", "" + cat.getDescribe());
            intent.putExtra("photo", "" + cat.getImg());
            intent.putExtra("KEY", title);
            startActivity(intent);
        } else {

            Categorya cat = mRecyclerViewAdapter.getItem(position);
            // A row with a video URL opens VedioActivity; a row without one opens DetailActivity,
            // just as the flag "2" branch does.
            if (!StringUtil.isEmpty(cat.getVideourl())) {
                Intent intent = new Intent(getActivity(), VedioActivity.class);
                Bundle bundle = new Bundle();
                // A null sort is handled like any sort other than "2": KEY is the row's titlename
                // when titlenumber is 0, and this fragment's title otherwise.
                if (cat.getSort() == null) {
                    if (titlenumber == 0) {
                        bundle.putString("KEY", cat.getTitlename());
                        bundle.putString("id", "" + cat.getId());
                    } else {
                        bundle.putString("KEY", title);
                        bundle.putString("id", "" + cat.getId());
                    }
                } else {
                    if (cat.getSort().equals("2")) {
                        // For sort "2", KEY and KEYID go straight into the intent while id goes
                        // into the bundle; putExtras below merges both sets of extras.
                        bundle.putString("id", "" + cat.getId());
                        intent.putExtra("KEY", "专家视频");
                        intent.putExtra("KEYID", cat.getSid());
                    } else {
                        if (titlenumber == 0) {
                            bundle.putString("KEY", cat.getTitlename());
                            bundle.putString("id", "" + cat.getId());
                        } else {
                            bundle.putString("KEY", title);
                            bundle.putString("id", "" + cat.getId());
                        }
                    }
                }

                intent.putExtras(bundle);
                startActivity(intent);
                // Must follow startActivity so the slide-in animations apply to that transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DetailActivity.class);
                intent.putExtra("id", "" + cat.getId());
                intent.putExtra("title", "" + cat.getTitle());
                intent.putExtra("desc", "" + cat.getDescribe());
                intent.putExtra("photo", "" + cat.getImg());
                intent.putExtra("KEY", title);
                startActivity(intent);

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /**
     * @param pageno 页码
     */
    protected void getAllStatusList(String url, String who, final int pageno, final int pageSize) {
        // The page number and page size are sent as strings through HttpConstants.sortsel,
        // together with who, which every caller passes as the title.
        asyncHttpClient.get(url, HttpConstants.sortsel(who, pageno + "", pageSize + ""), new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Detached before the answer arrived: nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                // Decodes the bytes with the platform default charset, then checks the text with
                // JsonValidator before Gson parses it into ResponseData.
                String strResult = new String(responseBody);
                if (new JsonValidator().validate(strResult)) {
                    ResponseData body = GsonUtil.fromJson(strResult, ResponseData.class);
                    final String code = body.getResultcode();
                    // The result code is compared as the string "200"; any other code shows
                    // resultmsg in a toast instead of adding rows.
                    if(code.equals("200")){
                        if (flag.equals("2")) {
                            categoryd = body.getResultvalue().getCategoryd();
                            // A null or empty list adds nothing, and the rows already shown stay
                            // in place.
                            if (categoryd != null && categoryd.size() > 0) {
                                mRecyclerViewAdapterd.addData(categoryd);
                            }
                        } else {
                            categorya = body.getResultvalue().getCategorya();
                            if (categorya != null && categorya.size() > 0) {
                                mRecyclerViewAdapter.addData(categorya);
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(), "" + body.getResultmsg().toString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Same guard as in onSuccess, because a toast needs the activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
