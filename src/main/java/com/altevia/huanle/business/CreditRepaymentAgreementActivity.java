/*
 * Shows a loan contract page in a WebView and collects the borrower's handwritten signature one
 * character at a time on a transparent SurfaceView. Touch events draw each stroke into a Path,
 * which is mirrored onto signBitmap, and record raw points in pointBuffer. A background loop
 * started in surfaceCreated waits for a pause in writing, hands the points to the recognizer and
 * posts the result to handler on the main thread. When the result contains the expected next
 * character of the user's name, the ink is saved and appended to a growing image strip whose path
 * is firstImagePath, and the next character is prompted. After the last character the save button
 * is enabled, and pressing it returns that path to the caller.
 */
package com.altevia.huanle.business;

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
import com.altevia.huanle.applycreditlimit.HandwriteEngine;
import com.altevia.huanle.applycreditlimit.HandwritingRecognizer;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.BitmapLoader;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CreditRepayArgBen;
import com.altevia.huanle.view.VCProgressDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreditRepaymentAgreementActivity extends BaseActicity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Filled by the generated ViewBinder during onCreate and nulled again by ButterKnife.unbind in
     * onDestroy, so these fields must not be private.
     */
    @Bind(R.id.sv_clause) SurfaceView svClause;
    @Bind(R.id.tv_clause_single_name) TextView tvClauseSingleName;
    @Bind(R.id.btn_clause_save) Button btnClauseSave;
    @Bind(R.id.iv_clause_name) ImageView ivClauseName;
    @Bind(R.id.webviewContainer) FrameLayout webviewContainer;
    @Bind(R.id.iv_clause_again_enter_name) ImageView ivClauseAgainEnterName; //署名图片
    @Bind(R.id.ll_write_area) LinearLayout llWriteArea; //署名画板区域

    /**
     * Built in code rather than taken from the layout, so onDestroy can detach it from
     * webviewContainer before destroying it.
     */
    private WebView webView;


    // 贷款金额
    private double loanAmount = 0;
    // 手续费
    private double handingFee = 0;
    // 借款期数
    private int repaymentPeriod = 6;
    private BankCardEntity bankCard;
    private HandwriteEngine engineLoader;
    private HandwritingRecognizer recognizer;
    // 图片输出Bitmap
    private Bitmap signBitmap;
    // 记录识别失败次数
    private int retryCount;

    /**
     * Holds the image of every character signed so far; from the second character on it points at
     * the merged strip written by mergeBitmaps, and it is what onClick returns.
     */
    private String firstImagePath;
    /**
     * Only non-empty between saving a new character and merging it into the first image.
     */
    private String secondImagePath;
    private String handWriteImagePath; //传入的签名图片路径

    // 全名
    private String fullName;

    /**
     * Count of name characters still to be signed; the recognition loop does nothing while it is
     * 0, and updateNameDisplay enables the save button when it reaches 0.
     */
    private int nameLength;

    private String rootDir = "/kkAltevia/";

    // 识别线程是否继续运行
    private volatile boolean isRunning = true;
    // 是否有待识别的笔迹
    private volatile boolean recognizePending = true;

    private SurfaceHolder surfaceHolder;
    private Paint paint;
    private int surfaceLeft, surfaceRight, surfaceTop, surfaceBottom;
    private Path path;
    private Canvas surfaceCanvas;
    private Canvas bitmapCanvas;
    /**
     * Written on the UI thread in onTouchEvent and read on the recognition thread to measure how
     * long the pen has been idle; volatile so the reader sees the latest time.
     */
    private volatile long touchTime, lastTouchTime;
    private int penX, penY;
    private int pointCount;
    private boolean hasStroke;
    /**
     * Flat x,y pairs of the current ink, 4096 shorts, with -1,0 and -1,-1 pairs as markers. The
     * point methods are synchronized because the UI thread adds points while the recognition
     * thread copies them.
     */
    private short[] pointBuffer = null;

    private boolean hasHandWriteImage=false;  //是否传入了签名图片路径


    /**
     * Runs on the main thread and receives the recognition thread's results: the raw text under
     * "result" and, under "msg", the character that was expected when the points were taken.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Only arg1 0 is ever sent, by recognizeRunnable.
            switch (msg.arg1) {
                case 0:
                    Bundle data = msg.getData();
                    String recog_result = data.getString("result");
                    // Nothing was recognized, so the ink is wiped and the recognizer is set up
                    // again; the user then writes the same character again.
                    if (TextUtils.isEmpty(recog_result)) {
                        clearCanvas();
                        initRecognizer();
                    } else {
                        // Only the first 7 characters of the result are searched; a 10-character
                        // result, for example, keeps indices 0 to 6.
                        String target = recog_result.length() > 7 ? recog_result.substring(0, 7)
                                : recog_result;
                        // On a match the ink is saved as a new file. saveBitmap puts it in
                        // firstImagePath for the first character and in secondImagePath after
                        // that. When both exist they are merged side by side, so a 600x300 strip
                        // plus a 600x300 character gives 1200x300, and the merged file becomes
                        // firstImagePath.
                        if (target.contains(data.getString("msg"))) {
                            try {
                                saveBitmap(signBitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(CreditRepaymentAgreementActivity.this, "签名保存失败");
                                clearCanvas();
                                // break leaves the switch and skips updateNameDisplay, so the same
                                // character is asked for again.
                                break;
                            }
                            if(!TextUtils.isEmpty(firstImagePath) && !TextUtils.isEmpty(secondImagePath)){
                                try {
                                    Bitmap bmp1 = BitmapLoader.decodeFile(firstImagePath);
                                    Bitmap bmp2 = BitmapLoader.decodeFile(secondImagePath);
                                    mergeBitmaps(bmp1, bmp2);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(CreditRepaymentAgreementActivity.this, "签名保存失败");
                                    clearCanvas();
                                    break;
                                }
                            }
                            // Shows the whole strip; updateNameDisplay then drops the matched
                            // character and prompts for the next.
                            ivClauseName.setImageBitmap(BitmapLoader.decodeFile(firstImagePath) );

                            updateNameDisplay();
                        } else {
                            // retryCount is only ever incremented, so mismatches add up across all
                            // characters. From the 12th mismatch on, each one is saved as though
                            // it matched, which lets the user get past a character the recognizer
                            // keeps missing.
                            retryCount++;
                            if (retryCount >= 12) {
                                try {
                                    saveBitmap(signBitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(CreditRepaymentAgreementActivity.this, "签名保存失败");
                                    clearCanvas();
                                    break;
                                }
                                if(!TextUtils.isEmpty(firstImagePath) && !TextUtils.isEmpty(secondImagePath)){
                                    try {
                                        Bitmap bmp1 = BitmapLoader.decodeFile(firstImagePath);
                                        Bitmap bmp2 = BitmapLoader.decodeFile(secondImagePath);
                                        mergeBitmaps(bmp1, bmp2);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(CreditRepaymentAgreementActivity.this, "签名保存失败");
                                        clearCanvas();
                                        break;
                                    }
                                }
                                ivClauseName.setImageBitmap(BitmapLoader.decodeFile(firstImagePath) );
                                updateNameDisplay();
                            } else {
                                // Below the limit the user is told which character failed and,
                                // after clearCanvas, writes it again.
                                ToastUtils.showToast(CreditRepaymentAgreementActivity.this, data.getString("msg") + "字书写失败");
                            }
                        }
                        // Wipes the surface, signBitmap and the point buffer, so the next attempt
                        // starts from empty ink.
                        clearCanvas();
                    }
                    break;
            }
        }

    };

    private String nameInitial = "";
    private int rebate;
    private float deductionAmount;
    private String loanerType;
    private String configId;
    private String contractPartsId;
    private String loanSideKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind, because bind looks the views up in the
        // inflated layout.
        setContentView(R.layout.credit_repayment_agreement_layout);

        ButterKnife.bind(this);

        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(null, "借款合同套件");
        Intent intent = getIntent();
        if (intent != null) {
            bankCard = (BankCardEntity) intent.getSerializableExtra("creditCard");
            loanAmount = intent.getDoubleExtra("loanAmt", 0);
            // argBen is optional; without it handingFee stays 0.
            final CreditRepayArgBen argBen = (CreditRepayArgBen) intent.getExtras().getSerializable("argBen");
            if(argBen != null){
                handingFee = argBen.getFee().doubleValue();
            }
            repaymentPeriod = intent.getIntExtra("repaymentPeriod", 6);
            // A missing extra yields null, which is not equal to "", so hasHandWriteImage is then
            // true; the isEmpty check below is what keeps a null path from being decoded.
            hasHandWriteImage = !"".equals(intent.getStringExtra("handWriteImagePath"));
            handWriteImagePath = intent.getStringExtra("handWriteImagePath");

            deductionAmount = intent.getFloatExtra("deductionAmount", 0);
            loanerType = intent.getStringExtra("loanerType");
            configId = intent.getStringExtra("configId");
            contractPartsId = intent.getStringExtra("contractPartsId");
            loanSideKey = intent.getStringExtra("loanSideKey");
            rebate = intent.getIntExtra("rebate", 1000);
        }

        // When an earlier signature image is passed in, it is shown and the writing area is
        // hidden; otherwise the writing pad is shown.
        if(hasHandWriteImage && !TextUtils.isEmpty(handWriteImagePath)){
            ivClauseAgainEnterName.setVisibility(View.VISIBLE);
            llWriteArea.setVisibility(View.GONE);
            ivClauseAgainEnterName.setImageBitmap(BitmapLoader.decodeFile(handWriteImagePath));
        }else{
            ivClauseAgainEnterName.setVisibility(View.GONE);
            llWriteArea.setVisibility(View.VISIBLE);
        }

        // Copies the recognizer's two data files out of assets before initRecognizer below; a
        // failure is only printed.
        try {
            copyAssetFile("letter.conf");
            copyAssetFile("letter.dic");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The surface sits above the window in a transparent format, so only the ink shows over
        // the area behind it; the callback registered here starts the recognition loop once the
        // surface exists.
        surfaceHolder = svClause.getHolder();
        svClause.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);

        paint = new Paint();
        path = new Path();

        // 4096 shorts hold up to 2046 x,y pairs plus the end markers; see addPoint.
        pointBuffer = new short[4096];
        pointCount = 0;

        initRecognizer();

        initName();

        initWebView();
    }

    /**
     * Every navigation is loaded inside this WebView, any SSL error cancels the load, and a
     * progress dialog covers each page from its start until progress reaches 100.
     */
    private void initWebView() {
        webView = new WebView(this);
        webviewContainer.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                if(!VCProgressDialog.isShow()) {
                    VCProgressDialog.show(CreditRepaymentAgreementActivity.this, "");
                }
            }
        });


        WebChromeClient webChromeClient = new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so the default handling does
                // not log them.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){
                    if(VCProgressDialog.isShow()) {
                        VCProgressDialog.dismiss();
                    }
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

    }

    /**
     * Builds the contract page URL from user data, the bank card and argBen, then loads it. A
     * repaymentPeriod of -1 selects the other contract page, whose URL omits the period, the
     * monthly rates, loanSideKey and all argBen amounts.
     */
    @Override
    protected void initData() {
        super.initData();

        StringBuffer sb = new StringBuffer();
        final CreditRepayArgBen argBen = (CreditRepayArgBen) getIntent().getExtras().getSerializable("argBen");
        if(repaymentPeriod == -1){
            sb.append("https://contract.example/resource/contract/#/contractMergerAppSeven?");
            // Only the name, the address and the bank names pass through Uri.encode. The other
            // values are appended as their string forms, so a null field appears as the text null.
            sb.append("realName=").append(Uri.encode(userInfo.getUserName()));//姓名
            sb.append("&approvedAmount=" + loanAmount);//借款金额
            sb.append("&agreeDate=" + userInfo.getServerTime());// 签章日期
            sb.append("&identityNo=" + userInfo.getIdCardNo());// 身份证号
            sb.append("&creditCardNo=" + (bankCard != null ? bankCard.getBankCardNo() : ""));
            sb.append("&openId=" + userInfo.getLoginName());// 登录名
            sb.append("&analyticalAdress=" + Uri.encode(userInfo.getResidentialAdd()));
            sb.append("&feeRate=" + userInfo.getRate().getHandingRate());//手续费率
            sb.append("&creditCardBankName=" + Uri.encode(bankCard != null ? bankCard.getBankName() : ""));
            // userInfo must hold at least one deposit card, since only the first is used and it is
            // fetched with get(0).
            sb.append("&debitCardBankName=" + Uri.encode(userInfo.getDepositsCards().get(0).getBankName()));
            sb.append("&debitCardNo=" + userInfo.getDepositsCards().get(0).getBankCardNo());
            sb.append("&mobile=" + userInfo.getMobileNo());// 手机号
            sb.append("&deductionAmount=" + deductionAmount);// 代扣金额
            sb.append("&loanerType=" + loanerType);// 借款方类型
            sb.append("&configId=" + configId);// 合同套件配置id
            sb.append("&contractPartsId=" + contractPartsId);// 合同部件id
            sb.append("&rebate=" + rebate);
            sb.append("&handingFee=" + handingFee);// 手续费
        } else {
            sb.append("https://contract.example/resource/contract/#/contractMergerAppNew?");
            sb.append("realName=").append(Uri.encode(userInfo.getUserName()));//姓名
            sb.append("&approvedAmount=" + loanAmount);//借款金额
            sb.append("&approvedPeriods=" + repaymentPeriod);//分期数
            sb.append("&monthRate=" + userInfo.getRate().getMInterestRate());//分期利率
            sb.append("&agreeDate=" + userInfo.getServerTime());// 签章日期
            sb.append("&identityNo=" + userInfo.getIdCardNo());// 身份证号
            sb.append("&creditCardNo=" + (bankCard != null ? bankCard.getBankCardNo() : ""));
            sb.append("&openId=" + userInfo.getLoginName());// 登录名
            sb.append("&analyticalAdress=" + Uri.encode(userInfo.getResidentialAdd()));
            sb.append("&feeRate=" + userInfo.getRate().getHandingRate());//手续费率
            sb.append("&monthServiceRate=" + userInfo.getRate().getMServiceRate());//按月收取服务费率
            sb.append("&creditCardBankName=" + Uri.encode(bankCard != null ? bankCard.getBankName() : ""));
            sb.append("&debitCardBankName=" + Uri.encode(userInfo.getDepositsCards().get(0).getBankName()));
            sb.append("&debitCardNo=" + userInfo.getDepositsCards().get(0).getBankCardNo());
            sb.append("&mobile=" + userInfo.getMobileNo());// 手机号
            sb.append("&deductionAmount=" + deductionAmount);// 代扣金额
            sb.append("&loanerType=" + loanerType);// 借款方类型
            sb.append("&configId=" + configId);// 合同套件配置id
            sb.append("&contractPartsId=" + contractPartsId);// 合同部件id
            sb.append("&rebate=" + rebate);
            sb.append("&handingFee=" + handingFee).append("&loanSideKey=" + loanSideKey);// 手续费

            // signedDate falls back to the server time string if formatting argBen's date throws.
            if(argBen!=null){
                String signDate;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                signDate = userInfo.getServerTime();
                try {
                    signDate = format.format(argBen.getSignedDate());
                } catch (Exception e) {
                    Logger.log(getClass(), "解析日期出错！！！！！！");
                }

                sb.append("&monthPayAmount=" + argBen.getMonthPayAmount()); //每月应付金额
                sb.append("&totalMonthServiceAmt=" + argBen.getTotalMonthServiceAmt().doubleValue()); //债权服务费总额
                sb.append("&monthServiceAmt=" + argBen.getMonthServiceAmt());    //月服务费
                sb.append("&guaranteeAmt=" + argBen.getGuaranteeAmt()); //月担保费
                sb.append("&failMonthServiceAmt=" + argBen.getFailMonthServiceAmt()); //违约月服务费
                sb.append("&failGuaranteeMonthAmt=" + argBen.getFailGuaranteeMonthAmt()); //违约月担保费
                sb.append("&actualAmount=" + argBen.getActualAmount()); //放款金额
                sb.append("&monthPayPriInt=" + argBen.getMonthPayPriInt()); //月偿还本息
                sb.append("&penaltyRate=" + argBen.getPenaltyRate()); //罚息利率
                sb.append("&overdueDays=" + argBen.getOverdueDays()); //逾期天数
                sb.append("&prePayServiceAmountRate=" + argBen.getPrePayServiceAmountRate());
                sb.append("&signedDate=" + signDate);
            }
        }

        // Only the part before '?' is logged, which keeps the query, with its identity and card
        // numbers, out of the log.
        Logger.log(getClass(), "xcqww" + sb.substring(0, sb.indexOf("?")));
        webView.loadUrl(sb.toString());
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnClauseSave.setOnClickListener(this);
    }



    private void initName() {
        fullName = this.userInfo.getUserName();
        // Middle dots are removed, so a name written with such separators is signed as its other
        // characters alone.
        fullName = fullName.replace("·", "");
        updateNameDisplay();
    }


    /**
     * Removes the just-signed nameInitial from the front of fullName, then shows the next
     * character to write. For a name ABC, successive calls leave fullName as ABC, BC, C and
     * finally empty, prompting A, B and then C. Once fullName is empty the prompt is cleared and
     * the save button enabled. replaceFirst treats nameInitial as a regular expression.
     */
    private void updateNameDisplay() {
        fullName = fullName.replaceFirst(nameInitial, "");
        nameLength = fullName.length();
        if (nameLength > 0) {
            if(nameLength == 1){
                nameInitial = fullName;
            }else{
                nameInitial = fullName.substring(0, 1);
            }

            tvClauseSingleName.setText(nameInitial);
            updateSaveButton(false);
        } else {
            updateSaveButton(true);
            tvClauseSingleName.setText("");
        }
    }


    /**
     * Initializes the engine and then the recognizer for "hwr.local.letter". Returns 0 when both
     * succeed, else the first non-zero code; both callers in this class ignore the result.
     */
    private int initRecognizer() {
        int retVal;
        engineLoader = HandwriteEngine.getInstance();
        recognizer = HandwritingRecognizer.getInstance();

        retVal = engineLoader.initEngine(this);
        if (retVal == 0) {
            retVal = recognizer.initRecognizer(this, "hwr.local.letter");
            if (retVal == 0) {
                retVal = 0;
            }
        }

        return retVal;
    }

    /**
     * The Thread's run() is called directly, so the copy happens on the calling thread and has
     * finished when this method returns. An existing file is overwritten.
     */
    private void copyAssetFile(final String dcsFileName) {
        String externalDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        final String dsadlDir = externalDir + File.separator + "sinovoice"
                + File.separator + getPackageName() + File.separator + "dic"
                + File.separator;

        File dir = new File(dsadlDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File destFile = new File(dir, dcsFileName);
        new Thread() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    os = new FileOutputStream(destFile);
                    is = getAssets().open(dcsFileName);
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    int len = is.read(buffer);
                    while (len > 0) {
                        os.write(buffer, 0, len);
                        len = is.read(buffer);
                    }
                    os.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                }
            }
        }.run();
    }

    private void closeQuietly(Closeable cls) {
        if (cls != null) {
            try {
                cls.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the signature strip path to the caller under HandWriteImgPath with result code 123;
     * updateNameDisplay enables this button only after the last character.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clause_save:
                Intent intent = new Intent();
                intent.putExtra("HandWriteImgPath",firstImagePath);
                setResult(123, intent);
                finish();
                break;
        }
    }

    /**
     * Both states keep the same background, and only the enabled flag and the text colour differ.
     */
    private void updateSaveButton(boolean enable) {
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
     * The WebView is detached before it is destroyed. Pending handler messages are dropped so a
     * late recognition result cannot reach the unbound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webviewContainer.removeView(webView);
            webView.destroy();
        }
        ButterKnife.unbind(this);
        releaseRecognizers();
        handler.removeCallbacksAndMessages(null);
        if (signBitmap != null && !signBitmap.isRecycled()) {
            signBitmap.recycle();
        }
    }


    /**
     * Stores one pair of raw event coordinates while fewer than 2046 pairs are held. At exactly
     * 2046 pairs (pointCount 4092) it writes the -1,0 marker instead, bringing pointCount to 4094,
     * and every later point is refused; the last two slots stay free for addStrokeSeparator.
     * Points are also refused while penX or penY is negative.
     */
    private synchronized boolean addPoint(short x, short y) {
        if ((penX < 0) || (penY < 0)) {
            return false;
        } else {
            if (pointCount / 2 < 2046) {
                pointBuffer[(pointCount++)] = x;
                pointBuffer[(pointCount++)] = y;
                return true;
            } else if (pointCount / 2 == 2046) {
                // 缓冲区将满时写入结束标记
                pointBuffer[(pointCount++)] = -1;
                pointBuffer[(pointCount++)] = 0;
                return true;
            }

            return false;
        }
    }


    /**
     * Appends the -1,-1 terminator unless the last pair already is one, so repeated calls add it
     * only once. It has no bounds check and relies on its callers leaving two free slots.
     */
    public synchronized void addStrokeSeparator() {
        if (pointCount >= 2) {
            if ((pointBuffer[(pointCount - 1)] != -1)
                    || (pointBuffer[(pointCount - 2)] != -1)) {
                pointBuffer[(pointCount++)] = -1;
                pointBuffer[(pointCount++)] = -1;
            }
        }
    }


    /**
     * Ends the current stroke with a -1,0 pair, but only when at least four slots remain, so the
     * terminator still fits afterwards. At pointCount 4092 it writes and reaches 4094; at 4094 it
     * does nothing.
     */
    private synchronized void appendStrokeBreak() {
        if (pointCount + 4 > pointBuffer.length) {
            return;
        }
        pointBuffer[(pointCount++)] = -1;
        pointBuffer[(pointCount++)] = 0;
    }


    /**
     * Discards all ink points; clearCanvas calls it while holding the same lock.
     */
    private synchronized void resetPoints() {
        pointBuffer = new short[4096];
        pointCount = 0;
    }


    /**
     * Called on the recognition thread. It closes the stroke, adds the terminator and returns a
     * copy trimmed to pointCount, so three points (6 shorts) come back as 10 shorts. The buffer
     * itself is kept, so ink written later is appended after these markers until clearCanvas
     * resets it.
     */
    public synchronized short[] getPoints() {
        hasStroke = true;
        appendStrokeBreak();
        addStrokeSeparator();
        short[] tempArr = new short[pointCount];
        System.arraycopy(pointBuffer, 0, tempArr, 0, pointCount);
        return tempArr;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * signBitmap matches the surface size and receives the same strokes as the screen, so it is
     * what saveBitmap writes. The screen bounds stored here are what onTouchEvent tests against.
     * Each creation of the surface starts a new recognition thread.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        signBitmap = Bitmap.createBitmap(svClause.getWidth(),
                svClause.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(signBitmap);
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int[] loc = new int[2];
        svClause.getLocationOnScreen(loc);
        surfaceLeft = loc[0];
        surfaceTop = loc[1];
        surfaceBottom = surfaceTop + svClause.getHeight();
        surfaceRight = surfaceLeft + svClause.getWidth();
        new Thread(recognizeRunnable).start();
    }


    /**
     * True from the first point of a stroke until ACTION_UP or ACTION_CANCEL; a MOVE that arrives
     * while it is false starts a new sub-path instead of extending a line.
     */
    private boolean isDrawing = false;


    /**
     * Handles touches that fall within the bounds saved in surfaceCreated. Other touches are
     * ignored but still consumed, since true is always returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getY() >= surfaceTop && event.getY() <= surfaceBottom
                && event.getX() >= surfaceLeft
                && event.getX() <= surfaceRight) {

            lastTouchTime = touchTime;
            touchTime = System.currentTimeMillis();
            // Set after the time, so that the recognising thread never reads it with an earlier touch's time.
            recognizePending = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pause of 100 to 1000 ms since the previous event ends the previous stroke
                    // in the point buffer; events at 4700 and 5000 ms, for example, differ by 300
                    // ms. Shorter or longer gaps add no break here.
                    if ((touchTime - lastTouchTime >= 100)
                            && (touchTime - lastTouchTime <= 1000)) {
                        appendStrokeBreak();
                    }
                    // The path uses coordinates relative to the surface, while addPoint below
                    // stores the event's own coordinates.
                    path.moveTo(event.getX() - surfaceLeft, event.getY()
                            - surfaceTop);
                    isDrawing = true;
                    // Drawing is posted rather than done inline, so drawStroke runs after this
                    // event has been handled.
                    handler.post(refreshRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isDrawing = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isDrawing) {
                        path.lineTo(event.getX() - surfaceLeft, event.getY()
                                - surfaceTop);
                        addPoint((short) event.getX(), (short) event.getY());
                    } else {
                        if ((touchTime - lastTouchTime >= 100)
                                && (touchTime - lastTouchTime <= 1000)) {
                            appendStrokeBreak();
                        }
                        path.moveTo(event.getX() - surfaceLeft, event.getY()
                                - surfaceTop);
                        isDrawing = true;
                    }
                    handler.post(refreshRunnable);
                    break;
                default:
                    break;
            }
        }
        return true;
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the recognition loop; onRestart sets the flag back before surfaceCreated starts a
        // fresh thread.
        isRunning = false;
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            drawStroke();
        }
    };

    /**
     * Synchronized on the activity like the point methods, so resetPoints cannot interleave with a
     * getPoints copy. Each of the four passes locks the surface, clears it and signBitmap, and
     * resets the path and the points.
     */
    private synchronized void clearCanvas() {
        for (int i = 0; i < 4; i++) {
            try {
                if (surfaceHolder != null) {
                    surfaceCanvas = surfaceHolder.lockCanvas();
                    bitmapCanvas.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);
                    surfaceCanvas.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);
                    path.reset();
                    resetPoints();
                    hasStroke = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (surfaceCanvas != null) {
                    surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
                }
            }
            isDrawing = false;
        }
    }

    /**
     * Writes the bitmap to a file named by the current second in the external handeritten/image
     * directory and asks the media scanner to pick it up. The path goes into firstImagePath if
     * that is empty, otherwise into secondImagePath. If the file cannot be opened, IOException is
     * thrown and neither path changes.
     */
    public void saveBitmap(Bitmap bitmap) throws IOException {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = sdf.format(date);
        String fileName = format + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory() + "/handeritten/image/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileImage = new File(file, fileName);
        FileOutputStream fout = new FileOutputStream(fileImage);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        fout.close();
        // From KitKat on, a scan of the single file is broadcast; earlier versions announce a
        // remount of the whole external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            broadcastMediaIntent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(fileImage));
        } else {
            broadcastMediaIntent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(Environment.getExternalStorageDirectory()));
        }

        if (TextUtils.isEmpty(firstImagePath)) {
            firstImagePath = Environment.getExternalStorageDirectory() + "/handeritten/image/" + fileName;
        } else {
            secondImagePath = Environment.getExternalStorageDirectory() + "/handeritten/image/" + fileName;
        }
    }

    public void broadcastMediaIntent(String action, Uri uri) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(action);
        scanIntent.setData(uri);
        sendBroadcast(scanIntent);
    }

    /**
     * Loops until isRunning is false, spinning while no new ink is pending. Recognition fires once
     * the pen has been idle for more than 1000 ms and less than 100000 ms and characters remain:
     * with a last touch at 5000 ms it runs at the first check after 6000. Before any touch,
     * touchTime is 0, so the idle time is the whole clock value and is outside that range.
     */
    Runnable recognizeRunnable = new Runnable() {

        @Override
        public void run() {
            while (isRunning) {
                if (!recognizePending) {
                    continue;
                }
                long timeDelta = System.currentTimeMillis() - touchTime;
                if ((timeDelta > 1000) && (timeDelta < 100000) && nameLength > 0) {
                    short[] data = getPoints();
                    String result = recognizer.recognize(data,
                            "hwr.local.letter");
                    Message recognizeMsg = new Message();
                    recognizeMsg.arg1 = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    // The expected character is read at send time and carried with the result, so
                    // the handler compares against the character that was actually being written.
                    bundle.putString("msg", nameInitial);
                    recognizeMsg.setData(bundle);
                    handler.sendMessage(recognizeMsg);
                    // Cleared after sending, so the same ink is not recognized again until the
                    // next touch sets the flag.
                    recognizePending = false;
                }
            }
        }
    };

    /**
     * Redraws the whole accumulated path, not just the newest segment, onto both the surface and
     * signBitmap with a 10-pixel black anti-aliased stroke; the path keeps growing until
     * clearCanvas resets it.
     */
    private void drawStroke() {
        try {
            if (surfaceHolder != null) {
                surfaceCanvas = surfaceHolder.lockCanvas();
                surfaceCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.black));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(10);
                surfaceCanvas.drawPath(path, paint);

                bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                bitmapCanvas.drawPath(path, paint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (surfaceCanvas != null) {
                surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        isRunning = true;
    }

    /**
     * Places bitmap2 to the right of bitmap1 on a canvas as wide as both together and as tall as
     * the taller one, so 1200x300 and 600x400 give 1800x400. Both paths are cleared first, so
     * saveBitmap stores the result as the new firstImagePath. If saving fails, the old first path
     * is restored and the error rethrown. The merged bitmap is recycled once it has been written.
     */
    private void mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) throws IOException {

        Bitmap bmp = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(),
                Math.max(bitmap1.getHeight(), bitmap2.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);

        String previousPath = firstImagePath;
        firstImagePath = null;
        secondImagePath = null;
        try {
            saveBitmap(bmp);
        } catch (IOException e) {
            firstImagePath = previousPath;
            throw e;
        } finally {
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Releases the recognizer and then the engine, the reverse of the order initRecognizer set
     * them up in; a field that was never set is skipped.
     */
    private void releaseRecognizers() {
        if (recognizer != null) {
            recognizer.release();
        }
        if (engineLoader != null) {
            engineLoader.release();
        }
    }

}
