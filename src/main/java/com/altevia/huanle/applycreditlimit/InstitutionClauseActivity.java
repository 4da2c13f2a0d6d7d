/*
 * Shows the credit authorization agreement in a WebView and has the user sign their name one
 * character at a time on a transparent SurfaceView. Touches build a Path, drawn to the screen and
 * to an off-screen bitmap, and a flat short buffer of pen points. A background loop waits for a
 * pause of over a second, passes the points to the handwriting recognizer and posts the text to a
 * Handler. When the text contains the expected character, the bitmap is saved and joined to the
 * right of the earlier characters' image. The next character is then shown, and once none remain,
 * Save returns the image path.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.BitmapLoader;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.VCProgressDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息授权书：展示协议内容，并在手写板上逐字签名
 */
public class InstitutionClauseActivity extends BaseActicity implements SurfaceHolder.Callback, View.OnClickListener {


    /**
     * ButterKnife fills these fields in onCreate through the generated binder; they are null
     * before bind and again after unbind in onDestroy.
     */
    @Bind(R.id.sv_clause)
    SurfaceView svClause;
    @Bind(R.id.tv_clause_single_name)
    TextView tvClauseSingleName;
    @Bind(R.id.btn_clause_save)
    Button btnClauseSave;
    @Bind(R.id.iv_clause_name)
    ImageView ivClauseName;
    @Bind(R.id.webviewContainer)
    FrameLayout webviewContainer;
    @Bind(R.id.iv_clause_again_enter_name)
    ImageView ivClauseAgainEnterName;
    @Bind(R.id.ll_write_area)
    LinearLayout llWriteArea;
    // 手写识别器
    private HandwritingRecognizer recognizer;
    // 手写引擎
    private HandwriteEngine engine;
    // 书写区域的有效范围，为负时不记录笔迹点
    private int validHeight;
    private int validWidth;

    /**
     * Starts empty so the first updateNameDisplay strips nothing from userName; afterwards it
     * holds the single character the recognizer must find.
     */
    private String displayName = ""; //显示的名字
    private String userName;  //用户名字
    private int nameLength; //名字长度
    private int failCount;  //识别失败次数


    private WebView webView;

    /**
     * Path of the image holding every character accepted so far; empty until the first success,
     * then replaced by each merged file.
     */
    private String signPicPath;
    // 笔迹点坐标
    private short[] points = null;
    /**
     * Number of shorts used in points; it stays even because every write adds a pair.
     */
    private int pointCount;
    // 最后一次事件的发生时间，单位是ms
    private volatile long lastEventTime;
    /**
     * Time of the touch before lastEventTime; their gap decides whether a new stroke gets an end
     * marker.
     */
    private long previousEventTime;
    private SurfaceHolder surfaceHolder;
    /**
     * Screen-space bounds of svClause, taken in surfaceCreated; touches outside them are ignored,
     * and path coordinates are shifted by canvasLeft and canvasTop.
     */
    private int canvasTop;
    private int canvasBottom;
    private int canvasLeft;
    private int canvasRight;
    /**
     * Canvas of the surface between lockCanvas and unlockCanvasAndPost, shared by drawStroke and
     * clearSurface.
     */
    private Canvas lockedCanvas;
    /**
     * Draws into clauseBitmap so the same ink can later be saved as an image.
     */
    private Canvas bitmapCanvas;

