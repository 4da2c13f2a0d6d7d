/*
 * Runs a full-screen capture screen that takes one JPEG and hands it back to the caller. The
 * screen shows a live preview on a SurfaceView, takes a single picture, and lets the user retake
 * it or confirm it. On confirm the picture is written to external storage and its path is returned
 * as the activity result. The camera handle, backCamera, photoTaken and pictureData are shared by
 * the click and key handlers, the picture callback and the surface callbacks. A photo flows from
 * takePicture, to the callback that stores the bytes, to the enter button that saves them.
 * Destroying the surface releases the camera, and surfaceChanged reopens and reconfigures it.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraActivity extends BaseActicity implements SurfaceHolder.Callback, View.OnClickListener{
    @Bind(R.id.camera_surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.camera_txt_enter)
    TextView txtEnter;
    @Bind(R.id.camera_img_takepicture)
    ImageView imgTakepicture;
    @Bind(R.id.camera_txt_cancel)
    TextView txtCancel;
    @Bind(R.id.camera_img_style)
    ImageView imgStyle;
    @Bind(R.id.camera_img_cameraTrans)
    ImageView imgCameraTrans;

    private Intent launchIntent;
    /**
     * Relative to the external storage root; saveImage appends it to that directory both for the
     * folder it writes to and for the path it returns.
     */
    private String savePath = "/kkAltevia/";

    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Capture state. 0 means previewing and ready to shoot; 1 means a capture was requested or a
     * picture is held.
     */
    private int photoTaken = 0;
    private Camera.Parameters cameraParams = null;
    /**
     * Filled by PictureTakenCallback with the JPEG under the key "bytes" and read back by the
     * enter button.
     */
    private Bundle pictureData = null;
    /**
     * Says which facing is open; it selects the rotation formula, whether continuous focus is set,
     * and which facing switchCamera looks for next.
     */
    private boolean backCamera = true;//后置摄像头

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_layout);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        launchIntent = getIntent();
        holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        // Surface lifecycle events come back to surfaceChanged and surfaceDestroyed, which reopen
        // and release the camera.
        holder.addCallback(this);
        showStyleImage(launchIntent);
        // Confirm stays hidden until a picture has been taken; the capture callback shows it.
        txtEnter.setVisibility(View.INVISIBLE);

        // Opens the camera early when the device reports one. If the surface is not ready yet,
        // surfaceChanged calls configureCamera again once it is.
        if (hasCamera(this) && camera == null) {
            camera = openCamera();
            if (holder!=null){
                configureCamera(camera, holder);
            }
        }
        txtCancel.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtEnter.setOnClickListener(this);
        imgTakepicture.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        imgCameraTrans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_img_cameraTrans:
                switchCamera(holder);
                break;
            case R.id.camera_img_takepicture:
                // Setting photoTaken right after takePicture blocks a second capture before the
                // callback runs.
                if (photoTaken == 0 && camera != null) {
                    camera.takePicture(null, null, new PictureTakenCallback());
                    photoTaken = 1;
                }
                break;
            case R.id.camera_txt_enter:
                if (photoTaken == 1){
                    Bundle bundle = pictureData;
                    if (bundle != null) {
                        // Permission is checked against the fixed package name. If storage is not
                        // mounted, the tap does nothing and the screen stays open.
                        boolean isPermissionGrantedPhoto = (getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.altevia.huanle") == PackageManager.PERMISSION_GRANTED);
                        if (isPermissionGrantedPhoto){
                            try {
                                if (isSdCardMounted())
                                    saveImage(bundle.getByteArray("bytes"));
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "照片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            ToastUtils.showDialog(this, "无法读写所拍照片，请检查是否给还乐开启了相关权限",finishListener, null, "确定", null);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "bundle null", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.camera_txt_cancel:
                imgStyle.setVisibility(View.VISIBLE);
                imgTakepicture.setVisibility(View.VISIBLE);
                // With a picture held, this acts as retake: it restarts the preview and reapplies
                // rotation and focus. With no picture, it closes the screen.
                if (photoTaken == 1) {
                    if (camera != null) {
                        photoTaken = 0;
                        camera.startPreview();
                        camera.cancelAutoFocus();

                        //reset camera params
                        cameraParams = camera.getParameters();
                        // Back camera: rotation 0 gives 90. Front camera: the mirrored value is
                        // used, so 90 gives (360-90)%360 = 270, and 0 gives 360%360 = 0.
                        cameraParams.setRotation(backCamera ? getDisplayRotation(CameraActivity.this) : (360 - getDisplayRotation(CameraActivity.this)) % 360);
                        if(backCamera){
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                        camera.setParameters(cameraParams);

                        txtEnter.setVisibility(View.INVISIBLE);
                        txtCancel.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    finish();
                }
                break;
        }
    }

    /**
     * Applies rotation, the largest picture size and, for the back camera, continuous focus, then
     * attaches the surface and starts the preview. A null camera shows a dialog whose button
     * finishes the activity.
     */
    private void configureCamera(Camera camera, SurfaceHolder holder){
        try {
            if (camera != null) {

                //try to reset camera parameters
                cameraParams = camera.getParameters();
                cameraParams.setRotation(backCamera ? getDisplayRotation(CameraActivity.this) : (360 - getDisplayRotation(CameraActivity.this)) % 360);
                // The size list is scanned twice, once for the width and once for the height; both
                // calls return the same element.
                cameraParams.setPictureSize(getOptimalPictureSize(cameraParams.getSupportedPictureSizes()).width, getOptimalPictureSize(cameraParams.getSupportedPictureSizes()).height);

                if(backCamera){
                    cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(cameraParams);

                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getDisplayRotation(CameraActivity.this));
                camera.startPreview();
                camera.cancelAutoFocus();

            } else {
                ToastUtils.showDialog(this, "无法打开摄像头，请检查是否给还乐开启了相关权限", finishListener, null, "确定", null);
            }
        }
        catch(IOException e) {}
    }

    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Shared by the permission and camera-failure dialogs so that their confirm button closes the
     * screen.
     */
    private DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CameraActivity.this.finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                // A repeat count of 0 means only the first press of a held camera key triggers a
                // capture.
                if(photoTaken == 0 && camera != null && event.getRepeatCount() == 0){
                    camera.takePicture(null, null, new PictureTakenCallback());
                    photoTaken = 1;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // With a picture held, back performs a retake through the cancel handler and
                // returns false without passing the key on.
                if(photoTaken != 0){
                    imgTakepicture.setVisibility(View.VISIBLE);
                    txtCancel.performClick();
                    break;
                }
                // With no picture, finish() runs and the switch falls into default, so the
                // superclass also handles the key.
                finish();
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSdCardMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 根据自定义路径保存图片
     * @param bytes 图片数据
     * @throws IOException
     */
    public void saveImage(byte[] bytes) throws IOException {
        Date date = new Date();
        // The name is formed to the second, so two saves within one second use the same file name
        // and the later one overwrites the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = formatter.format(date)+".jpg";
        File directoryFolder = new File(Environment.getExternalStorageDirectory() + savePath);
        if(!directoryFolder.exists()){
            // mkdir creates only the last path segment, so the external storage root must already
            // exist.
            directoryFolder.mkdir();
        }
        //创建文件输出流对象,用来向文件中写入数据
        FileOutputStream outStream = null;
        byte[] trashData = bytes.clone();
        File file = new File(directoryFolder, name);
        outStream = new FileOutputStream(file);
        try {
            //文件输出流对象将图片数据写入文件
            outStream.flush();
            outStream.write(trashData);
        } finally {
            outStream.close();
        }
        Intent intent = new Intent();
        // The returned path is built the same way as the file written above, with the storage
        // root, then savePath, then the name.
        intent.putExtra("ImgPath",Environment.getExternalStorageDirectory() + savePath + name);
        // Hands the path back under "ImgPath" with result code 40002, then closes the screen.
        setResult(40002, intent);
        finish();
    }

    /**
     * Keeps the JPEG under "bytes" for the confirm button and freezes the preview. photoTaken is
     * set here too.
     */
    private final class PictureTakenCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try{
                pictureData = new Bundle();
                pictureData.putByteArray("bytes",data);
                imgTakepicture.setVisibility(View.INVISIBLE);
                txtCancel.setVisibility(View.VISIBLE);
                photoTaken = 1;
                // Qualified with CameraActivity.this because the callback's camera parameter
                // shadows the field; stopping the preview freezes the view on the captured frame.
                CameraActivity.this.camera.stopPreview();
                imgStyle.setVisibility(View.GONE);
                txtCancel.setText("重拍");
                txtEnter.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the newest holder, which the switch-camera button passes to configureCamera.
        this.holder = holder;
        if(holder.getSurface() != null){
            if (camera == null) {
                camera = openCamera();
            }
            try {
                // Any exception from stopping is ignored, including the one thrown when openCamera
                // returned null; configureCamera then shows the failure dialog.
                camera.stopPreview();
            }catch (Exception e){

            }
            configureCamera(camera, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing lets other apps use the camera. Resetting backCamera matches openCamera, whose
        // Camera.open() opens a back-facing camera.
        releaseCamera();
        backCamera = true;
        this.holder = null;
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened, for example when it is in
     * use or access is denied.
     */
    private Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch(Exception e) {
        }
        return c;
    }

    /**
     * Opens the first camera whose facing is the opposite of the current one. The current camera
     * is released first because a camera can be open only once. If no camera matches, nothing
     * changes.
     */
    private void switchCamera(SurfaceHolder holder){
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {

            Camera.getCameraInfo(camIdx,cameraInfo);
            if(backCamera){
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    releaseCamera();
                    camera = Camera.open(camIdx);
                    backCamera = false;
                    configureCamera(camera, holder);
                    return;
                }
            }else{
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    releaseCamera();
                    camera = Camera.open(camIdx);
                    backCamera = true;
                    configureCamera(camera, holder);
                    return;
                }
            }
        }

    }
    private void releaseCamera(){
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release, and the
            // field is nulled so later null checks see the camera as closed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps the screen rotation to the angle for the back camera: 0→90, 90→0, 180→270 and 270→180.
     * An unknown value gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 90;
            case Surface.ROTATION_90: return 0;
            case Surface.ROTATION_180: return 270;
            case Surface.ROTATION_270: return 180;
        }
        return 0;
    }

    /**
     * Picks the size with the largest width×height. Ties keep the earlier entry, and the list must
     * not be empty. For example, 640×480 (307200) against 1920×1080 (2073600) picks 1920×1080.
     */
    private Camera.Size getOptimalPictureSize(List<Camera.Size> sizes) {
        Camera.Size optimalSize = sizes.get(0);
        int lastMax = sizes.get(0).height * sizes.get(0).width;
        for (Camera.Size size: sizes) {
            int currentMax=size.height*size.width;
            if (currentMax > lastMax) {
                optimalSize = size;
                lastMax = currentMax;
            }
        }
        return optimalSize;
    }

    /**
     * Sets the guide overlay from the launch intent's "type" extra. A type not listed, or a
     * missing one (default 0), leaves the layout's image in place.
     */
    private void showStyleImage(Intent intent){
        if (4011 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.id_facade);//正面照
        }
        else if (4012 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.id_obverse);//反面照
        }
        else if (4013 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.id_handheld);//手持照
        }
        else if (4004 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.blank);
        }
        else if (4005 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.blank);
        }
        else if (4006 == intent.getIntExtra("type", 0)) {
            imgStyle.setImageResource(R.mipmap.blank);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
