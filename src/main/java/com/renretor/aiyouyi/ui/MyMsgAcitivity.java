/*
 * Shows the signed-in user's message list and lets a message be opened or deleted. onCreate fires
 * the list request, then creates an empty backing list and builds the RecyclerView adapter over
 * it. The response arrives later on the main thread and swaps the data in. Tapping a row opens the
 * detail screen for that message's id. A long press asks for confirmation, then repeats the same
 * request with status 1 and the message id, and its response replaces the list again.
 */
package com.renretor.aiyouyi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.MessageEntity;
import com.renretor.aiyouyi.decoration.SpacesItemDecoration;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.adapter.MessageAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.CatchUtil;
import com.renretor.aiyouyi.util.JSONUtils;
import com.renretor.aiyouyi.util.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 简述:我的消息界面。
 */
public class MyMsgAcitivity extends BaseActivity {

    @Bind(R.id.toolbar_my_msg)
    Toolbar toolbar;

    @Bind(R.id.recyler_my_msg)
    RecyclerView recyclerView;
    private MessageEntity.ItemsBean messageEntity;
    private int userID;
    /**
     * Mirrors what the adapter shows; the click handlers index into it by row position, so it must
     * be replaced together with the adapter data.
     */
    private List<MessageEntity.ItemsBean> messageEntityList;
    private MessageAdapter messageAdapter;
    @Bind(R.id.back_my_msg)
    ImageView btn_back;
    private View emptyView;
    private TextView emptyMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Runs before initView even though the callback touches messageAdapter: the result is
        // observed on the main thread, so it cannot be delivered until onCreate has returned and
        // the adapter exists.
        MessageResquse(0,"0");
        testData();
        initView();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_my_msg;
    }
    private void initView(){
        // Inflated without a parent because the adapter takes it as its empty view and shows it
        // while the list has no rows.
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.view_msg_empty, null);
        emptyMsg =(TextView)emptyView.findViewById(R.id.tv_empty);
        emptyMsg.setText("亲！暂无消息。");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One dp is converted to pixels, so the row gap has the same physical size on any screen
        // density.
        SpacesItemDecoration decoration = new SpacesItemDecoration((int) TDevice.dpToPixel(1), true, false);
        recyclerView.addItemDecoration(decoration);
        messageAdapter = new MessageAdapter(this,messageEntityList);
        messageAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity,MessageDetailActivity.class);
                intent.putExtra("id",messageEntityList.get(position).getId());
                startActivity(intent);
            }
        });
        messageAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                DeleteMessage(String.valueOf(messageEntityList.get(position).getId()));
                // consumed, so lifting the finger opens no message behind the dialog
                return true;
            }
        });
    }
    private void testData(){
        messageEntityList = new ArrayList<>();
    }

    @OnClick(R.id.back_my_msg)
    public void onClick(View view) {
      finish();
    }
    /**
     * 消息界面请求
     * @param status
     * @param id
     */
    private void MessageResquse(int status,String id){
        // A stored user id counts only when a token is also present; otherwise 0 is sent. The id
        // string must be numeric, or parseInt throws NumberFormatException.
        if(UserCenter.getInstance().getId()!=null&&!TextUtils.isEmpty(UserCenter.getInstance().getToken())){
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        }else{
            userID=0;
        }
        // One endpoint serves listing and deleting: status 0 with id "0" loads the list, and
        // status 1 with a message id is sent after the delete dialog is confirmed.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .centralMessage(userID,status,id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<MessageEntity>())
                .subscribe(new OptimizeSubscriber(new SubscriberOnNextListener<MessageEntity>() {
                               @Override
                               public void onNext(MessageEntity messageEntity1) {
                                   // Any other retCode leaves the current list and adapter
                                   // unchanged.
                                   if(messageEntity1.getRetCode()==0){
                                       messageEntityList = messageEntity1.getItems();
                                       // The new list is serialized to JSON, logged and handed to
                                       // CatchUtil.CatchMessage before the adapter is refreshed.
                                       String msgCatch= JSONUtils.toJson(messageEntityList,false);
                                       Log.i("devtag",msgCatch);
                                       CatchUtil.CatchMessage(msgCatch);
                                       messageAdapter.setNewData(messageEntity1.getItems());
                                       messageAdapter.notifyDataSetChanged();
                                   }
                               }
                           }, mActivity));
    }
    /**
     * 长按删除信息
     */
    private void DeleteMessage(final String id){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("清除该条消息");
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setPositiveButton("删除！",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No negative button is set, so cancelling the dialog sends nothing.
                        MessageResquse(1,id);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
