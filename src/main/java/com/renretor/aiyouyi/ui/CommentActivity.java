/*
 * Shows and posts comments for one item, whose kind (type 1 to 4) and id arrive as intent extras.
 * onCreate reads the extras, starts the load request for that kind, creates an empty list and
 * builds the RecyclerView adapter over it; the load response later replaces that list. Tapping the
 * top text box or long-pressing a comment opens the input panel. Confirm then sends the text
 * through one of four post requests chosen by type, with commentID marking the comment being
 * replied to. Every load and post response refreshes the list and commentNumber, and commentNumber
 * is handed back to the caller as the activity result.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.CommentEntity;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.ui.adapter.CommentRecylerAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentActivity extends BaseActivity {
    @Bind(R.id.comment_recylerView)
    RecyclerView recyclerView;
    @Bind(R.id.comment_toolbar)
    Toolbar toolbar;
    @Bind(R.id.back_comment)
    ImageView back;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.rlayout_comment)
    RelativeLayout rlayoutComment;
    /**
     * Backing list for the adapter; it starts as the empty list from testData and is replaced
     * wholesale by the items of each response with retCode 0.
     */
    private List<CommentEntity.ItemsBean> listCommentEntity;
    private CommentRecylerAdapter adapter;
    private CommentEntity.ItemsBean commentEntity;
    /**
     * Item id from the "id" extra, or -1 when the extra is absent; it is sent with every load and
     * post request.
     */
    private int id;
    private int type;//种类显示，策略，或商家，或商品，或最值
    /**
     * Parsed from UserCenter's id string just before each post, then sent back as a string.
     */
    private int userID;
    private int commentID = 0;//是否为回复我的评论,0为不是，非0则该贴id
    /**
     * Size of the last list returned with retCode 0; it stays 0 until then and is the value
     * setresult reports.
     */
    private  int commentNumber=0;
    /**
     * Text of the comment being posted, kept so that onError can put it back in the box after the
     * box was cleared.
     */
    private  String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar is used as soon as super.onCreate returns, so the bound views must already be
        // set by then.
        setSupportActionBar(toolbar);
        // A missing "type" extra gives -1, which matches no case in CommentDataResquse, so no load
        // is started.
        id = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);
        // The load starts before the adapter exists. Its callbacks are posted to the main thread,
        // which is still running onCreate, so they arrive after initView has created the adapter.
        CommentDataResquse();
        // testData must run before initView, because the adapter is built over listCommentEntity
        // and would otherwise receive null.
        testData();
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentRecylerAdapter(this, listCommentEntity);
        recyclerView.setAdapter(adapter);
        // A long press turns the panel into a reply: commentID takes the pressed comment's id and
        // the hint names its author. For example, pressing an item with id 57 makes the next
        // confirm post with commentID 57.
        adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                rlayoutComment.setVisibility(View.VISIBLE);
                commentID=listCommentEntity.get(position).getId();
                etCommentContent.setHint("回复" + listCommentEntity.get(position).getUserName() + ":");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Sets an early result with commentNumber 0, so leaving before any response still returns
        // result code 1 with a count.
        setresult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_comment, R.id.editText, R.id.bt_comment_cancel, R.id.bt_comment_confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_comment:
                finish();
                break;
            // Opening the panel from the top box resets the hint but leaves commentID as it was,
            // so a reply target picked earlier by a long press and not cancelled is still used.
            case R.id.editText:
                etCommentContent.setHint("想说点什么呢");
                rlayoutComment.setVisibility(View.VISIBLE);

                break;
            case R.id.bt_comment_cancel:
                rlayoutComment.setVisibility(View.GONE);
                // Cancelling drops any reply target, so the next post is a plain comment.
                commentID=0;
                break;
            case R.id.bt_comment_confirm:
                rlayoutComment.setVisibility(View.GONE);
                // CommentResquse reads commentID while it builds the request, so resetting it
                // afterwards does not change the post just started.
                CommentResquse();
                commentID=0;
                break;
        }
    }

    /**
     * Picks the load request by type: 1 strategy, 2 vendor, 3 goods, 4 costeffective; any other
     * value loads nothing.
     */
    private void CommentDataResquse() {
        switch (type) {
            case 1:
                strategyCommentDataResquse();
                break;
            case 2:
                vendorCommentDataResquse();
                break;
            case 3:
                GoodsCommentDataResquse();
                break;
            case 4:
                costeffectiveCommentDataResquse();
                break;
        }
    }

    /**
     * Posts the box's text only when a user id and token are present and the text is non-empty;
     * otherwise it shows a toast, sends nothing and leaves the text in the box.
     */
    private void CommentResquse() {
        if (UserCenter.getInstance().getId() == null || TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            Toast.makeText(mActivity, " 请登录！", Toast.LENGTH_SHORT).show();
        } else {
            // parseInt throws NumberFormatException if the stored id is not a decimal integer.
            userID = Integer.parseInt(UserCenter.getInstance().getId());
            content = etCommentContent.getText().toString();
            if(!TextUtils.isEmpty(content)){
                switch (type) {
                    case 1:
                        strategyCommentResquse();
                        break;
                    case 2:
                        vendorCommentResquse();
                        break;
                    case 3:
                        GoodsCommentResquse();
                        break;
                    case 4:
                        costeffectiveCommentResquse();
                        break;
                }
                // The box is cleared as soon as the request starts, before any response arrives,
                // and also when type is outside 1 to 4 and nothing was sent.
                etCommentContent.setText("");
            }else {
                Toast.makeText(mActivity,"评论不能为空！",Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void testData() {
        listCommentEntity = new ArrayList<>();
    }

    /**
     * Each call replaces the previous result, so the caller receives the count from the last call
     * made before the activity finishes.
     */
    private void setresult() {
        Intent intent = new Intent();
        intent.putExtra("commentNumber", commentNumber);
        setResult(1, intent);//1代表评论的结果码
}

    /**
     * Layout resource id that the base class asks for through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * Loads the comments for a strategy item. HttpResultFunc is applied after observeOn, so it
     * runs on the main thread. On error, OptimizeSubscriber shows the message and onCompleted
     * never runs, so the result is not refreshed.
     */
    private void strategyCommentDataResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .strategyCommentData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        // A retCode other than 0 leaves the list and the count unchanged and shows
                        // no message.
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            // For example, a response with 5 items replaces the list, redraws it
                            // and sets commentNumber to 5; onCompleted then reports 5 through
                            // setresult.
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same flow as the strategy load, using the vendor endpoint.
     */
    private void vendorCommentDataResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .vendorCommentData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same flow as the strategy load, using the goods endpoint.
     */
    private void GoodsCommentDataResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .GoodsCommentData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same flow as the strategy load, using the costeffective endpoint.
     */
    private void costeffectiveCommentDataResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .costeffectiveCommentData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Posts content as a strategy comment, or as a reply when commentID is non-zero, together with
     * userID and the item id. The response's items replace the whole list, so the new comment
     * appears only through the list that comes back.
     */
    private void strategyCommentResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .strategyComment(String.valueOf(userID), id, content,commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the post failed: its text goes back in the box, and the error is shown
                        etCommentContent.setText(content);
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            // commentNumber follows the returned list, so after a post it counts
                            // what came back rather than adding one to the previous count.
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same as the strategy post, using the vendor endpoint.
     */
    private void vendorCommentResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .vendorComment(String.valueOf(userID), id, content,commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the post failed: its text goes back in the box, and the error is shown
                        etCommentContent.setText(content);
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same as the strategy post, using the goods endpoint.
     */
    private void GoodsCommentResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .GoodsComment(String.valueOf(userID), id, content,commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the post failed: its text goes back in the box, and the error is shown
                        etCommentContent.setText(content);
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }

    /**
     * Same as the strategy post, using the costeffective endpoint.
     */
    private void costeffectiveCommentResquse() {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .costeffectiveComment(String.valueOf(userID), id, content,commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CommentEntity>())
                .subscribe(new Observer<CommentEntity>() {
                    @Override
                    public void onCompleted() {
                        setresult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the post failed: its text goes back in the box, and the error is shown
                        etCommentContent.setText(content);
                        OptimizeSubscriber.showError(mActivity, e);
                    }

                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        // As in the other callbacks, only a retCode of 0 updates the list and
                        // commentNumber.
                        if (commentEntity.getRetCode() == 0) {
                            listCommentEntity = commentEntity.getItems();
                            adapter.setNewData(listCommentEntity);
                            adapter.notifyDataSetChanged();
                            commentNumber=listCommentEntity.size();
                        }
                    }
                });
    }
}