    private Paint paint;
    private Path path;
    private Bitmap clauseBitmap;   //手写板上笔迹的位图
    /**
     * Path of the newest single-character image, waiting to be merged onto signPicPath; set only
     * when signPicPath already has a value.
     */
    private String secondPicPath;
    /**
     * Set when points are handed to the recognizer and cleared by clearSurface.
     */
    private boolean hasInk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_clause);
        ButterKnife.bind(this);
        super.init(this);
    }


    @Override
    protected void initView() {
        // The order matters. The recognizer's asset files are copied before initRecognizer reads
        // them. The surface is put on top with a transparent format so ink shows over the layout.
        // The name to sign is prepared before the agreement page loads.
        super.initView();

        setTitle("个人信息授权书");
        try {
            // 拷贝手写识别资源文件到SD卡
            copyAssetToSdcard("letter.conf");
            copyAssetToSdcard("letter.dic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceHolder = svClause.getHolder();
        svClause.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        paint = new Paint();
        path = new Path();
        // 4096 shorts hold up to 2046 x/y points plus the end and separator markers; see addPoint.
        points = new short[4096];
        pointCount = 0;

        // 识别引擎初始化
        initRecognizer();

        initUserName();


        setupWebView();


    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            // A saved signature is reused only when the path extra is non-empty and isSign is
            // true. In that case the old image is shown and the writing area hidden. Otherwise,
            // including when there is no intent, the writing area is shown.
            if (!TextUtils.isEmpty(intent.getStringExtra("mHandWritePicPath")) && intent.getBooleanExtra("isSign", false)) {//说明有上次保存过的签名
                ivClauseAgainEnterName.setVisibility(View.VISIBLE);
                llWriteArea.setVisibility(View.GONE);
                ivClauseAgainEnterName.setImageBitmap(BitmapLoader.decodeFile(intent.getStringExtra("mHandWritePicPath")));
            } else {//没有
                ivClauseAgainEnterName.setVisibility(View.GONE);
                llWriteArea.setVisibility(View.VISIBLE);
            }
        } else {
            ivClauseAgainEnterName.setVisibility(View.GONE);
            llWriteArea.setVisibility(View.VISIBLE);
        }
    }


    private void setupWebView() {
        // Adds a WebView to the container with JavaScript on and keeps link navigation inside it.
        // Loading is cancelled on any SSL error. The progress dialog is shown when a page starts
        // and dismissed at 100 percent progress.
        webView = new WebView(InstitutionClauseActivity.this);
        webviewContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded again in this same WebView; returning true keeps the system
                // from handling it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!VCProgressDialog.isShow()) {
                    VCProgressDialog.show(InstitutionClauseActivity.this, "");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the app log with its line and source; returning true
                // marks it handled.
                Logger.log(getClass(), consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (VCProgressDialog.isShow()) {
                        VCProgressDialog.dismiss();
                    }
                }

            }
        });
        // The date is formatted with its time and then cut to the first ten characters, so only
        // the yyyy-MM-dd part goes into signDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The agreement page gets the user's name, ID number and signing date as query parameters.
        webView.loadUrl("https://agreement.example/resource/contract/#/creditAuthAgreeForApp?" +
                "realName=" + userInfo.getUserName() + "&" +
                "identityNo=" + userInfo.getIdCardNo() + "&" +
                "signDate=" + dateFormat.format(new Date()).substring(0, 10));
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnClauseSave.setOnClickListener(this);
    }

    /**
     * @name 初始化用户名接口
     */
    private void initUserName() {
        userName = userInfo.getUserName();
        // 名字中有中文的 ‘·’ 号时去掉，手写板上不需要填写‘·’号
        userName = userName.replace("\u00b7", "");
        // updateNameDisplay then picks the first character to sign; with displayName still empty
        // it removes nothing.
        updateNameDisplay();
    }


    private int initRecognizer() {
        // Initialises the engine, and the recognizer for hwr.local.letter only if the engine
        // returned 0. It returns 0 on success or the first non-zero status. Callers ignore the
        // value, and it runs again after an empty recognition result.
        int status = 0;

        engine = HandwriteEngine.getInstance();

        recognizer = HandwritingRecognizer.getInstance();

        status = engine.initEngine(InstitutionClauseActivity.this);

        // 初始化代码如果错误代码为0，说明成功
        if (0 == status) {
            // 初始化手写识别
            status = recognizer.initRecognizer(InstitutionClauseActivity.this, "hwr.local.letter");
            if (0 == status) {
                return 0;
            }
        }

        return status;
    }

    /**
     * 复制assets中的文件到SD卡的应用目录，供recognizer使用
     *
     * @param fileName 文件名称
     */
    private void copyAssetToSdcard(String fileName) {
        // Creates the dic folder under external storage if needed, then copies the file before
        // returning, so the recognizer initialised next finds it whole.
        final String directoryName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "sinovoice" + File.separator + getPackageName()
                + File.separator + "dic" + File.separator;

        File dir = new File(directoryName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File outFile = new File(dir, fileName);

        // The Thread's run method is called directly, so the copy happens on the calling thread.
        new Thread() {
            public void run() {
                InputStream is = null;
                OutputStream os = null;

                try {
                    os = new FileOutputStream(outFile);

                    is = getAssets().open(fileName);
                    // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the
                    // asset.
                    byte[] bytes = new byte[1024];
                    int count = is.read(bytes);

                    while (count > 0) {
                        os.write(bytes, 0, count);
                        count = is.read(bytes);
                    }
                    os.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even when opening or copying fails; closeQuietly
                    // skips a stream that was never opened.
                    closeQuietly(is);
                    closeQuietly(os);
                }
            }
        }.run();

    }

    /**
     * Closes source only if it is non-null, and only logs an IOException from close.
     */
    private void closeQuietly(Closeable source) {
        if (null != source) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        releaseEngines();
        // Removing the handler's callbacks drops queued draw runnables and recognition results, so
        // none of them run on the released engines or the recycled bitmap.
        recognizeHandler.removeCallbacksAndMessages(null);
        if (clauseBitmap != null && !clauseBitmap.isRecycled()) {
            clauseBitmap.recycle();
        }
    }


    // 添加一个笔迹点
    private synchronized boolean addPoint(short x, short y) {

        // Returns false without storing anything when either valid dimension is negative.
        if (validWidth < 0 || validHeight < 0) {
            return false; // 验证定界是否正确
        }

        // Points fill indices 0 to 4091 (2046 pairs). At pointCount 4092 the -1,0 marker is
        // written instead, and from 4094 on nothing more is stored. Coordinates are raw event
        // values, not shifted by the canvas origin as the path is.
        if (pointCount / 2 < 2046) {
            points[pointCount++] = x;
            points[pointCount++] = y;
        } else if (pointCount / 2 == 2046) // 超过长度，则添加最后一个点,值为-1
        {
            points[pointCount++] = -1;
            points[pointCount++] = 0;
        } else {
            return false;
        }
        return true;
    }

    public synchronized void addStrokeSeparator() {
        // Appends a -1,-1 separator only when at least one pair exists, room remains for one more
        // pair, and the last pair is not already a separator, so repeated calls never stack
        // separators.
        if (pointCount >= 2 && pointCount + 2 <= points.length) {
            if (points[pointCount - 1] == -1 && points[pointCount - 2] == -1) {
                // 不需要增加
            } else {
                points[pointCount++] = -1;
                points[pointCount++] = -1;
            }
        }
    }

    // 一笔的末尾需要增加 0xffff, 0
    private synchronized void addStrokeEnd() {
        // 保留分隔符所需的空间
        if (pointCount + 4 > points.length) {
            // Skips when fewer than four shorts remain, keeping room for the separator that
            // getStrokePoints adds next. For example, at pointCount 4094 the end marker is skipped
            // but the separator still fits.
            return;
        }
        points[pointCount++] = -1;
        points[pointCount++] = 0;
    }

    // 清空已记录的笔迹点
    private synchronized void resetPoints() {
        // Allocates a new 4096-short buffer rather than clearing the old one.
        points = new short[4096];
        pointCount = 0;
    }

    /**
     * Called from the recognizing thread. It closes the current stroke with -1,0 and the input
     * with -1,-1, then returns a copy trimmed to pointCount. The markers stay in the buffer until
     * clearSurface resets it.
     */
    public synchronized short[] getStrokePoints() {
        hasInk = true;
        addStrokeEnd();
        addStrokeSeparator();

        short[] pointsParam = new short[pointCount];
        System.arraycopy(points, 0, pointsParam, 0, pointCount);
        return pointsParam;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Makes an ARGB bitmap the size of the surface to mirror the ink and records the surface's
        // screen bounds for onTouchEvent. It then starts a new recognizing thread, which
        // surfaceDestroyed stops by clearing running.
        clauseBitmap = Bitmap.createBitmap(svClause.getWidth(), svClause.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(clauseBitmap);
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int[] locations = new int[2];
        svClause.getLocationOnScreen(locations);
        canvasLeft = locations[0];
        canvasTop = locations[1];
        canvasBottom = canvasTop + svClause.getHeight();
        canvasRight = canvasLeft + svClause.getWidth();
        new Thread(recognizeRunnable).start();
    }

    /**
     * True while a touch sequence is drawing; a MOVE that arrives without a preceding DOWN starts
     * a new subpath first.
     */
    private boolean strokeStarted = false;
    /**
     * Posted through recognizeHandler, so each redraw runs later from the handler's queue rather
     * than inside onTouchEvent.
     */
    private Runnable drawRunnable = new Runnable() {
        public void run() {
            drawStroke();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All events return true, including those outside the surface's bounds, which are
        // otherwise ignored.
        if (event.getY() < canvasTop || event.getY() > canvasBottom) {
            return true;
        }
        if (event.getX() < canvasLeft || event.getX() > canvasRight) {
            return true;
        }

        previousEventTime = lastEventTime;
        lastEventTime = System.currentTimeMillis();
        // Set after the time, so that the recognising thread never reads it with an earlier touch's time.
        needRecognize = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new stroke gets a -1,0 end marker only when the gap since the previous event
                // is 100 to 1000 ms. For example, a 400 ms lift adds the marker, while a 2000 ms
                // gap adds none.
                if (lastEventTime - previousEventTime >= 100 && lastEventTime - previousEventTime <= 1000) {
                    addStrokeEnd();
                }
                path.moveTo(event.getX() - canvasLeft, event.getY() - canvasTop);
                strokeStarted = true;
                recognizeHandler.post(drawRunnable);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                strokeStarted = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (strokeStarted) {
                    path.lineTo(event.getX() - canvasLeft, event.getY() - canvasTop);
                    // Only MOVE events add points; DOWN only moves the path, so its position is
                    // not recorded.
                    addPoint((short) event.getX(), (short) event.getY());
                } else {
                    if (lastEventTime - previousEventTime >= 100 && lastEventTime - previousEventTime <= 1000) {
                        addStrokeEnd();
                    }
                    path.moveTo(event.getX() - canvasLeft, event.getY() - canvasTop);
                    strokeStarted = true;
                }
                recognizeHandler.post(drawRunnable);
            }
            break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the recognizing loop; onRestart sets running back to true, and the next
        // surfaceCreated starts a new thread.
        running = false;
    }

    private volatile boolean running = true;
    /**
     * Set on every in-bounds touch and cleared after one recognition, so each pause is recognised
     * once.
     */
    private volatile boolean needRecognize = true;
    Runnable recognizeRunnable = (new Runnable() {
        // Polls without sleeping while running. It acts once needRecognize is set, the last touch
        // is more than 1 s and under 100 s old, and characters remain to sign. It then recognises
        // the points and posts the text with the character expected at that moment. For example, a
        // last touch 1500 ms ago with nameLength 2 triggers recognition, while one 800 ms ago
        // waits.
        public void run() {
            while (running) {
                if (needRecognize) {
                    long nowTime = System.currentTimeMillis();
                    long mseconds = nowTime - lastEventTime;
                    if (mseconds > 1000 && mseconds < 100000 && nameLength > 0) {
                        short[] pointsParam = getStrokePoints();
                        String result = recognizer.recognize(pointsParam, "hwr.local.letter");
                        Message msg = new Message();
                        // arg1 0 selects the result case in recognizeHandler.
                        msg.arg1 = 0;
                        Bundle data = new Bundle();
                        data.putString("result", result);
                        data.putString("msg", displayName);
                        msg.setData(data);
                        recognizeHandler.sendMessage(msg);
                        needRecognize = false;
                    }
                }
            }
        }

    });
    /**
     * Bound to the looper of the thread that constructs the activity; it runs the draw runnables
     * and handles recognition results.
     */
    private Handler recognizeHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                // 识别结果
                case 0:
                    Bundle data = msg.getData();
                    String result = data.getString("result");
                    // An empty result wipes the ink and re-initialises the recognizer without
                    // counting a failure.
                    if (TextUtils.isEmpty(result)) {
                        clearSurface();
                        initRecognizer();
                        break;
                    }
                    int count = 7;//只取识别结果的前7个字
                    // Only the first seven characters are checked for the expected one; for
                    // example, an eight-character result is cut to seven before contains.
                    if (result.length() > count) {
                        result = result.substring(0, count);
                    }
                    // msg is the character that was expected when recognition started.
                    if (result.contains(data.getString("msg"))) {
                        try {
                            saveBitmap(clauseBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            clearSurface();
                            break;
                        }

                        // When an earlier image exists, saveBitmap has stored this character under
                        // secondPicPath. The two are joined so signPicPath again holds one image
                        // of every accepted character.
                        if (!TextUtils.isEmpty(signPicPath) && !TextUtils.isEmpty(secondPicPath)) {
                            String firstPath = signPicPath;
                            try {
                                mergeAndSaveBitmaps(BitmapLoader.decodeFile(signPicPath), BitmapLoader.decodeFile(secondPicPath));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On failure the earlier image is kept and the new character
                                // dropped, so the user writes it again.
                                signPicPath = firstPath;
                                secondPicPath = null;
                                clearSurface();
                                break;
                            }
                        }

                        ivClauseName.setImageBitmap(BitmapLoader.decodeFile(signPicPath));
                        // Advances to the next character, or enables Save when none remain.
                        updateNameDisplay();

                    } else {
                        failCount++;
                        ToastUtils.showToast(InstitutionClauseActivity.this, data.getString("msg") + "字书写失败");
                        // The twelfth failed character ends the activity with isChangeIn true;
                        // failCount is not reset by a success.
                        if (failCount == 12) {
                            Intent intent = new Intent();
                            intent.putExtra("isChangeIn", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    // Every handled result clears the pad and the point buffer for the next
                    // character.
                    clearSurface();
                    break;
                default:
                    break;
            }
        }
    };

    private synchronized void clearSurface() {
        // Repeats the clear four times, each pass wiping bitmap and surface to transparent and
        // resetting path, points, hasInk and strokeStarted. Being synchronized with the point
        // methods, it never interleaves with getStrokePoints on the recognizing thread.
        for (int i = 0; i < 4; i++) {
            try {
                if (null != surfaceHolder) {
                    lockedCanvas = surfaceHolder.lockCanvas();
                    bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    lockedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    path.reset();
                    resetPoints();
                    hasInk = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != lockedCanvas) {
                    surfaceHolder.unlockCanvasAndPost(lockedCanvas);
                }
            }
            strokeStarted = false;
        }
    }

    public void saveBitmap(Bitmap bitmap) throws IOException {
        // 以当前时间命名保存图片
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = sdf.format(date);
        String fileName = name + ".jpg";
        File dirFile = new File(Environment.getExternalStorageDirectory()
                + "/handeritten/image/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // 通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, only the new file is scanned; older versions get a MEDIA_MOUNTED
            // broadcast for the whole storage root.
            sendScanBroadcast("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(file));
        } else {
            sendScanBroadcast("android.intent.action.MEDIA_MOUNTED",
                    Uri.fromFile(Environment.getExternalStorageDirectory()));
        }
        if (TextUtils.isEmpty(signPicPath)) {
            signPicPath = Environment.getExternalStorageDirectory() + "/handeritten/image/" + fileName;
        } else {
            secondPicPath = Environment.getExternalStorageDirectory() + "/handeritten/image/" + fileName;
        }

    }

    public void sendScanBroadcast(String action, Uri data) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(action);
        scanIntent.setData(data);
        sendBroadcast(scanIntent);
    }

    private void drawStroke() {
        // 将当前笔迹绘制到屏幕和位图上
        try {
            // The whole accumulated path is redrawn each time with a 10 px black anti-aliased
            // stroke; the paint is set before the surface draw so the bitmap gets the same style.
            if (null != surfaceHolder) {
                lockedCanvas = surfaceHolder.lockCanvas();
                lockedCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.black));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(10F);
                lockedCanvas.drawPath(path, paint);
                bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                bitmapCanvas.drawPath(path, paint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != lockedCanvas) {
                surfaceHolder.unlockCanvasAndPost(lockedCanvas);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the recognizing thread started by the next surfaceCreated loop again after
        // surfaceDestroyed stopped the last one.
        running = true;
    }


    /**
     * @name 左右拼接两张图片，并保存
     */
    private void mergeAndSaveBitmaps(Bitmap bmp1, Bitmap bmp2) throws IOException {
        // Places bmp2 to the right of bmp1 on a canvas as wide as both and as tall as the taller;
        // for example, 300x200 and 250x180 give 550x200.
        int width = bmp1.getWidth() + bmp2.getWidth();
        int height = Math.max(bmp1.getHeight(), bmp2.getHeight());

        Bitmap clauseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clauseBitmap);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, bmp1.getWidth(), 0, null);
        // Both paths are cleared first so saveBitmap stores the merged file as signPicPath.
        signPicPath = null;
        secondPicPath = null;
        saveBitmap(clauseBitmap);
        // This local bitmap hides the field of the same name; only the merged copy is recycled,
        // after it is written.
        if (!clauseBitmap.isRecycled()) {
            clauseBitmap.recycle();
        }
    }


    private void releaseEngines() {
        // Releases the recognizer, then the engine, each only if it was obtained.
        if (null != recognizer) {
            recognizer.release();
        }

        if (null != engine) {
            engine.release();
        }

    }

    /**
     * @param enable 保存按钮是否可点
     */
    private void updateSaveButton(boolean enable) {
        // Both states keep the same background drawable; the disabled state only dims the text
        // color.
        if (enable) {
            btnClauseSave.setEnabled(true);
            btnClauseSave.setTextColor(getResources().getColor(R.color.font_white));
            btnClauseSave.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            btnClauseSave.setEnabled(false);
            btnClauseSave.setTextColor(getResources().getColor(R.color.white_30t));
            btnClauseSave.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    /**
     * @name 更新已签名的名字长度等信息接口
     */
    private void updateNameDisplay() {
        // Removes the first occurrence of the character just signed and picks the next one. For a
        // name ABC, the first call strips nothing and shows A. After A is accepted, userName
        // becomes BC and B is shown. After C, nameLength is 0 and Save is enabled.
        userName = userName.replaceFirst(displayName, "");
        nameLength = userName.length();
        if (nameLength > 0) {
            if (nameLength == 1) {  //如果剩余的名字长度为1则取该名字
                displayName = userName;
            } else {  //否则取剩余名字的第一个字
                displayName = userName.substring(0, 1);
            }
            tvClauseSingleName.setText(displayName);//将需要签名的名字显示到手写板
            updateSaveButton(false);
        } else {
            //所有需要签名的字都已签完
            updateSaveButton(true);
            tvClauseSingleName.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Save, enabled by updateNameDisplay once no characters remain, returns the merged image
        // path with isChangeIn false.
        switch (view.getId()) {
            case R.id.btn_clause_save:
                Intent intent = new Intent();
                intent.putExtra("handWritePicPath", signPicPath);
                intent.putExtra("isChangeIn", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
