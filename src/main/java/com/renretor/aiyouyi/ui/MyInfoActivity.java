/*
 * Shows the signed-in user's avatar, name and mobile, and lets the user change each one, change
 * the password or sign out. A new avatar comes from a popup offering camera or gallery, then a
 * crop request; onActivityResult passes the cropped bitmap to setPicToViewRequest, which saves it
 * to a temp file and uploads it with the mobile number. The URL the server returns is stored in
 * UserCenter and loaded into the avatar view. The three request codes chain these steps, and
 * leaving by the back arrow or the back key sets result code 1 with refresh false.
 */
package com.renretor.aiyouyi.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiException;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.SetPhoEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.ui.base.SelectPhoPopupWindow;
import com.renretor.aiyouyi.util.FileUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInfoActivity extends BaseActivity {

    @Bind(R.id.layout_info_alter_pho)
    RelativeLayout layout_pho;

    @Bind(R.id.image_info_pho)
    CircleImageView imageView_pho;

    @Bind(R.id.layout_info_alter_name)
    LinearLayout layout_name;

    @Bind(R.id.text_info_name)
    TextView textView_name;

    @Bind(R.id.layout_info_alter_tel)
    LinearLayout layout_tel;

    @Bind(R.id.text_alter_tel)
    TextView textView_tel;

    @Bind(R.id.text_alter_password)
    TextView textView_password;

    @Bind(R.id.text_alter_dropout)
    TextView textView_dropout;

    @Bind(R.id.toolbar_myinfo)
    Toolbar toolbar;

    @Bind(R.id.back_my_info)
    ImageView back;

    /**
     * These codes tell onActivityResult which of the three started activities returned; they only
     * need to differ from each other.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * The camera writes its photo to this file in the external storage root, and onActivityResult
     * reads it back from the same path.
     */
    private final String IMAGE_FILE_NAME = "header_icon.jpg";
    /**
     * Holds the compressed crop while it is uploaded; only a successful upload deletes it.
     */
    private final String CROPPED_TEMP_NAME = "cropped_temp.jpg";

    /**
     * Reused as the result data on both exit paths, the back arrow and the back key.
     */
    private Intent intent;
    /**
     * Window attributes captured once in onCreate; alpha drops to 0.4 while the photo popup is
     * open and is written back to 1 when it closes.
     */
    WindowManager.LayoutParams lp;
    private SelectPhoPopupWindow mPopWindow;
    private boolean isVisible = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields, so it must come before setSupportActionBar(toolbar), which would
        // otherwise receive null.
        ButterKnife.bind(this);
        intent = new Intent();
        setSupportActionBar(toolbar);
        lp = getWindow().getAttributes();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so values changed in the name or mobile screens show here when the
        // user comes back.
        initView();
    }

    private void initView() {
        // With a null token nothing is filled in and the views keep their layout defaults.
        if (UserCenter.getInstance().getToken() != null) {

            // A null photo shows the ic_nologin drawable; otherwise Glide loads the stored photo
            // into the circular view.
            if (UserCenter.getInstance().getPhoto() != null) {
                Glide.with(mActivity).load(UserCenter.getInstance().getPhoto())
                        .into(imageView_pho);

            } else {
                imageView_pho.setImageResource(R.drawable.ic_nologin);
            }
            textView_name.setText(UserCenter.getInstance().getName());
            textView_tel.setText(UserCenter.getInstance().getMobile());

        }

    }

    @OnClick({R.id.back_my_info, R.id.layout_info_alter_pho, R.id.layout_info_alter_name, R.id.layout_info_alter_tel, R.id.text_alter_password, R.id.text_alter_dropout})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_my_info:
                intent.putExtra("refresh", false);
                setResult(1, intent);
                finish();
                break;
            case R.id.layout_info_alter_pho:

                // Dims the window behind the popup; the dismiss listener restores alpha 1 however
                // the popup closes.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                mPopWindow = new SelectPhoPopupWindow(mActivity, itemsOnClick);
                mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                });

                // The dropout view only supplies the window the popup attaches to; the popup
                // itself sits at the bottom, centred horizontally.
                mPopWindow.showAtLocation(findViewById(R.id.text_alter_dropout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                isVisible = true;
                break;
            case R.id.layout_info_alter_name:
                // The name, mobile and password screens are started without a result; initView in
                // onStart picks up their changes.
                Intent intentName = new Intent(this, AlterNameActivity.class);
                startActivity(intentName);
                break;

            case R.id.layout_info_alter_tel:
                Intent intentTel = new Intent(this, AlterTelActivity.class);
                startActivity(intentTel);
                break;
            case R.id.text_alter_password:
                Intent intentPass = new Intent(this, AlterPassActivity.class);
                startActivity(intentPass);
                break;
            case R.id.text_alter_dropout:
                showDialog();
                break;
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is closed and the window undimmed before any action, so the camera or gallery
        // never opens over a dimmed window.
        public void onClick(View v) {
            mPopWindow.dismiss();
            lp.alpha = 1;
            getWindow().setAttributes(lp);
            isVisible = false;
            switch (v.getId()) {
                case R.id.choose_pho_takePho:
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to external storage, so capture needs it mounted;
                    // otherwise a toast is shown and nothing starts.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        // Without CAMERA permission this branch requests it with code 1 and does
                        // not start the capture, so the user has to tap again after granting.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            startActivityForResult(cameraIntent, CODE_CAMERA_REQUEST);
                        }
                    } else {
                        Toast.makeText(MyInfoActivity.this, "内存不足", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.choose_pho_album:
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A cancelled pick returns null data, so data.getData() throws, the exception is
            // printed, and no crop starts.
            case CODE_GALLERY_REQUEST:
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CODE_CAMERA_REQUEST:
                // With EXTRA_OUTPUT set the capture returns its image in this file, so it is read
                // from the same path; a cancelled capture left none.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Same location as the EXTRA_OUTPUT file given to the camera, so the captured
                // photo goes on to the crop.
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case CODE_RESULT_REQUEST:
                // A cancelled crop returns null data and nothing is saved or uploaded.
                if (data != null)
                    setPicToViewRequest(data);

                break;
            default:
                break;
        }
        // Runs after the switch for every request code, so the base class still receives each
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void startPhotoZoom(Uri uri) {
        // This local intent shadows the field of the same name, so the result intent used on exit
        // is untouched. The 1:1 aspect and 100×100 output turn any picture, say 800×600, into a
        // 100×100 square, and return-data true puts that bitmap in the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToViewRequest(Intent picData) {
        // A crop result without extras, or whose picture can't be saved, is ignored and nothing
        // is uploaded.
        Bundle extras = picData.getExtras();
        if (extras != null) {
            // If "data" is missing, photo is null; compress then throws inside saveCroppedImage,
            // which returns null, so the method returns below.
            final Bitmap photo = extras.getParcelable("data");

            //save to file
            final File file = saveCroppedImage(photo);
            if (file == null) {
                return;
            }

            //upload to server
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Both the image and the mobile number are sent as multipart/form-data parts, with the
            // mobile taken from UserCenter.
            RequestBody requestMobile = RequestBody.create(MediaType.parse("multipart/form-data"), UserCenter.getInstance().getMobile());
            ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
            Observable<SetPhoEntity> observable = apiInterface.uploadAvatar(requestMobile, requestFile);
            // The request runs on an io thread and the callbacks on the main thread, since they
            // show toasts and set the image view; map comes after observeOn, so HttpResultFunc
            // also runs on the main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpResultFunc<SetPhoEntity>())
                    .subscribe(new Observer<SetPhoEntity>() {
                        @Override
                        public void onCompleted() {
                            // Runs after onNext; it confirms success, broadcasts a user-state
                            // update and deletes the temp file. On error the file is left in
                            // place.
                            Toast.makeText(mActivity, "设置成功", Toast.LENGTH_SHORT).show();
                            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.USER_STATE_UPDATE, -1, -1);
                            deleteTempImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An ApiException shows its own message, a timeout or refused
                            // connection shows the same network-down text, and anything else is
                            // shown with an "error:" prefix.
                            if (e instanceof ApiException) {
                                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (e instanceof SocketTimeoutException) {
                                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                            } else if (e instanceof ConnectException) {
                                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNext(SetPhoEntity setPhoEntity) {
                            // The returned URL is stored before it is loaded, so UserCenter and
                            // the view show the same photo.
                            UserCenter.getInstance().setPhoto(setPhoEntity.getPhoto());
                            Glide.with(mActivity).load(UserCenter.getInstance().getPhoto())
                                    .into(imageView_pho);

                        }
                    });

        }
    }

    private File saveCroppedImage(Bitmap bmp) {
        File file = null;
        try {
            // If createFile returns null, control falls through to the final return null.
            file = FileUtil.createFile(Environment.getExternalStorageDirectory().toString(), CROPPED_TEMP_NAME);
            if (file != null) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Writes the bitmap as a JPEG at quality 60; try-with-resources closes the
                    // stream even when writing fails, and any exception makes the method return
                    // null.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                }
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void deleteTempImage(File file) {
        if (file.exists()) {
            // The result of delete is ignored; a file that fails to delete stays on disk.
            file.delete();
        }
    }


    private void showDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_drop_out, null);
        final Dialog dialog = new AlertDialog.Builder(mActivity).create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // AlertDialog's own content.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        Button btn_sure = (Button) layout.findViewById(R.id.drop_out_btn_sure);
        Button btn_quit = (Button) layout.findViewById(R.id.drop_out_btn_quit);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out sets all five stored fields to empty strings, broadcasts LOGIN_OUT,
                // then closes the dialog and finishes the activity without setting a result,
                // unlike the back paths.
                UserCenter.getInstance().setToken("");
                UserCenter.getInstance().setMobile("");
                UserCenter.getInstance().setName("");
                UserCenter.getInstance().setPhoto("");
                UserCenter.getInstance().setId("");

                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.LOGIN_OUT, -1, -1);
                dialog.dismiss();
                finish();
            }
        });

        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is handled here; it gives the same result as the
        // back arrow and returns true so the event goes no further. All other keys go to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            intent.putExtra("refresh", false);
            setResult(1, intent);
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


}
